/*
 * Collects the categoryBg image, frameLayout container and tvTitle text of the
 * item_launching_category layout into one holder. inflate builds the tree from the layout resource
 * and passes the root to bind. bind finds the three children in a fixed order and stops at the
 * first one not found.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ItemLaunchingCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView categoryBg;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView tvTitle;

  private ItemLaunchingCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView categoryBg, @NonNull FrameLayout frameLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.categoryBg = categoryBg;
    this.frameLayout = frameLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLaunchingCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent for layout params but never lets the inflater attach. Attaching is
   * the separate addView step, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemLaunchingCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_launching_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLaunchingCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.categoryBg;
      ImageView categoryBg = rootView.findViewById(id);
      if (categoryBg == null) {
        break missingId;
      }

      // Lookup order decides the error: if frameLayout and tvTitle are both absent, the message
      // names frameLayout because its check runs first.
      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup succeeds, so a missing child is reported
      // before a wrong root class could raise ClassCastException.
      return new ItemLaunchingCategoryBinding((ConstraintLayout) rootView, categoryBg, frameLayout,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
