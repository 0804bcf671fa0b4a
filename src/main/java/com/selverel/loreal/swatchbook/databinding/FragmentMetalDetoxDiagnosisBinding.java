/*
 * Holds the ConstraintLayout root of R.layout.fragment_metal_detox_diagnosis together with a
 * Guideline and two ViewPager2 fields, pagerQuestions and pagerSteps. inflate creates the tree and
 * hands it to bind, which requires all three children and throws, naming the first one that is
 * absent. The holder only stores the references it finds; it sets no adapters and changes no
 * pages.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.selverel.loreal.swatchbook.R;

public final class FragmentMetalDetoxDiagnosisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ViewPager2 pagerQuestions;

  @NonNull
  public final ViewPager2 pagerSteps;

  private FragmentMetalDetoxDiagnosisBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ViewPager2 pagerQuestions,
      @NonNull ViewPager2 pagerSteps) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.pagerQuestions = pagerQuestions;
    this.pagerSteps = pagerSteps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMetalDetoxDiagnosisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMetalDetoxDiagnosisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the new root, which bind must receive; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_metal_detox_diagnosis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMetalDetoxDiagnosisBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // A Guideline is a View too, so findViewById finds it like any other child, and its absence
      // fails bind just as a missing pager would.
      Guideline guideline = (Guideline) rootView.findViewById(R.id.guideline);
      if (guideline == null) {
        id = R.id.guideline;
        break missingId;
      }

      // The ids here are snake_case (pager_questions, pager_steps) while the fields are camelCase,
      // so a rename must change both the layout id and this lookup.
      ViewPager2 pagerQuestions = (ViewPager2) rootView.findViewById(R.id.pager_questions);
      if (pagerQuestions == null) {
        id = R.id.pager_questions;
        break missingId;
      }

      ViewPager2 pagerSteps = (ViewPager2) rootView.findViewById(R.id.pager_steps);
      if (pagerSteps == null) {
        id = R.id.pager_steps;
        break missingId;
      }

      return new FragmentMetalDetoxDiagnosisBinding((ConstraintLayout) rootView, guideline,
          pagerQuestions, pagerSteps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
