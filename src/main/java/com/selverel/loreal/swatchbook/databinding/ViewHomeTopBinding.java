/*
 * Wraps view_home_top, giving typed access to a clear button, a search EditText, two ImageViews
 * and the ConstraintLayout root, which is also held as topBar. inflate passes the built tree to
 * bind. bind requires four child IDs in order and throws a NullPointerException naming the first
 * missing one. The binding is constructed only when all are found.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ViewHomeTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final EditText editSearchShade;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView picLoop;

  /**
   * Not a child: it is the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout topBar;

  private ViewHomeTopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnClear,
      @NonNull EditText editSearchShade, @NonNull ImageView logo, @NonNull ImageView picLoop,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.editSearchShade = editSearchShade;
    this.logo = logo;
    this.picLoop = picLoop;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_home_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing, the root has already been
    // added to the parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ViewHomeTopBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Order matters only for the error: a layout missing both btnClear and logo reports
      // btnClear.
      id = R.id.btnClear;
      ImageButton btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.editSearchShade;
      EditText editSearchShade = rootView.findViewById(id);
      if (editSearchShade == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.picLoop;
      ImageView picLoop = rootView.findViewById(id);
      if (picLoop == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so topBar never causes the missing-view exception.
      ConstraintLayout topBar = (ConstraintLayout) rootView;

      return new ViewHomeTopBinding((ConstraintLayout) rootView, btnClear, editSearchShade, logo,
          picLoop, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
