/*
 * Wraps the navigation_view layout, a LinearLayout root that holds a BottomNavigationView. The
 * inflate overloads inflate the layout, optionally add it to parent, and delegate to bind. bind
 * needs only one lookup, because the container field is the root itself.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selverel.loreal.swatchbook.R;

public final class NavigationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNavigationContainer;

  @NonNull
  public final BottomNavigationView navigation;

  private NavigationViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNavigationContainer, @NonNull BottomNavigationView navigation) {
    this.rootView = rootView;
    this.llNavigationContainer = llNavigationContainer;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the attach happens through addView and requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.navigation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root view itself, with no ID lookup, so llNavigationContainer and
      // getRoot return the same object. If the root is not a LinearLayout, the cast throws
      // ClassCastException before any lookup.
      LinearLayout llNavigationContainer = (LinearLayout) rootView;

      // navigation is the only ID looked up, so any break out of this block reports it.
      id = R.id.navigation;
      BottomNavigationView navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }

      return new NavigationViewBinding((LinearLayout) rootView, llNavigationContainer, navigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
