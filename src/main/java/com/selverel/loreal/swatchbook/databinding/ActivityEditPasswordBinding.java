/*
 * Binds the activity_edit_password layout to typed, final view references, three of them
 * FormTextInputLayout fields. inflate creates the tree and delegates to bind, which resolves every
 * required id in a set order, uses the root itself as editPasswordForm and passes all references
 * to the private constructor. A missing id stops the lookups and raises a NullPointerException
 * naming that id, so a binding is returned only when every view is present.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;
import com.selverel.loreal.swatchbook.ui.component.form.FormTextInputLayout;

public final class ActivityEditPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnCloseSettings;

  /**
   * Holds the root itself, assigned in bind without an id lookup, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout editPasswordForm;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final FormTextInputLayout newPasswordConfirmEditText;

  @NonNull
  public final FormTextInputLayout newPasswordEditText;

  @NonNull
  public final FormTextInputLayout oldPasswordEditText;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleTV;

  /**
   * Found by id, unlike editPasswordForm, so it can be a different ConstraintLayout from the root.
   */
  @NonNull
  public final ConstraintLayout tooltab;

  /**
   * Argument order matters: three parameters share FormTextInputLayout and two share TextView, so
   * swapping them still compiles but wires the wrong view to a field.
   */
  private ActivityEditPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnCloseSettings, @NonNull ConstraintLayout editPasswordForm,
      @NonNull ProgressBar loader, @NonNull FormTextInputLayout newPasswordConfirmEditText,
      @NonNull FormTextInputLayout newPasswordEditText,
      @NonNull FormTextInputLayout oldPasswordEditText, @NonNull Button saveButton,
      @NonNull TextView title, @NonNull TextView titleTV, @NonNull ConstraintLayout tooltab) {
    this.rootView = rootView;
    this.btnCloseSettings = btnCloseSettings;
    this.editPasswordForm = editPasswordForm;
    this.loader = loader;
    this.newPasswordConfirmEditText = newPasswordConfirmEditText;
    this.newPasswordEditText = newPasswordEditText;
    this.oldPasswordEditText = oldPasswordEditText;
    this.saveButton = saveButton;
    this.title = title;
    this.titleTV = titleTV;
    this.tooltab = tooltab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches afterwards only when asked; with attachToParent true, parent
   * must be non-null or addView throws.
   */
  @NonNull
  public static ActivityEditPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: with loader and saveButton both absent, id still holds R.id.loader when the block
    // is left, so only loader is reported.
    missingId: {
      id = R.id.btnCloseSettings;
      ImageButton btnCloseSettings = rootView.findViewById(id);
      if (btnCloseSettings == null) {
        break missingId;
      }

      // Cast after btnCloseSettings is found: if that view is missing its id is reported first;
      // otherwise a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout editPasswordForm = (ConstraintLayout) rootView;

      id = R.id.loader;
      ProgressBar loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.newPasswordConfirmEditText;
      FormTextInputLayout newPasswordConfirmEditText = rootView.findViewById(id);
      if (newPasswordConfirmEditText == null) {
        break missingId;
      }

      id = R.id.newPasswordEditText;
      FormTextInputLayout newPasswordEditText = rootView.findViewById(id);
      if (newPasswordEditText == null) {
        break missingId;
      }

      id = R.id.oldPasswordEditText;
      FormTextInputLayout oldPasswordEditText = rootView.findViewById(id);
      if (oldPasswordEditText == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.tooltab;
      ConstraintLayout tooltab = rootView.findViewById(id);
      if (tooltab == null) {
        break missingId;
      }

      return new ActivityEditPasswordBinding((ConstraintLayout) rootView, btnCloseSettings,
          editPasswordForm, loader, newPasswordConfirmEditText, newPasswordEditText,
          oldPasswordEditText, saveButton, title, titleTV, tooltab);
    }
    // Resolves the integer id to its full resource name so the message is readable; this lookup
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
