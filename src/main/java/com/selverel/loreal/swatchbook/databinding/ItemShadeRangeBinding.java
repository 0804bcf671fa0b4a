/*
 * Binds item_shade_range, giving direct references to an inner ConstraintLayout, an image view and
 * a text view beneath a ConstraintLayout root. Views come either from inflate, which creates the
 * tree and then calls bind, or from bind called on a view inflated elsewhere. Each child is looked
 * up once and held in a final field.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ItemShadeRangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backLayout;

  @NonNull
  public final ImageView franchiseImage;

  @NonNull
  public final TextView franchiseName;

  private ItemShadeRangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backLayout, @NonNull ImageView franchiseImage,
      @NonNull TextView franchiseName) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.franchiseImage = franchiseImage;
    this.franchiseName = franchiseName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShadeRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is not yet part of any
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShadeRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shade_range, parent, false);
    if (attachToParent) {
      // Adding the view after inflation, rather than through the inflater, keeps root as the
      // layout's own top view for bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShadeRangeBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      // Each failed lookup leaves its ID in id. For example, a missing franchiseImage skips the
      // franchiseName check and is the one reported.
      id = R.id.backLayout;
      ConstraintLayout backLayout = rootView.findViewById(id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.franchiseImage;
      ImageView franchiseImage = rootView.findViewById(id);
      if (franchiseImage == null) {
        break missingId;
      }

      id = R.id.franchiseName;
      TextView franchiseName = rootView.findViewById(id);
      if (franchiseName == null) {
        break missingId;
      }

      return new ItemShadeRangeBinding((ConstraintLayout) rootView, backLayout, franchiseImage,
          franchiseName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
