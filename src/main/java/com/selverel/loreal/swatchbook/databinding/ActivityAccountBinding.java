/*
 * Holds typed references to the views of the account screen layout, found once by ID so callers
 * need no lookups of their own. Either inflate method builds the view tree and passes its root to
 * bind, which looks up each of the twenty required child views in turn and hands them to the
 * private constructor. bind can also be called directly on a tree inflated elsewhere. The root
 * must be a ConstraintLayout and every listed ID must resolve, or bind throws before any binding
 * object exists, so a returned binding never holds a missing view.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;
import com.selverel.loreal.swatchbook.ui.UnderlineTextView;
import com.selverel.loreal.swatchbook.ui.component.form.FormFlexibleRadioGroup;
import com.selverel.loreal.swatchbook.ui.component.form.FormRadioButton;
import com.selverel.loreal.swatchbook.ui.component.form.FormTextInputLayout;

public final class ActivityAccountBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout accountForm;

  @NonNull
  public final FormTextInputLayout birthDateEditText;

  @NonNull
  public final UnderlineTextView changePasswordTV;

  /**
   * The civility group and its three radio buttons are each looked up from rootView, so the
   * buttons are reachable as fields without going through the group.
   */
  @NonNull
  public final FormFlexibleRadioGroup civility;

  @NonNull
  public final FormRadioButton civilityMiss;

  @NonNull
  public final FormRadioButton civilityMr;

  @NonNull
  public final FormRadioButton civilityMrs;

  @NonNull
  public final UnderlineTextView deleteTV;

  @NonNull
  public final FormTextInputLayout firstNameEditText;

  @NonNull
  public final TextView infosTitle;

  @NonNull
  public final FormTextInputLayout lastNameEditText;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView logoutTV;

  @NonNull
  public final FormTextInputLayout mailEditText;

  @NonNull
  public final TextView mandatoryFieldsTV;

  @NonNull
  public final FormTextInputLayout phoneEditText;

  @NonNull
  public final TextView profileTV;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final RelativeLayout tooltab;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null;
   * the fields are final and never reassigned.
   */
  private ActivityAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout accountForm, @NonNull FormTextInputLayout birthDateEditText,
      @NonNull UnderlineTextView changePasswordTV, @NonNull FormFlexibleRadioGroup civility,
      @NonNull FormRadioButton civilityMiss, @NonNull FormRadioButton civilityMr,
      @NonNull FormRadioButton civilityMrs, @NonNull UnderlineTextView deleteTV,
      @NonNull FormTextInputLayout firstNameEditText, @NonNull TextView infosTitle,
      @NonNull FormTextInputLayout lastNameEditText, @NonNull ProgressBar loader,
      @NonNull TextView logoutTV, @NonNull FormTextInputLayout mailEditText,
      @NonNull TextView mandatoryFieldsTV, @NonNull FormTextInputLayout phoneEditText,
      @NonNull TextView profileTV, @NonNull Button saveButton, @NonNull TextView titleTV,
      @NonNull RelativeLayout tooltab) {
    this.rootView = rootView;
    this.accountForm = accountForm;
    this.birthDateEditText = birthDateEditText;
    this.changePasswordTV = changePasswordTV;
    this.civility = civility;
    this.civilityMiss = civilityMiss;
    this.civilityMr = civilityMr;
    this.civilityMrs = civilityMrs;
    this.deleteTV = deleteTV;
    this.firstNameEditText = firstNameEditText;
    this.infosTitle = infosTitle;
    this.lastNameEditText = lastNameEditText;
    this.loader = loader;
    this.logoutTV = logoutTV;
    this.mailEditText = mailEditText;
    this.mandatoryFieldsTV = mandatoryFieldsTV;
    this.phoneEditText = phoneEditText;
    this.profileTV = profileTV;
    this.saveButton = saveButton;
    this.titleTV = titleTV;
    this.tooltab = tooltab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root gets no layout
   * params from a parent and the caller must add it to a window or container, for example through
   * setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params for the root; attaching
    // is always left to the next step, so attachToParent true needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, the same lookups run on it, so a layout lacking a
    // required ID fails here with the exception from bind.
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; when a lookup fails, the break leaves it naming that
    // ID for the error message after the block.
    int id;
    // Labeled block used as a forward jump: each null lookup breaks out to the error path, while
    // success returns from inside, so code after the block runs only on failure. Checks run in
    // field order, so only the first missing ID is reported; a layout lacking both loader and
    // saveButton reports loader.
    missingId: {
      id = R.id.accountForm;
      LinearLayout accountForm = rootView.findViewById(id);
      if (accountForm == null) {
        break missingId;
      }

      id = R.id.birthDateEditText;
      FormTextInputLayout birthDateEditText = rootView.findViewById(id);
      if (birthDateEditText == null) {
        break missingId;
      }

      id = R.id.changePasswordTV;
      UnderlineTextView changePasswordTV = rootView.findViewById(id);
      if (changePasswordTV == null) {
        break missingId;
      }

      id = R.id.civility;
      FormFlexibleRadioGroup civility = rootView.findViewById(id);
      if (civility == null) {
        break missingId;
      }

      id = R.id.civilityMiss;
      FormRadioButton civilityMiss = rootView.findViewById(id);
      if (civilityMiss == null) {
        break missingId;
      }

      id = R.id.civilityMr;
      FormRadioButton civilityMr = rootView.findViewById(id);
      if (civilityMr == null) {
        break missingId;
      }

      id = R.id.civilityMrs;
      FormRadioButton civilityMrs = rootView.findViewById(id);
      if (civilityMrs == null) {
        break missingId;
      }

      id = R.id.deleteTV;
      UnderlineTextView deleteTV = rootView.findViewById(id);
      if (deleteTV == null) {
        break missingId;
      }

      id = R.id.firstNameEditText;
      FormTextInputLayout firstNameEditText = rootView.findViewById(id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.infosTitle;
      TextView infosTitle = rootView.findViewById(id);
      if (infosTitle == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      FormTextInputLayout lastNameEditText = rootView.findViewById(id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.logoutTV;
      TextView logoutTV = rootView.findViewById(id);
      if (logoutTV == null) {
        break missingId;
      }

      id = R.id.mailEditText;
      FormTextInputLayout mailEditText = rootView.findViewById(id);
      if (mailEditText == null) {
        break missingId;
      }

      id = R.id.mandatoryFieldsTV;
      TextView mandatoryFieldsTV = rootView.findViewById(id);
      if (mandatoryFieldsTV == null) {
        break missingId;
      }

      id = R.id.phoneEditText;
      FormTextInputLayout phoneEditText = rootView.findViewById(id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.profileTV;
      TextView profileTV = rootView.findViewById(id);
      if (profileTV == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.tooltab;
      RelativeLayout tooltab = rootView.findViewById(id);
      if (tooltab == null) {
        break missingId;
      }

      // The cast needs the root of the bound tree to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after all lookups have passed.
      return new ActivityAccountBinding((ConstraintLayout) rootView, accountForm,
          birthDateEditText, changePasswordTV, civility, civilityMiss, civilityMr, civilityMrs,
          deleteTV, firstNameEditText, infosTitle, lastNameEditText, loader, logoutTV,
          mailEditText, mandatoryFieldsTV, phoneEditText, profileTV, saveButton, titleTV, tooltab);
    }
    // getResourceName turns the int ID back into its full resource name in Android's
    // package:type/entry form, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
