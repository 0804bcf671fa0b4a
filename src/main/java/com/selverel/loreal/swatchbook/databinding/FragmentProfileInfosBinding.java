/*
 * Builds a typed holder for the views of the fragment_profile_infos form under a NestedScrollView
 * root. These include text inputs, a civility radio group with three buttons, previous and next
 * step images and several texts. Every entry point ends in bind, which resolves the sixteen
 * required views in declaration order and throws naming the first one absent. It then looks up
 * three section layouts that may be null. Fields are final and filled once by the private
 * constructor, so the binding never changes after it is built.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;
import com.selverel.loreal.swatchbook.ui.component.form.FormFlexibleRadioGroup;
import com.selverel.loreal.swatchbook.ui.component.form.FormRadioButton;
import com.selverel.loreal.swatchbook.ui.component.form.FormTextInputLayout;

public final class FragmentProfileInfosBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FormTextInputLayout birthDateEditText;

  @NonNull
  public final FormFlexibleRadioGroup civility;

  @NonNull
  public final FormRadioButton civilityMiss;

  @NonNull
  public final FormRadioButton civilityMr;

  @NonNull
  public final FormRadioButton civilityMrs;

  @NonNull
  public final FormTextInputLayout firstNameEditText;

  @NonNull
  public final FormTextInputLayout lastNameEditText;

  @NonNull
  public final FormTextInputLayout mailEditText;

  @NonNull
  public final TextView mandatoryFieldsTV;

  @NonNull
  public final ConstraintLayout navigationSteps;

  @NonNull
  public final ImageView nextStep;

  @NonNull
  public final FormTextInputLayout phoneEditText;

  @NonNull
  public final ImageView prevStep;

  @NonNull
  public final TextView privatePolicyTV;

  @NonNull
  public final LinearLayout profileForm;

  @NonNull
  public final TextView profileInfosTitle;

  @Nullable
  public final LinearLayout section1;

  @Nullable
  public final LinearLayout section2;

  @Nullable
  public final LinearLayout section3;

  /**
   * Called only from bind after the required lookups succeed. The argument order must match that
   * call, because many neighbours share a type such as FormTextInputLayout or FormRadioButton and
   * a swap would still compile.
   */
  private FragmentProfileInfosBinding(@NonNull NestedScrollView rootView,
      @NonNull FormTextInputLayout birthDateEditText, @NonNull FormFlexibleRadioGroup civility,
      @NonNull FormRadioButton civilityMiss, @NonNull FormRadioButton civilityMr,
      @NonNull FormRadioButton civilityMrs, @NonNull FormTextInputLayout firstNameEditText,
      @NonNull FormTextInputLayout lastNameEditText, @NonNull FormTextInputLayout mailEditText,
      @NonNull TextView mandatoryFieldsTV, @NonNull ConstraintLayout navigationSteps,
      @NonNull ImageView nextStep, @NonNull FormTextInputLayout phoneEditText,
      @NonNull ImageView prevStep, @NonNull TextView privatePolicyTV,
      @NonNull LinearLayout profileForm, @NonNull TextView profileInfosTitle,
      @Nullable LinearLayout section1, @Nullable LinearLayout section2,
      @Nullable LinearLayout section3) {
    this.rootView = rootView;
    this.birthDateEditText = birthDateEditText;
    this.civility = civility;
    this.civilityMiss = civilityMiss;
    this.civilityMr = civilityMr;
    this.civilityMrs = civilityMrs;
    this.firstNameEditText = firstNameEditText;
    this.lastNameEditText = lastNameEditText;
    this.mailEditText = mailEditText;
    this.mandatoryFieldsTV = mandatoryFieldsTV;
    this.navigationSteps = navigationSteps;
    this.nextStep = nextStep;
    this.phoneEditText = phoneEditText;
    this.prevStep = prevStep;
    this.privatePolicyTV = privatePolicyTV;
    this.profileForm = profileForm;
    this.profileInfosTitle = profileInfosTitle;
    this.section1 = section1;
    this.section2 = section2;
    this.section3 = section3;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileInfosBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileInfosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's root for bind.
    // attachToParent true then adds it by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_infos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileInfosBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block so its id can be reported.
    int id;
    // Each required step records its id before looking up, so a break leaves id naming the first
    // failure. With civilityMr and phoneEditText both absent, only civilityMr is reported.
    missingId: {
      id = R.id.birthDateEditText;
      // The generic findViewById casts on assignment. A view with this id but a different class
      // throws ClassCastException instead of taking the missing-view path.
      FormTextInputLayout birthDateEditText = rootView.findViewById(id);
      if (birthDateEditText == null) {
        break missingId;
      }

      id = R.id.civility;
      // The group is bound as the app's FormFlexibleRadioGroup, and its buttons are also bound one
      // by one as FormRadioButton fields.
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

      id = R.id.firstNameEditText;
      FormTextInputLayout firstNameEditText = rootView.findViewById(id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      FormTextInputLayout lastNameEditText = rootView.findViewById(id);
      if (lastNameEditText == null) {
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

      id = R.id.navigationSteps;
      ConstraintLayout navigationSteps = rootView.findViewById(id);
      if (navigationSteps == null) {
        break missingId;
      }

      id = R.id.nextStep;
      ImageView nextStep = rootView.findViewById(id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.phoneEditText;
      FormTextInputLayout phoneEditText = rootView.findViewById(id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.prevStep;
      ImageView prevStep = rootView.findViewById(id);
      if (prevStep == null) {
        break missingId;
      }

      id = R.id.privatePolicyTV;
      TextView privatePolicyTV = rootView.findViewById(id);
      if (privatePolicyTV == null) {
        break missingId;
      }

      id = R.id.profileForm;
      LinearLayout profileForm = rootView.findViewById(id);
      if (profileForm == null) {
        break missingId;
      }

      id = R.id.profileInfosTitle;
      TextView profileInfosTitle = rootView.findViewById(id);
      if (profileInfosTitle == null) {
        break missingId;
      }

      // The sections are optional and may be absent in some layout variants.
      LinearLayout section1 = rootView.findViewById(R.id.section1);

      // As with section1, a null result here neither breaks out nor throws; it is passed on to the
      // constructor as is.
      LinearLayout section2 = rootView.findViewById(R.id.section2);

      LinearLayout section3 = rootView.findViewById(R.id.section3);

      // Reached only when all sixteen required lookups succeeded. The section values may still be
      // null, and a root that is not a NestedScrollView throws ClassCastException at this cast.
      return new FragmentProfileInfosBinding((NestedScrollView) rootView, birthDateEditText, civility,
          civilityMiss, civilityMr, civilityMrs, firstNameEditText, lastNameEditText, mailEditText,
          mandatoryFieldsTV, navigationSteps, nextStep, phoneEditText, prevStep, privatePolicyTV,
          profileForm, profileInfosTitle, section1, section2, section3);
    }
    // Only required views reach this path, so a missing section never produces this exception. The
    // message carries the full resource name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
