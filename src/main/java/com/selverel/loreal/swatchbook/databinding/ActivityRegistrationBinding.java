/*
 * Binds the registration layout, exposing a TabLayout and a ViewPager2 inside a ConstraintLayout
 * root. inflate builds R.layout.activity_registration, and bind resolves both children by ID
 * before constructing the binding. The tabs and the pager are returned as separate fields, and
 * nothing here links them together.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.selverel.loreal.swatchbook.R;

public final class ActivityRegistrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout registrationTabs;

  @NonNull
  public final ViewPager2 registrationViewPager;

  private ActivityRegistrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout registrationTabs, @NonNull ViewPager2 registrationViewPager) {
    this.rootView = rootView;
    this.registrationTabs = registrationTabs;
    this.registrationViewPager = registrationViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so bind gets the root itself; attaching happens only afterwards,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrationBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so a break out of the labelled block leaves it set to the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.registrationTabs;
      TabLayout registrationTabs = rootView.findViewById(id);
      if (registrationTabs == null) {
        break missingId;
      }

      id = R.id.registrationViewPager;
      ViewPager2 registrationViewPager = rootView.findViewById(id);
      if (registrationViewPager == null) {
        break missingId;
      }

      // The root is cast without a check, so a non-ConstraintLayout root throws ClassCastException
      // here.
      return new ActivityRegistrationBinding((ConstraintLayout) rootView, registrationTabs,
          registrationViewPager);
    }
    // If registrationTabs is found but registrationViewPager is not, id stays
    // R.id.registrationViewPager and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
