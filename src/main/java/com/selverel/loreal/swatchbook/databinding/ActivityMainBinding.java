/*
 * Binds the main layout, whose top ConstraintLayout doubles as the container field, together with
 * a navigation container, a content frame and a bottom navigation view. inflate builds the tree
 * and calls bind, which fails with an exception naming the first of the three IDs it cannot find.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selverel.loreal.swatchbook.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView and getRoot(); both are set from the one cast in bind.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout llNavigationContainer;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final BottomNavigationView navigationx;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull LinearLayout llNavigationContainer, @NonNull FrameLayout mainContent,
      @NonNull BottomNavigationView navigationx) {
    this.rootView = rootView;
    this.container = container;
    this.llNavigationContainer = llNavigationContainer;
    this.mainContent = mainContent;
    this.navigationx = navigationx;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast of rootView to ConstraintLayout runs before any lookup, so a wrong root type throws
   * ClassCastException even when all three child IDs are present. Only three IDs are looked up
   * because the container is the root itself.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The root view itself is the "container" view.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    // With three lookups, a break at llNavigationContainer, mainContent or navigationx reports
    // that ID; for example, if only navigationx is absent, the first two lookups succeed and the
    // message names navigationx.
    missingId: {
      id = R.id.llNavigationContainer;
      LinearLayout llNavigationContainer = (LinearLayout) rootView.findViewById(id);
      if (llNavigationContainer == null) {
        break missingId;
      }

      id = R.id.mainContent;
      FrameLayout mainContent = (FrameLayout) rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.navigationx;
      BottomNavigationView navigationx = (BottomNavigationView) rootView.findViewById(id);
      if (navigationx == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, container, llNavigationContainer,
          mainContent, navigationx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
