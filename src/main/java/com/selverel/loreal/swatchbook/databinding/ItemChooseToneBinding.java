/*
 * Binds item_choose_tone, a ConstraintLayout root with one shade image and one number text.
 * inflate builds the tree and calls bind, which resolves the two IDs and returns the binding or
 * throws naming the missing one.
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

public final class ItemChooseToneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivShade;

  @NonNull
  public final TextView tvNumber;

  private ItemChooseToneBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivShade,
      @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.ivShade = ivShade;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is used, so the root is returned detached and without container layout params.
   */
  @NonNull
  public static ItemChooseToneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView branch, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_choose_tone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseToneBinding bind(@NonNull View rootView) {
    int id;
    // ivShade is checked first, so if both views are absent only ivShade is named in the error.
    missingId: {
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

      // The root is cast, not looked up; it must be the ConstraintLayout that getRoot returns, or
      // ClassCastException is thrown.
      return new ItemChooseToneBinding((ConstraintLayout) rootView, ivShade, tvNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
