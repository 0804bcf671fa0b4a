/*
 * Holds typed, non-null references to the interstitial layout's tab layout, pager, guideline, two
 * text buttons and button container, found once in bind. The inflate overloads build the tree and
 * always end in bind, which checks six IDs in order and throws naming the first one absent. Only
 * then does the private constructor store the views in final fields.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.selverel.loreal.swatchbook.R;

public final class ActivityInterstitialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout featureTabLayout;

  @NonNull
  public final ViewPager2 featureViewPager;

  /**
   * A Guideline is a ConstraintLayout helper with no visible content; it is still looked up and
   * required like the other views.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final ConstraintLayout sliderButtons;

  /**
   * Reached only from bind, after all six lookups have succeeded.
   */
  private ActivityInterstitialBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout featureTabLayout, @NonNull ViewPager2 featureViewPager,
      @NonNull Guideline guideline, @NonNull TextView loginButton, @NonNull TextView skipButton,
      @NonNull ConstraintLayout sliderButtons) {
    this.rootView = rootView;
    this.featureTabLayout = featureTabLayout;
    this.featureViewPager = featureViewPager;
    this.guideline = guideline;
    this.loginButton = loginButton;
    this.skipButton = skipButton;
    this.sliderButtons = sliderButtons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInterstitialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only supplies layout parameters; attachToParent true with a null parent
   * fails at addView.
   */
  @NonNull
  public static ActivityInterstitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_interstitial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterstitialBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which ID the error reports: if both featureViewPager and skipButton
    // were missing, the message names featureViewPager, because the break happens at the first
    // null.
    missingId: {
      id = R.id.featureTabLayout;
      TabLayout featureTabLayout = (TabLayout) rootView.findViewById(id);
      if (featureTabLayout == null) {
        break missingId;
      }

      id = R.id.featureViewPager;
      ViewPager2 featureViewPager = (ViewPager2) rootView.findViewById(id);
      if (featureViewPager == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.loginButton;
      TextView loginButton = (TextView) rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.skipButton;
      TextView skipButton = (TextView) rootView.findViewById(id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.sliderButtons;
      ConstraintLayout sliderButtons = (ConstraintLayout) rootView.findViewById(id);
      if (sliderButtons == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a different top view throws
      // ClassCastException even though every child was found.
      return new ActivityInterstitialBinding((ConstraintLayout) rootView, featureTabLayout,
          featureViewPager, guideline, loginButton, skipButton, sliderButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
