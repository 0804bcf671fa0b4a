/*
 * Binds the new-password screen layout. inflate builds the tree from
 * R.layout.activity_new_password and passes its root to bind, which looks up the eight required
 * children by ID and hands them, with the root, to the private constructor. The root itself
 * doubles as the coordinatorLayout field, and the two password inputs are FormTextInputLayout
 * views from the app's form package. A missing ID stops binding with a NullPointerException that
 * names it.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;
import com.selverel.loreal.swatchbook.ui.component.form.FormTextInputLayout;

public final class ActivityNewPasswordBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final FormTextInputLayout confirmPasswordEditText;

  /**
   * Same object as rootView; bind assigns the cast root here instead of searching for a child.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ImageView lorealLogo;

  @NonNull
  public final LinearLayout newPasswordForm;

  @NonNull
  public final TextView newPasswordTitle;

  @NonNull
  public final FormTextInputLayout passwordEditText;

  /**
   * Only stores the references resolved by bind; it performs no checks of its own.
   */
  private ActivityNewPasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView btnClose, @NonNull Button confirmButton,
      @NonNull FormTextInputLayout confirmPasswordEditText,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ProgressBar loader,
      @NonNull ImageView lorealLogo, @NonNull LinearLayout newPasswordForm,
      @NonNull TextView newPasswordTitle, @NonNull FormTextInputLayout passwordEditText) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.confirmButton = confirmButton;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.coordinatorLayout = coordinatorLayout;
    this.loader = loader;
    this.lorealLogo = lorealLogo;
    this.newPasswordForm = newPasswordForm;
    this.newPasswordTitle = newPasswordTitle;
    this.passwordEditText = passwordEditText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only provides layout params and bind receives the new
    // root; when attachToParent is true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_new_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewPasswordBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, once the labelled block is left on the first null, it
    // still names the missing view. Lookups run in field order, so an absent btnClose is reported
    // before any later absence.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirmPasswordEditText;
      FormTextInputLayout confirmPasswordEditText = rootView.findViewById(id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException, not the NullPointerException below, if the
      // layout root is not a CoordinatorLayout.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.loader;
      ProgressBar loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.lorealLogo;
      ImageView lorealLogo = rootView.findViewById(id);
      if (lorealLogo == null) {
        break missingId;
      }

      id = R.id.newPasswordForm;
      LinearLayout newPasswordForm = rootView.findViewById(id);
      if (newPasswordForm == null) {
        break missingId;
      }

      id = R.id.newPasswordTitle;
      TextView newPasswordTitle = rootView.findViewById(id);
      if (newPasswordTitle == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      FormTextInputLayout passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      return new ActivityNewPasswordBinding((CoordinatorLayout) rootView, btnClose, confirmButton,
          confirmPasswordEditText, coordinatorLayout, loader, lorealLogo, newPasswordForm,
          newPasswordTitle, passwordEditText);
    }
    // For example, if loader is absent, id holds R.id.loader and getResourceName turns it into the
    // full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
