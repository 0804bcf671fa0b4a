/*
 * Binds the activity_moodboard layout, whose root must be a CoordinatorLayout, to typed fields.
 * inflate creates the tree, and bind looks up each required view by id in field order, throwing as
 * soon as one is absent. The root is also exposed as mainLayout, and the included nav layout is
 * stored as its own NavigationViewBinding.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selverel.loreal.swatchbook.R;

public final class ActivityMoodboardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnShades;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ViewPager itemViewerPager;

  @NonNull
  public final ProgressBar loader;

  /**
   * Not looked up: it is the root cast to CoordinatorLayout, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final LinearLayout moodboardLayout;

  /**
   * Binding of the included navigation layout, not a view.
   */
  @NonNull
  public final NavigationViewBinding nav;

  @NonNull
  public final RecyclerView rvMood;

  @NonNull
  public final Toolbar tooltab;

  private ActivityMoodboardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView btnShades, @NonNull FloatingActionButton fab,
      @NonNull ViewPager itemViewerPager, @NonNull ProgressBar loader,
      @NonNull CoordinatorLayout mainLayout, @NonNull LinearLayout moodboardLayout,
      @NonNull NavigationViewBinding nav, @NonNull RecyclerView rvMood, @NonNull Toolbar tooltab) {
    this.rootView = rootView;
    this.btnShades = btnShades;
    this.fab = fab;
    this.itemViewerPager = itemViewerPager;
    this.loader = loader;
    this.mainLayout = mainLayout;
    this.moodboardLayout = moodboardLayout;
    this.nav = nav;
    this.rvMood = rvMood;
    this.tooltab = tooltab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoodboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoodboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only lends layout parameters. The addView below does the
    // single attach, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_moodboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoodboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from this labeled block skips the return and reaches the throw. id keeps the id of
    // the first view not found, in the order btnShades, fab, itemViewerPager, loader,
    // moodboardLayout, nav, rvMood, tooltab.
    missingId: {
      id = R.id.btnShades;
      ImageView btnShades = rootView.findViewById(id);
      if (btnShades == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.itemViewerPager;
      ViewPager itemViewerPager = rootView.findViewById(id);
      if (itemViewerPager == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      // The root cast sits midway through the lookups. A root that is not a CoordinatorLayout
      // throws ClassCastException here, after the first four views are found and before
      // moodboardLayout is checked.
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
      // Only the binding built from the included root is kept; the bare nav view is not stored.
      NavigationViewBinding binding_nav = NavigationViewBinding.bind(nav);

      id = R.id.rvMood;
      RecyclerView rvMood = rootView.findViewById(id);
      if (rvMood == null) {
        break missingId;
      }

      id = R.id.tooltab;
      Toolbar tooltab = rootView.findViewById(id);
      if (tooltab == null) {
        break missingId;
      }

      return new ActivityMoodboardBinding((CoordinatorLayout) rootView, btnShades, fab,
          itemViewerPager, loader, mainLayout, moodboardLayout, binding_nav, rvMood, tooltab);
    }
    // Example: with every view present except rvMood, id still holds R.id.rvMood, and the
    // exception message ends with id/rvMood, the resource name returned for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
