/*
 * Binds the category moodboard detail layout, whose root is a CoordinatorLayout, to typed
 * references. inflate builds the tree and passes its root to bind, which checks the required IDs
 * in order and wraps the nav view in its own NavigationViewBinding. bind reuses the root itself as
 * mainLayout instead of looking it up. A missing ID stops bind with an exception naming it, before
 * any binding object is made.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selverel.loreal.swatchbook.R;

public final class ActivityCategoryMooadboardDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final GridLayout itemMoodboardLoadingGrid;

  /**
   * Set from the root view itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final LinearLayout moodboardLayout;

  /**
   * A nested binding built from the nav view, not the view itself.
   */
  @NonNull
  public final NavigationViewBinding nav;

  @NonNull
  public final RecyclerView rvCorpo;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerMoodboard;

  /**
   * This is the AndroidX appcompat Toolbar, so the layout element with the tooltab ID must be that
   * class or a subclass.
   */
  @NonNull
  public final Toolbar tooltab;

  private ActivityCategoryMooadboardDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull GridLayout itemMoodboardLoadingGrid, @NonNull CoordinatorLayout mainLayout,
      @NonNull LinearLayout moodboardLayout, @NonNull NavigationViewBinding nav,
      @NonNull RecyclerView rvCorpo, @NonNull ShimmerFrameLayout shimmerViewContainerMoodboard,
      @NonNull Toolbar tooltab) {
    this.rootView = rootView;
    this.itemMoodboardLoadingGrid = itemMoodboardLoadingGrid;
    this.mainLayout = mainLayout;
    this.moodboardLayout = moodboardLayout;
    this.nav = nav;
    this.rvCorpo = rvCorpo;
    this.shimmerViewContainerMoodboard = shimmerViewContainerMoodboard;
    this.tooltab = tooltab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryMooadboardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryMooadboardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_category_mooadboard_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryMooadboardDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemMoodboardLoadingGrid;
      GridLayout itemMoodboardLoadingGrid = rootView.findViewById(id);
      if (itemMoodboardLoadingGrid == null) {
        break missingId;
      }

      // No lookup or null check: mainLayout is taken to be the root itself, so a root of any other
      // type throws ClassCastException here, before the remaining lookups run.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = R.id.moodboardLayout;
      LinearLayout moodboardLayout = rootView.findViewById(id);
      if (moodboardLayout == null) {
        break missingId;
      }

      id = R.id.nav;
      View nav = rootView.findViewById(id);
      if (nav == null) {
        break missingId;
      }
      // Any exception thrown by NavigationViewBinding.bind propagates from here unchanged rather
      // than through the missing-ID message, which covers only the IDs looked up in this method.
      NavigationViewBinding binding_nav = NavigationViewBinding.bind(nav);

      id = R.id.rvCorpo;
      RecyclerView rvCorpo = rootView.findViewById(id);
      if (rvCorpo == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainerMoodboard;
      ShimmerFrameLayout shimmerViewContainerMoodboard = rootView.findViewById(id);
      if (shimmerViewContainerMoodboard == null) {
        break missingId;
      }

      id = R.id.tooltab;
      Toolbar tooltab = rootView.findViewById(id);
      if (tooltab == null) {
        break missingId;
      }

      // The root is cast again for the constructor's rootView parameter, so rootView and
      // mainLayout end up as the same object.
      return new ActivityCategoryMooadboardDetailBinding((CoordinatorLayout) rootView,
          itemMoodboardLoadingGrid, mainLayout, moodboardLayout, binding_nav, rvCorpo,
          shimmerViewContainerMoodboard, tooltab);
    }
    // id never names mainLayout, which has no lookup, so it holds one of the six looked-up IDs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
