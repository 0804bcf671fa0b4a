/*
 * Holds typed references to the fragment_account_infos screen: a ConstraintLayout root with a form
 * container, a title, three FormTextInputLayout fields, a ProgressBar, a mandatory-fields text and
 * two ImageViews. inflate creates the tree from the layout resource and passes it to bind. bind
 * finds each of the nine children by ID in a fixed order and builds the binding in one step, or
 * throws naming the first child it cannot find. The binding holds no state beyond these final
 * references.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;
import com.selverel.loreal.swatchbook.ui.component.form.FormTextInputLayout;

public final class FragmentAccountInfosBinding implements ViewBinding {
  /**
   * Private because callers reach the root through getRoot, which the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout accountInfosForm;

  @NonNull
  public final TextView accountInfosTitle;

  /**
   * The three text fields use the app's FormTextInputLayout type. The generic findViewById result
   * is cast on assignment in bind, so a view of another class under one of these IDs throws
   * ClassCastException there.
   */
  @NonNull
  public final FormTextInputLayout confirmPasswordEditText;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final FormTextInputLayout mailEditText;

  @NonNull
  public final TextView mandatoryFieldsText;

  @NonNull
  public final FormTextInputLayout passwordEditText;

  @NonNull
  public final ImageView prevStep;

  @NonNull
  public final ImageView validateForm;

  private FragmentAccountInfosBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull LinearLayout accountInfosForm,
                                      @NonNull TextView accountInfosTitle,
                                      @NonNull FormTextInputLayout confirmPasswordEditText,
                                      @NonNull ProgressBar loader,
                                      @NonNull FormTextInputLayout mailEditText,
                                      @NonNull TextView mandatoryFieldsText,
                                      @NonNull FormTextInputLayout passwordEditText,
                                      @NonNull ImageView prevStep, @NonNull ImageView validateForm) {
    this.rootView = rootView;
    this.accountInfosForm = accountInfosForm;
    this.accountInfosTitle = accountInfosTitle;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.loader = loader;
    this.mailEditText = mailEditText;
    this.mandatoryFieldsText = mandatoryFieldsText;
    this.passwordEditText = passwordEditText;
    this.prevStep = prevStep;
    this.validateForm = validateForm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountInfosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountInfosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ConstraintLayout root, not the parent.
    // Attaching is then done by addView only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_infos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountInfosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets every failed lookup jump to one shared error path. Successful
    // completion returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.accountInfosForm;
      LinearLayout accountInfosForm = rootView.findViewById(id);
      if (accountInfosForm == null) {
        break missingId;
      }

      id = R.id.accountInfosTitle;
      TextView accountInfosTitle = rootView.findViewById(id);
      if (accountInfosTitle == null) {
        break missingId;
      }

      id = R.id.confirmPasswordEditText;
      FormTextInputLayout confirmPasswordEditText = rootView.findViewById(id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.mailEditText;
      FormTextInputLayout mailEditText = rootView.findViewById(id);
      if (mailEditText == null) {
        break missingId;
      }

      id = R.id.mandatoryFieldsText;
      TextView mandatoryFieldsText = rootView.findViewById(id);
      if (mandatoryFieldsText == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      FormTextInputLayout passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.prevStep;
      ImageView prevStep = rootView.findViewById(id);
      if (prevStep == null) {
        break missingId;
      }

      // validateForm is looked up last, so it is reported only when all eight earlier IDs were
      // found.
      id = R.id.validateForm;
      ImageView validateForm = rootView.findViewById(id);
      if (validateForm == null) {
        break missingId;
      }

      return new FragmentAccountInfosBinding((ConstraintLayout) rootView, accountInfosForm,
          accountInfosTitle, confirmPasswordEditText, loader, mailEditText, mandatoryFieldsText,
          passwordEditText, prevStep, validateForm);
    }
    // getResourceName turns the int ID into its full resource name, such as <package>:id/loader,
    // for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
