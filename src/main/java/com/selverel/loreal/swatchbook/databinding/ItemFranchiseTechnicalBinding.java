/*
 * Exposes the backLayout, franchiseImage and franchiseName views of the item_franchise_technical
 * layout as fields. inflate creates the tree and delegates to bind. bind takes the root as
 * backLayout, then looks up the image and the name in that order, and throws with the resource
 * name of the first view it cannot find.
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

/**
 * Item layout for Franchise Technical
 */
public final class ItemFranchiseTechnicalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as the root: bind assigns it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout backLayout;

  @NonNull
  public final ImageView franchiseImage;

  @NonNull
  public final TextView franchiseName;

  private ItemFranchiseTechnicalBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemFranchiseTechnicalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent to the inflater with attach false gives the root layout params suited to
   * that parent. addView then attaches it only when asked, and a null parent with true throws
   * NullPointerException.
   */
  @NonNull
  public static ItemFranchiseTechnicalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_franchise_technical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFranchiseTechnicalBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when children are also absent.
      ConstraintLayout backLayout = (ConstraintLayout) rootView;

      id = R.id.franchiseImage;
      ImageView franchiseImage = rootView.findViewById(id);
      if (franchiseImage == null) {
        break missingId;
      }

      // Reached only after the image was found; if both children were absent, the message would
      // already name franchiseImage.
      id = R.id.franchiseName;
      TextView franchiseName = rootView.findViewById(id);
      if (franchiseName == null) {
        break missingId;
      }

      return new ItemFranchiseTechnicalBinding((ConstraintLayout) rootView, backLayout,
          franchiseImage, franchiseName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
