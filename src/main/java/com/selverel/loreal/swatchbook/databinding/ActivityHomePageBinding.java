/*
 * Holds typed references to every view with an ID in the home page layout, found once so callers
 * skip repeated lookups. The inflate overloads create the view tree and pass it to bind. bind
 * looks up each required ID in a fixed order, wraps the four included sub-layouts in their own
 * binding objects, and builds the instance through the private constructor. All references are
 * final and set only there, so a binding stays tied to the one tree it was made from, and getRoot
 * hands back that tree's top view.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.selverel.loreal.swatchbook.R;

public final class ActivityHomePageBinding implements ViewBinding {
  /**
   * Top of the inflated tree; kept private and exposed only through getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationCheckView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView btnFilters;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout franchisesFilter;

  /**
   * A binding object for the included bottom menu layout, not a view, so that layout's children
   * are reached through it rather than through fields here; menuHeader, nav and topHome work the
   * same way.
   */
  @NonNull
  public final SwatchbookMenuBottomBinding menuBottom;

  @NonNull
  public final SwatchbookMenuHeaderBinding menuHeader;

  @NonNull
  public final NavigationViewBinding nav;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final RecyclerView rvFranchises;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final RecyclerView rvShadeCategory;

  @NonNull
  public final RecyclerView rvShadeSearchResult;

  @NonNull
  public final ViewHomeTopBinding topHome;

  /**
   * Private so that instances come only from bind, which has checked every argument for null
   * first; the constructor itself only stores them.
   */
  private ActivityHomePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationCheckView, @NonNull AppBarLayout appbar,
      @NonNull ImageView btnFilters, @NonNull ImageButton btnSettings,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull DrawerLayout drawer,
      @NonNull TextView emptyText, @NonNull LinearLayout franchisesFilter,
      @NonNull SwatchbookMenuBottomBinding menuBottom,
      @NonNull SwatchbookMenuHeaderBinding menuHeader, @NonNull NavigationViewBinding nav,
      @NonNull NavigationView navigationView, @NonNull RecyclerView rvFranchises,
      @NonNull RecyclerView rvMenu, @NonNull RecyclerView rvShadeCategory,
      @NonNull RecyclerView rvShadeSearchResult, @NonNull ViewHomeTopBinding topHome) {
    this.rootView = rootView;
    this.animationCheckView = animationCheckView;
    this.appbar = appbar;
    this.btnFilters = btnFilters;
    this.btnSettings = btnSettings;
    this.collapsingToolbar = collapsingToolbar;
    this.drawer = drawer;
    this.emptyText = emptyText;
    this.franchisesFilter = franchisesFilter;
    this.menuBottom = menuBottom;
    this.menuHeader = menuHeader;
    this.nav = nav;
    this.navigationView = navigationView;
    this.rvFranchises = rvFranchises;
    this.rvMenu = rvMenu;
    this.rvShadeCategory = rvShadeCategory;
    this.rvShadeSearchResult = rvShadeSearchResult;
    this.topHome = topHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: with no parent the inflater cannot derive layout parameters from one,
   * so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ActivityHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps its return value the inflated layout; with true it would
   * return parent, and bind would then search and cast the wrong view. parent, when given, still
   * supplies matching layout parameters. When attachToParent is true, parent must be non-null,
   * since addView is called on it.
   */
  @NonNull
  public static ActivityHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required ID under rootView in a fixed order inside the labeled block; the first
   * null breaks out past the return, leaving id holding the failing ID for the error message.
   * rootView must be the layout's ConstraintLayout top view, or the cast in the final return
   * throws ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static ActivityHomePageBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value survives the break.
    int id;
    missingId: {
      id = R.id.animation_check_view;
      LottieAnimationView animationCheckView = (LottieAnimationView) rootView.findViewById(id);
      if (animationCheckView == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btnFilters;
      ImageView btnFilters = (ImageView) rootView.findViewById(id);
      if (btnFilters == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ImageButton btnSettings = (ImageButton) rootView.findViewById(id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.drawer;
      DrawerLayout drawer = (DrawerLayout) rootView.findViewById(id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = (TextView) rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.franchisesFilter;
      LinearLayout franchisesFilter = (LinearLayout) rootView.findViewById(id);
      if (franchisesFilter == null) {
        break missingId;
      }

      id = R.id.menuBottom;
      // Included layouts are fetched as plain View and handed to their own binding's bind, which
      // does the casting and child lookups for that sub-tree.
      View menuBottom = rootView.findViewById(id);
      if (menuBottom == null) {
        break missingId;
      }
      SwatchbookMenuBottomBinding binding_menuBottom = SwatchbookMenuBottomBinding.bind(menuBottom);

      id = R.id.menuHeader;
      View menuHeader = rootView.findViewById(id);
      if (menuHeader == null) {
        break missingId;
      }
      SwatchbookMenuHeaderBinding binding_menuHeader = SwatchbookMenuHeaderBinding.bind(menuHeader);

      id = R.id.nav;
      View nav = rootView.findViewById(id);
      if (nav == null) {
        break missingId;
      }
      NavigationViewBinding binding_nav = NavigationViewBinding.bind(nav);

      id = R.id.navigation_view;
      NavigationView navigationView = (NavigationView) rootView.findViewById(id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.rvFranchises;
      RecyclerView rvFranchises = (RecyclerView) rootView.findViewById(id);
      if (rvFranchises == null) {
        break missingId;
      }

      id = R.id.rvMenu;
      RecyclerView rvMenu = (RecyclerView) rootView.findViewById(id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.rvShadeCategory;
      RecyclerView rvShadeCategory = (RecyclerView) rootView.findViewById(id);
      if (rvShadeCategory == null) {
        break missingId;
      }

      id = R.id.rvShadeSearchResult;
      RecyclerView rvShadeSearchResult = (RecyclerView) rootView.findViewById(id);
      if (rvShadeSearchResult == null) {
        break missingId;
      }

      id = R.id.top_home;
      View topHome = rootView.findViewById(id);
      if (topHome == null) {
        break missingId;
      }
      ViewHomeTopBinding binding_topHome = ViewHomeTopBinding.bind(topHome);

      return new ActivityHomePageBinding((ConstraintLayout) rootView, animationCheckView, appbar,
          btnFilters, btnSettings, collapsingToolbar, drawer, emptyText, franchisesFilter,
          binding_menuBottom, binding_menuHeader, binding_nav, navigationView, rvFranchises, rvMenu,
          rvShadeCategory, rvShadeSearchResult, binding_topHome);
    }
    // Example: if animation_check_view is found but appbar is not, id still holds R.id.appbar here
    // and getResourceName yields its full package:id/appbar name. The message therefore names the
    // first missing view in lookup order, not every missing one.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than returned as null, which
    // keeps every field non-null once bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
