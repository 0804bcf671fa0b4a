/*
 * Holds the item_menu_icon and item_menu_picture image views of the item_menu_large_picture
 * layout. inflate builds the tree and hands the root to bind. bind finds both images, icon first,
 * and throws with the resource name of whichever one it misses first.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ItemMenuLargePictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemMenuIcon;

  @NonNull
  public final ImageView itemMenuPicture;

  /**
   * Private, so the only route to an instance is bind, which ensures both image fields are
   * non-null.
   */
  private ItemMenuLargePictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemMenuIcon, @NonNull ImageView itemMenuPicture) {
    this.rootView = rootView;
    this.itemMenuIcon = itemMenuIcon;
    this.itemMenuPicture = itemMenuPicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the root comes back detached, with layout params not derived from
   * any container.
   */
  @NonNull
  public static ItemMenuLargePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuLargePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only. Attaching is done by addView below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_menu_large_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuLargePictureBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.item_menu_icon;
      ImageView itemMenuIcon = rootView.findViewById(id);
      if (itemMenuIcon == null) {
        break missingId;
      }

      // Reached only once the icon is found; with both images absent, the message names
      // item_menu_icon.
      id = R.id.item_menu_picture;
      ImageView itemMenuPicture = rootView.findViewById(id);
      if (itemMenuPicture == null) {
        break missingId;
      }

      return new ItemMenuLargePictureBinding((ConstraintLayout) rootView, itemMenuIcon,
          itemMenuPicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
