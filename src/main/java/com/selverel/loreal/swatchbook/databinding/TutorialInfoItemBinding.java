/*
 * Wraps tutorial_info_item, exposing up and down arrow images, a description text and the
 * LinearLayout root under a second name. inflate delegates to bind, which requires the three child
 * IDs and throws a NullPointerException naming the first missing one. The root needs no lookup.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class TutorialInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icArrowDown;

  @NonNull
  public final ImageView icArrowUp;

  @NonNull
  public final TextView tutoDescTxt;

  /**
   * The same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final LinearLayout wrapper;

  private TutorialInfoItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icArrowDown,
      @NonNull ImageView icArrowUp, @NonNull TextView tutoDescTxt, @NonNull LinearLayout wrapper) {
    this.rootView = rootView;
    this.icArrowDown = icArrowDown;
    this.icArrowUp = icArrowUp;
    this.tutoDescTxt = tutoDescTxt;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tutorial_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialInfoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Both arrows are required, so a layout that omits either one fails at bind time instead of
      // leaving a null field.
      id = R.id.icArrowDown;
      ImageView icArrowDown = rootView.findViewById(id);
      if (icArrowDown == null) {
        break missingId;
      }

      id = R.id.icArrowUp;
      ImageView icArrowUp = rootView.findViewById(id);
      if (icArrowUp == null) {
        break missingId;
      }

      id = R.id.tutoDescTxt;
      TextView tutoDescTxt = rootView.findViewById(id);
      if (tutoDescTxt == null) {
        break missingId;
      }

      // The root itself fills wrapper, so no lookup is done and no ID can be reported missing for
      // it. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout wrapper = (LinearLayout) rootView;

      return new TutorialInfoItemBinding((LinearLayout) rootView, icArrowDown, icArrowUp,
          tutoDescTxt, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
