/*
 * Provides typed access to the flag_new and item_menu_icon images and the item_menu_title text of
 * the item_menu_large layout. Either inflate method creates the tree and delegates to bind. bind
 * can also wrap a root inflated elsewhere, and it checks all three children in order before
 * building the holder.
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

public final class ItemMenuLargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView flagNew;

  @NonNull
  public final ImageView itemMenuIcon;

  @NonNull
  public final TextView itemMenuTitle;

  /**
   * Kept private so instances come only from bind, where each view has already been checked to be
   * non-null.
   */
  private ItemMenuLargeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView flagNew,
      @NonNull ImageView itemMenuIcon, @NonNull TextView itemMenuTitle) {
    this.rootView = rootView;
    this.flagNew = flagNew;
    this.itemMenuIcon = itemMenuIcon;
    this.itemMenuTitle = itemMenuTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent for layout params but always attach false. addView does any
   * attaching and then requires a non-null parent.
   */
  @NonNull
  public static ItemMenuLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_menu_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuLargeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.flag_new;
      ImageView flagNew = rootView.findViewById(id);
      if (flagNew == null) {
        break missingId;
      }

      id = R.id.item_menu_icon;
      ImageView itemMenuIcon = rootView.findViewById(id);
      if (itemMenuIcon == null) {
        break missingId;
      }

      id = R.id.item_menu_title;
      TextView itemMenuTitle = rootView.findViewById(id);
      if (itemMenuTitle == null) {
        break missingId;
      }

      return new ItemMenuLargeBinding((ConstraintLayout) rootView, flagNew, itemMenuIcon,
          itemMenuTitle);
    }
    // getResourceName gives the full package:type/entry form, so a missing flag_new produces a
    // message ending in id/flag_new, using the resource name rather than the field name flagNew.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
