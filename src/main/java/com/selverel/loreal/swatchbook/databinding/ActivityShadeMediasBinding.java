/*
 * Connects the activity_shade_medias layout to a holder for its ViewPager. bind runs both on
 * freshly inflated trees and, from ActivityShadeDetailBinding, on the medias subtree of the detail
 * screen, so the same single check applies in both places.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.selverel.loreal.swatchbook.R;

public final class ActivityShadeMediasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager mediasPager;

  private ActivityShadeMediasBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager mediasPager) {
    this.rootView = rootView;
    this.mediasPager = mediasPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShadeMediasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShadeMediasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets layout params for the root; attaching is done by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_shade_medias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShadeMediasBinding bind(@NonNull View rootView) {
    // id holds the last required view looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.mediasPager;
      ViewPager mediasPager = rootView.findViewById(id);
      if (mediasPager == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout, and that includes the
      // medias view handed over by the detail binding.
      return new ActivityShadeMediasBinding((ConstraintLayout) rootView, mediasPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
