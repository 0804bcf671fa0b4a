/*
 * Builds a typed holder for the views of the fragment_zoom_board layout under a ConstraintLayout
 * root. These are an image with a guide view, name, number and credits texts, and four image
 * buttons. Every entry point ends in bind, which takes the root itself as backView and then
 * resolves the other views by id, throwing on the first one absent. The fields are final and are
 * set once by the private constructor.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class FragmentZoomBoardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, so getRoot and backView return one view, and changes made
   * through either affect both.
   */
  @NonNull
  public final ConstraintLayout backView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnLockSave;

  @NonNull
  public final ImageButton btnSave;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final TextView creditsTxt;

  /**
   * Typed as plain View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View imageGuide;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameTxt;

  @NonNull
  public final TextView numberTxt;

  private FragmentZoomBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backView, @NonNull ImageButton btnDelete,
      @NonNull ImageButton btnLockSave, @NonNull ImageButton btnSave,
      @NonNull ImageButton btnShare, @NonNull TextView creditsTxt, @NonNull View imageGuide,
      @NonNull ImageView imageView, @NonNull TextView nameTxt, @NonNull TextView numberTxt) {
    this.rootView = rootView;
    this.backView = backView;
    this.btnDelete = btnDelete;
    this.btnLockSave = btnLockSave;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.creditsTxt = creditsTxt;
    this.imageGuide = imageGuide;
    this.imageView = imageView;
    this.nameTxt = nameTxt;
    this.numberTxt = numberTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZoomBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZoomBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's root for bind. attachToParent true then
    // adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_zoom_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZoomBoardBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // The root view itself is the back view.
      ConstraintLayout backView = (ConstraintLayout) rootView;

      // The cast of rootView above runs before any lookup. A root that is not a ConstraintLayout
      // therefore throws ClassCastException before a missing id can be reported.
      id = R.id.btnDelete;
      ImageButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      // With btnLockSave and btnSave both absent, the break here fires first and only btnLockSave
      // is named in the exception.
      id = R.id.btnLockSave;
      ImageButton btnLockSave = rootView.findViewById(id);
      if (btnLockSave == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ImageButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageButton btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.creditsTxt;
      TextView creditsTxt = rootView.findViewById(id);
      if (creditsTxt == null) {
        break missingId;
      }

      id = R.id.imageGuide;
      View imageGuide = rootView.findViewById(id);
      if (imageGuide == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nameTxt;
      TextView nameTxt = rootView.findViewById(id);
      if (nameTxt == null) {
        break missingId;
      }

      id = R.id.numberTxt;
      TextView numberTxt = rootView.findViewById(id);
      if (numberTxt == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. rootView and backView are passed as the same
      // object.
      return new FragmentZoomBoardBinding((ConstraintLayout) rootView, backView, btnDelete,
          btnLockSave, btnSave, btnShare, creditsTxt, imageGuide, imageView, nameTxt, numberTxt);
    }
    // id here holds the last id assigned, which is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
