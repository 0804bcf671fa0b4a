/*
 * Gives typed access to the views of the item_franchise_circle_horizontal layout; it matches the
 * circle item but inflates its own layout resource. inflate builds the view tree and passes its
 * root to bind, which confirms the franchiseImage child is present and returns the holder. wrapper
 * and the root are one CircleConstraintLayout instance.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;
import com.selverel.loreal.swatchbook.ui.CircleConstraintLayout;

/**
 * Item layout for Franchise Circle (Horizontal)
 */
public final class ItemFranchiseCircleHorizontalBinding implements ViewBinding {
  @NonNull
  private final CircleConstraintLayout rootView;

  @NonNull
  public final ImageView franchiseImage;

  /**
   * Filled from the root itself by a cast, so writes through wrapper and through getRoot reach the
   * same view.
   */
  @NonNull
  public final CircleConstraintLayout wrapper;

  private ItemFranchiseCircleHorizontalBinding(@NonNull CircleConstraintLayout rootView,
      @NonNull ImageView franchiseImage, @NonNull CircleConstraintLayout wrapper) {
    this.rootView = rootView;
    this.franchiseImage = franchiseImage;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public CircleConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent: the root comes back detached, and its layout params are
   * not tailored to any container.
   */
  @NonNull
  public static ItemFranchiseCircleHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFranchiseCircleHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the explicit addView below makes a null parent
    // with attachToParent true throw NullPointerException.
    View root = inflater.inflate(R.layout.item_franchise_circle_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFranchiseCircleHorizontalBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.franchiseImage;
      ImageView franchiseImage = rootView.findViewById(id);
      if (franchiseImage == null) {
        break missingId;
      }

      CircleConstraintLayout wrapper = (CircleConstraintLayout) rootView;

      return new ItemFranchiseCircleHorizontalBinding((CircleConstraintLayout) rootView,
          franchiseImage, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
