/*
 * Binds delete_profile_confirm_dialog, whose root is a LinearLayout holding cancel and confirm
 * buttons and two text views. The inflate overloads create the tree and pass its root to bind.
 * bind requires all four children, found in a fixed order, before the private constructor stores
 * them. getRoot returns the LinearLayout type itself, so callers can use it without a cast.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

/**
 * This is the binding to access the delete_profile_confirm_dialog layout
 *
 */
public final class DeleteProfileConfirmDialogBinding implements ViewBinding {
  /**
   * Stored with its concrete type so getRoot can narrow the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * R.id.cancelButton is the same constant DeleteProfileReasonDialogBinding looks up; each binding
   * searches only within its own root.
   */
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView deleteConfirmTV;

  @NonNull
  public final TextView deleteWarningTV;

  private DeleteProfileConfirmDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull Button confirmButton, @NonNull TextView deleteConfirmTV,
      @NonNull TextView deleteWarningTV) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.deleteConfirmTV = deleteConfirmTV;
    this.deleteWarningTV = deleteWarningTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteProfileConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteProfileConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachment is off during inflation, the inflater returns the dialog root rather than
    // parent, so bind receives the LinearLayout.
    View root = inflater.inflate(R.layout.delete_profile_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteProfileConfirmDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.deleteConfirmTV;
      TextView deleteConfirmTV = rootView.findViewById(id);
      if (deleteConfirmTV == null) {
        break missingId;
      }

      id = R.id.deleteWarningTV;
      TextView deleteWarningTV = rootView.findViewById(id);
      if (deleteWarningTV == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. A ConstraintLayout or other ViewGroup here would
      // throw ClassCastException after all four lookups had already succeeded.
      return new DeleteProfileConfirmDialogBinding((LinearLayout) rootView, cancelButton,
          confirmButton, deleteConfirmTV, deleteWarningTV);
    }
    // id is the last value assigned before the break, for example R.id.deleteConfirmTV when only
    // that text view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
