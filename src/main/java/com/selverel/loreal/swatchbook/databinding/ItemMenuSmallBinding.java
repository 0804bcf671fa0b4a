/*
 * Exposes the item_menu_icon image and item_menu_title text of the item_menu_small layout as
 * fields. inflate builds the view tree and passes its root to bind. bind finds the icon and then
 * the title, and throws with the resource name of the first one it cannot find.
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

public final class ItemMenuSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemMenuIcon;

  @NonNull
  public final TextView itemMenuTitle;

  private ItemMenuSmallBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemMenuIcon,
      @NonNull TextView itemMenuTitle) {
    this.rootView = rootView;
    this.itemMenuIcon = itemMenuIcon;
    this.itemMenuTitle = itemMenuTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the returned root is unattached, and its layout params are
   * not built for any container.
   */
  @NonNull
  public static ItemMenuSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses the parent only for layout params; attaching is the separate addView call. A true
   * attachToParent therefore needs a non-null parent, or it throws NullPointerException.
   */
  @NonNull
  public static ItemMenuSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_menu_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuSmallBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.item_menu_icon;
      ImageView itemMenuIcon = rootView.findViewById(id);
      if (itemMenuIcon == null) {
        break missingId;
      }

      // Example: if both views are absent, the icon check breaks first and the message names
      // item_menu_icon.
      id = R.id.item_menu_title;
      TextView itemMenuTitle = rootView.findViewById(id);
      if (itemMenuTitle == null) {
        break missingId;
      }

      return new ItemMenuSmallBinding((ConstraintLayout) rootView, itemMenuIcon, itemMenuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
