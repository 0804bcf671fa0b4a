/*
 * Binds the activity_forget_password layout to four typed, final view references plus the root.
 * inflate builds the tree and calls bind, which requires all four ids in order and only then casts
 * the root for the private constructor; a missing id stops the lookups with a NullPointerException
 * naming it.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;
import com.selverel.loreal.swatchbook.ui.component.form.FormTextInputLayout;

public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as ImageView, so a layout may use an ImageView or any subclass at this id.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final FormTextInputLayout emailEditText;

  @NonNull
  public final TextView forgetPasswordDesc;

  @NonNull
  public final Button sendButton;

  private ActivityForgetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull FormTextInputLayout emailEditText,
      @NonNull TextView forgetPasswordDesc, @NonNull Button sendButton) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.emailEditText = emailEditText;
    this.forgetPasswordDesc = forgetPasswordDesc;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds to parent only when attachToParent is true, which then requires a
   * non-null parent.
   */
  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With emailEditText and sendButton both absent, id is left at R.id.emailEditText, so only
    // that view is named.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      FormTextInputLayout emailEditText = rootView.findViewById(id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.forgetPasswordDesc;
      TextView forgetPasswordDesc = rootView.findViewById(id);
      if (forgetPasswordDesc == null) {
        break missingId;
      }

      id = R.id.sendButton;
      Button sendButton = rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException, not the missing-view error.
      return new ActivityForgetPasswordBinding((ConstraintLayout) rootView, btnClose, emailEditText,
          forgetPasswordDesc, sendButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
