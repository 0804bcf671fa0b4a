/*
 * Binds item_choose_shade, whose ConstraintLayout root holds a check background, a check-mark
 * image, a shade image and a number text. inflate creates the tree and forwards its root to bind.
 * bind resolves the four IDs in order and stores them with the root in final fields, or throws a
 * NullPointerException naming the first absent ID.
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

public final class ItemChooseShadeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backCheck;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView ivShade;

  @NonNull
  public final TextView tvNumber;

  private ItemChooseShadeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backCheck,
      @NonNull ImageView imgCheck, @NonNull ImageView ivShade, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.backCheck = backCheck;
    this.imgCheck = imgCheck;
    this.ivShade = ivShade;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): a detached root without parent layout params.
   */
  @NonNull
  public static ItemChooseShadeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseShadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the branch below does it instead, so a given parent
    // shapes layout params either way.
    View root = inflater.inflate(R.layout.item_choose_shade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseShadeBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves the block with id set to the ID that failed, e.g. imgCheck when backCheck
    // resolved but imgCheck did not.
    missingId: {
      id = R.id.backCheck;
      ImageView backCheck = rootView.findViewById(id);
      if (backCheck == null) {
        break missingId;
      }

      id = R.id.imgCheck;
      ImageView imgCheck = rootView.findViewById(id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.ivShade;
      ImageView ivShade = rootView.findViewById(id);
      if (ivShade == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      // Construction happens only after all four lookups succeed, so no field is ever null; a
      // non-ConstraintLayout root throws ClassCastException here.
      return new ItemChooseShadeBinding((ConstraintLayout) rootView, backCheck, imgCheck, ivShade,
          tvNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
