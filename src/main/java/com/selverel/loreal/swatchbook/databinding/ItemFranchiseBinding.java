/*
 * Binds item_franchise, whose root is a LinearLayout holding a RoundedConstraintLayout, an image
 * and a name text. inflate creates the tree and ends in bind. bind resolves the three IDs in order
 * and returns a binding of final fields, or throws naming the first missing ID.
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
import com.selverel.loreal.swatchbook.ui.RoundedConstraintLayout;

public final class ItemFranchiseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedConstraintLayout colorView;

  @NonNull
  public final ImageView franchiseImage;

  @NonNull
  public final TextView franchiseName;

  private ItemFranchiseBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedConstraintLayout colorView, @NonNull ImageView franchiseImage,
      @NonNull TextView franchiseName) {
    this.rootView = rootView;
    this.colorView = colorView;
    this.franchiseImage = franchiseImage;
    this.franchiseName = franchiseName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is used, so the root comes back detached and without container layout params.
   */
  @NonNull
  public static ItemFranchiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFranchiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the branch below does, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_franchise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFranchiseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // colorView is itself a layout, found by ID like any other view; findViewById searches the
      // whole tree, not only direct children.
      id = R.id.colorView;
      RoundedConstraintLayout colorView = rootView.findViewById(id);
      if (colorView == null) {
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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemFranchiseBinding((LinearLayout) rootView, colorView, franchiseImage,
          franchiseName);
    }
    // Reached only through a break; id still holds the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
