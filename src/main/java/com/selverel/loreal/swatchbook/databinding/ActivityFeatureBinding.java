/*
 * Binds the activity_feature layout to typed, final view references, where btnCloseSettings may be
 * null and every other view is required. inflate builds the tree and calls bind, which looks up
 * the optional view first without touching id, then checks each required id in turn and hands all
 * references to the private constructor. Code using the binding must null-check btnCloseSettings
 * before use, while the required fields are present once bind returns.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ActivityFeatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * May be null when the inflated layout lacks this id; its absence never triggers the
   * missing-view error.
   */
  @Nullable
  public final ImageButton btnCloseSettings;

  @NonNull
  public final TextView featureGuideTV;

  @NonNull
  public final LinearLayout featureList;

  @NonNull
  public final TextView featureMoodboardTV;

  @NonNull
  public final TextView featureShadeTV;

  @NonNull
  public final TextView featureSubtitle;

  @NonNull
  public final TextView featureTrendTV;

  @NonNull
  public final TextView headTitle;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView skipButton;

  /**
   * btnCloseSettings is the only parameter allowed to be null; the rest reach here only after
   * bind's null checks.
   */
  private ActivityFeatureBinding(@NonNull ConstraintLayout rootView,
      @Nullable ImageButton btnCloseSettings, @NonNull TextView featureGuideTV,
      @NonNull LinearLayout featureList, @NonNull TextView featureMoodboardTV,
      @NonNull TextView featureShadeTV, @NonNull TextView featureSubtitle,
      @NonNull TextView featureTrendTV, @NonNull TextView headTitle, @NonNull TextView loginButton,
      @NonNull TextView skipButton) {
    this.rootView = rootView;
    this.btnCloseSettings = btnCloseSettings;
    this.featureGuideTV = featureGuideTV;
    this.featureList = featureList;
    this.featureMoodboardTV = featureMoodboardTV;
    this.featureShadeTV = featureShadeTV;
    this.featureSubtitle = featureSubtitle;
    this.featureTrendTV = featureTrendTV;
    this.headTitle = headTitle;
    this.loginButton = loginButton;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflated root is never attached by the inflate call itself; addView runs only for
   * attachToParent true, which then needs a non-null parent.
   */
  @NonNull
  public static ActivityFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeatureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is assigned only by required lookups, so the error path can never name btnCloseSettings;
    // with featureGuideTV missing, the first check breaks with id set to R.id.featureGuideTV.
    missingId: {
      // Optional view: not present in every layout variant.
      ImageButton btnCloseSettings = rootView.findViewById(R.id.btnCloseSettings);

      id = R.id.featureGuideTV;
      TextView featureGuideTV = rootView.findViewById(id);
      if (featureGuideTV == null) {
        break missingId;
      }

      id = R.id.featureList;
      LinearLayout featureList = rootView.findViewById(id);
      if (featureList == null) {
        break missingId;
      }

      id = R.id.featureMoodboardTV;
      TextView featureMoodboardTV = rootView.findViewById(id);
      if (featureMoodboardTV == null) {
        break missingId;
      }

      id = R.id.featureShadeTV;
      TextView featureShadeTV = rootView.findViewById(id);
      if (featureShadeTV == null) {
        break missingId;
      }

      id = R.id.featureSubtitle;
      TextView featureSubtitle = rootView.findViewById(id);
      if (featureSubtitle == null) {
        break missingId;
      }

      id = R.id.featureTrendTV;
      TextView featureTrendTV = rootView.findViewById(id);
      if (featureTrendTV == null) {
        break missingId;
      }

      id = R.id.headTitle;
      TextView headTitle = rootView.findViewById(id);
      if (headTitle == null) {
        break missingId;
      }

      id = R.id.loginButton;
      TextView loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.skipButton;
      TextView skipButton = rootView.findViewById(id);
      if (skipButton == null) {
        break missingId;
      }

      // The root is cast only here, after all nine required lookups succeed, so a root that is not
      // a ConstraintLayout throws ClassCastException rather than the missing-view error.
      return new ActivityFeatureBinding((ConstraintLayout) rootView, btnCloseSettings,
          featureGuideTV, featureList, featureMoodboardTV, featureShadeTV, featureSubtitle,
          featureTrendTV, headTitle, loginButton, skipButton);
    }
    // Runs only after a break, when id holds the first required id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
