/*
 * Holds typed references to the views of the item_franchise_circle layout so callers need no
 * further lookups. The two inflate methods create the layout and hand its root to bind. bind can
 * also wrap a root inflated elsewhere; it checks that the image child exists and throws when it
 * does not. The root and wrapper refer to one CircleConstraintLayout.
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
 * Item layout for Franchise Circle
 */
public final class ItemFranchiseCircleBinding implements ViewBinding {
  @NonNull
  private final CircleConstraintLayout rootView;

  @NonNull
  public final ImageView franchiseImage;

  /**
   * Not a separate child: bind fills it by casting the root, so it is the same instance that
   * getRoot returns.
   */
  @NonNull
  public final CircleConstraintLayout wrapper;

  private ItemFranchiseCircleBinding(@NonNull CircleConstraintLayout rootView,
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

  @NonNull
  public static ItemFranchiseCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach set to false, so it only shapes the root's layout
   * params. Attaching happens afterwards through addView, so attachToParent true with a null
   * parent throws NullPointerException.
   */
  @NonNull
  public static ItemFranchiseCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_franchise_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFranchiseCircleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.franchiseImage;
      ImageView franchiseImage = rootView.findViewById(id);
      if (franchiseImage == null) {
        break missingId;
      }

      // A root of any other class fails here with ClassCastException, not with the missing-view
      // message below.
      CircleConstraintLayout wrapper = (CircleConstraintLayout) rootView;

      return new ItemFranchiseCircleBinding((CircleConstraintLayout) rootView, franchiseImage,
          wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
