/*
 * Binds item_choose_board, a ConstraintLayout root with three image views and two text views.
 * inflate builds the tree and always ends in bind, which checks the five IDs one after another.
 * Only if all resolve is a binding built; otherwise a NullPointerException names the first
 * unresolved ID. Callers then use the public final fields directly.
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

public final class ItemChooseBoardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backCheck;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final TextView plus;

  @NonNull
  public final TextView title;

  private ItemChooseBoardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backCheck,
      @NonNull ImageView image, @NonNull ImageView imgCheck, @NonNull TextView plus,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backCheck = backCheck;
    this.image = image;
    this.imgCheck = imgCheck;
    this.plus = plus;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate with a null parent and no attachment, so the root comes back detached.
   */
  @NonNull
  public static ItemChooseBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; adding to it happens only when
    // attachToParent is true, which then also needs parent to be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_choose_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseBoardBinding bind(@NonNull View rootView) {
    // The order of the checks decides which missing ID is reported: with backCheck present and
    // image missing, the break happens at image and its name goes in the message, even if later
    // IDs are also missing.
    int id;
    missingId: {
      id = R.id.backCheck;
      ImageView backCheck = rootView.findViewById(id);
      if (backCheck == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imgCheck;
      ImageView imgCheck = rootView.findViewById(id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.plus;
      TextView plus = rootView.findViewById(id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemChooseBoardBinding((ConstraintLayout) rootView, backCheck, image, imgCheck,
          plus, title);
    }
    // The numeric ID is turned into its package:type/entry name only on failure, so a successful
    // bind never pays for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
