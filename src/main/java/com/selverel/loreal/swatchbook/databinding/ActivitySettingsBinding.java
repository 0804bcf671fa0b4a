/*
 * Connects the activity_settings layout to typed fields for a close button, four text views, two
 * guideline views and a tool tab. inflate builds the tree and passes the root to bind, which
 * checks all eight children in turn and only then builds the holder, so a returned binding never
 * has a null field. A missing child stops the checks and becomes a NullPointerException carrying
 * that view's resource name.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnCloseSettings;

  @NonNull
  public final TextView btnLanguageCountry;

  @NonNull
  public final TextView btnNotificationSettings;

  @NonNull
  public final TextView btnPrivacyPolicy;

  @NonNull
  public final TextView btnTermsOfUse;

  /**
   * Typed as plain View, so callers get only View methods on the two guidelines unless they cast.
   */
  @NonNull
  public final View horizontalGuideline;

  @NonNull
  public final RelativeLayout tooltab;

  @NonNull
  public final View verticalGuideline;

  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnCloseSettings, @NonNull TextView btnLanguageCountry,
      @NonNull TextView btnNotificationSettings, @NonNull TextView btnPrivacyPolicy,
      @NonNull TextView btnTermsOfUse, @NonNull View horizontalGuideline,
      @NonNull RelativeLayout tooltab, @NonNull View verticalGuideline) {
    this.rootView = rootView;
    this.btnCloseSettings = btnCloseSettings;
    this.btnLanguageCountry = btnLanguageCountry;
    this.btnNotificationSettings = btnNotificationSettings;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnTermsOfUse = btnTermsOfUse;
    this.horizontalGuideline = horizontalGuideline;
    this.tooltab = tooltab;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives default layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to derive layout params for the root; addView then attaches it,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // id holds the last required view looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups run in field order; with btnPrivacyPolicy and tooltab both absent, the break
      // happens at btnPrivacyPolicy and the exception names only that one.
      id = R.id.btnCloseSettings;
      ImageButton btnCloseSettings = rootView.findViewById(id);
      if (btnCloseSettings == null) {
        break missingId;
      }

      id = R.id.btnLanguageCountry;
      TextView btnLanguageCountry = rootView.findViewById(id);
      if (btnLanguageCountry == null) {
        break missingId;
      }

      id = R.id.btnNotificationSettings;
      TextView btnNotificationSettings = rootView.findViewById(id);
      if (btnNotificationSettings == null) {
        break missingId;
      }

      id = R.id.btnPrivacyPolicy;
      TextView btnPrivacyPolicy = rootView.findViewById(id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btnTermsOfUse;
      TextView btnTermsOfUse = rootView.findViewById(id);
      if (btnTermsOfUse == null) {
        break missingId;
      }

      // The guideline lookups are checked like the rest, so a layout without them cannot bind.
      id = R.id.horizontalGuideline;
      View horizontalGuideline = rootView.findViewById(id);
      if (horizontalGuideline == null) {
        break missingId;
      }

      id = R.id.tooltab;
      RelativeLayout tooltab = rootView.findViewById(id);
      if (tooltab == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      View verticalGuideline = rootView.findViewById(id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root must also be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, btnCloseSettings,
          btnLanguageCountry, btnNotificationSettings, btnPrivacyPolicy, btnTermsOfUse,
          horizontalGuideline, tooltab, verticalGuideline);
    }
    // Only a break reaches here; getResourceName expands the integer id to its full resource name
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
