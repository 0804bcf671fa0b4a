/*
 * Binds the form_section layout, whose LinearLayout root holds a second LinearLayout and a title
 * TextView, into a holder with typed fields. Both inflate overloads funnel into bind, which
 * resolves the two children by ID and throws if either is absent.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class FormSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout gridLayout;

  @NonNull
  public final TextView title;

  private FormSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout gridLayout,
                             @NonNull TextView title) {
    this.rootView = rootView;
    this.gridLayout = gridLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it only supplies layout params here. The caller's attach choice is
    // applied in the next step, so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.form_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // gridLayout is checked before title, so if both are missing the message names gridLayout's
    // resource.
    missingId: {
      id = R.id.gridLayout;
      LinearLayout gridLayout = rootView.findViewById(id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Returns only when both lookups found views; the cast requires a LinearLayout root.
      return new FormSectionBinding((LinearLayout) rootView, gridLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
