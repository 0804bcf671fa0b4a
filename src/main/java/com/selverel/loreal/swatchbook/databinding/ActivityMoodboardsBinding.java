/*
 * Binds the moodboards screen layout to typed references. inflate builds the view tree from
 * R.layout.activity_moodboards and hands the root to bind, which looks up each required child by
 * ID and passes them all to the private constructor. The result exposes every child as a public
 * final field and the root through getRoot. Four of those fields are nested binding objects for
 * included sub-layouts rather than plain views. A single missing ID aborts the whole bind with a
 * NullPointerException naming that ID, so a caller gets either a fully populated binding or none
 * at all.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.selverel.loreal.swatchbook.R;

/**
 * Instances are created only through bind, because the constructor is private, and every field is
 * set once there and never reassigned.
 */
public final class ActivityMoodboardsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object as mainContent, since
   * bind uses the root itself for that field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final ImageButton btnLockAdd;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final ConstraintLayout customLayout;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ConstraintLayout errorLoading;

  @NonNull
  public final LinearLayout itemCategoryLoadingList;

  @NonNull
  public final FrameLayout itemViewerFrame;

  @NonNull
  public final TextView lorealTitle;

  @NonNull
  public final ConstraintLayout mainContent;

  /**
   * Holds a binding for an included sub-layout rather than a View, so the views inside the include
   * are reached through this object's own fields.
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
  public final ImageView noMoodboardIcon;

  @NonNull
  public final TextView noMoodboardTV;

  @NonNull
  public final LinearLayout proLayout;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvFiltered;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final RecyclerView rvPerso;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final AppBarLayout topHome;

  /**
   * Like menuBottom, menuHeader and nav, this is a nested binding built from the included view
   * found under R.id.topView.
   */
  @NonNull
  public final ViewMoodboardTopBinding topView;

  @NonNull
  public final TextView tvCreationTitle;

  /**
   * Only stores references; all lookups and null checks happen in bind before this runs, so
   * nothing here validates its arguments.
   */
  private ActivityMoodboardsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnAdd,
      @NonNull ImageButton btnLockAdd, @NonNull NestedScrollView content,
      @NonNull ConstraintLayout customLayout, @NonNull DrawerLayout drawer,
      @NonNull TextView emptyText, @NonNull ConstraintLayout errorLoading,
      @NonNull LinearLayout itemCategoryLoadingList, @NonNull FrameLayout itemViewerFrame,
      @NonNull TextView lorealTitle, @NonNull ConstraintLayout mainContent,
      @NonNull SwatchbookMenuBottomBinding menuBottom, @NonNull SwatchbookMenuHeaderBinding menuHeader,
      @NonNull NavigationViewBinding nav, @NonNull NavigationView navigationView,
      @NonNull ImageView noMoodboardIcon, @NonNull TextView noMoodboardTV,
      @NonNull LinearLayout proLayout, @NonNull TextView retryButton, @NonNull RecyclerView rvCategory,
      @NonNull RecyclerView rvFiltered, @NonNull RecyclerView rvMenu, @NonNull RecyclerView rvPerso,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull AppBarLayout topHome,
      @NonNull ViewMoodboardTopBinding topView, @NonNull TextView tvCreationTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnLockAdd = btnLockAdd;
    this.content = content;
    this.customLayout = customLayout;
    this.drawer = drawer;
    this.emptyText = emptyText;
    this.errorLoading = errorLoading;
    this.itemCategoryLoadingList = itemCategoryLoadingList;
    this.itemViewerFrame = itemViewerFrame;
    this.lorealTitle = lorealTitle;
    this.mainContent = mainContent;
    this.menuBottom = menuBottom;
    this.menuHeader = menuHeader;
    this.nav = nav;
    this.navigationView = navigationView;
    this.noMoodboardIcon = noMoodboardIcon;
    this.noMoodboardTV = noMoodboardTV;
    this.proLayout = proLayout;
    this.retryButton = retryButton;
    this.rvCategory = rvCategory;
    this.rvFiltered = rvFiltered;
    this.rvMenu = rvMenu;
    this.rvPerso = rvPerso;
    this.shimmerViewContainer = shimmerViewContainer;
    this.topHome = topHome;
    this.topView = topView;
    this.tvCreationTitle = tvCreationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoodboardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoodboardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, so parent only supplies layout params. Attaching is done by
    // hand below so that bind receives the inflated root itself, because LayoutInflater returns
    // the parent instead when it attaches.
    View root = inflater.inflate(R.layout.activity_moodboards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoodboardsBinding bind(@NonNull View rootView) {
    int id;
    // Every successful path returns from inside this block, so reaching the code after it means a
    // lookup failed.
    missingId: {
      id = R.id.btnAdd;
      ImageButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnLockAdd;
      ImageButton btnLockAdd = rootView.findViewById(id);
      if (btnLockAdd == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.customLayout;
      ConstraintLayout customLayout = rootView.findViewById(id);
      if (customLayout == null) {
        break missingId;
      }

      id = R.id.drawer;
      DrawerLayout drawer = rootView.findViewById(id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.errorLoading;
      ConstraintLayout errorLoading = rootView.findViewById(id);
      if (errorLoading == null) {
        break missingId;
      }

      id = R.id.itemCategoryLoadingList;
      LinearLayout itemCategoryLoadingList = rootView.findViewById(id);
      if (itemCategoryLoadingList == null) {
        break missingId;
      }

      id = R.id.itemViewerFrame;
      FrameLayout itemViewerFrame = rootView.findViewById(id);
      if (itemViewerFrame == null) {
        break missingId;
      }

      id = R.id.loreal_title;
      TextView lorealTitle = rootView.findViewById(id);
      if (lorealTitle == null) {
        break missingId;
      }

      // The root itself serves as mainContent, with no lookup and no null check. The cast throws
      // ClassCastException, not the NullPointerException below, if the layout root is not a
      // ConstraintLayout.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      id = R.id.menuBottom;
      // Included layouts are first found as plain Views and only then wrapped, so this null check
      // guards the include's root before its binding's bind is called.
      View menuBottom = rootView.findViewById(id);
      if (menuBottom == null) {
        break missingId;
      }
      // Delegates to the nested binding's own bind, so the included layout's children are resolved
      // now, before the remaining lookups in this method run.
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
      NavigationView navigationView = rootView.findViewById(id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.noMoodboardIcon;
      ImageView noMoodboardIcon = rootView.findViewById(id);
      if (noMoodboardIcon == null) {
        break missingId;
      }

      id = R.id.noMoodboardTV;
      TextView noMoodboardTV = rootView.findViewById(id);
      if (noMoodboardTV == null) {
        break missingId;
      }

      id = R.id.proLayout;
      LinearLayout proLayout = rootView.findViewById(id);
      if (proLayout == null) {
        break missingId;
      }

      id = R.id.retryButton;
      TextView retryButton = rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.rvCategory;
      RecyclerView rvCategory = rootView.findViewById(id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rvFiltered;
      RecyclerView rvFiltered = rootView.findViewById(id);
      if (rvFiltered == null) {
        break missingId;
      }

      id = R.id.rvMenu;
      RecyclerView rvMenu = rootView.findViewById(id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.rvPerso;
      RecyclerView rvPerso = rootView.findViewById(id);
      if (rvPerso == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = rootView.findViewById(id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.top_home;
      AppBarLayout topHome = rootView.findViewById(id);
      if (topHome == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }
      ViewMoodboardTopBinding binding_topView = ViewMoodboardTopBinding.bind(topView);

      id = R.id.tvCreationTitle;
      TextView tvCreationTitle = rootView.findViewById(id);
      if (tvCreationTitle == null) {
        break missingId;
      }

      // Reached only after all lookups succeeded; the root is cast again for the constructor's
      // first argument.
      return new ActivityMoodboardsBinding((ConstraintLayout) rootView, btnAdd, btnLockAdd,
          content, customLayout, drawer, emptyText, errorLoading, itemCategoryLoadingList,
          itemViewerFrame, lorealTitle, mainContent, binding_menuBottom, binding_menuHeader,
          binding_nav, navigationView, noMoodboardIcon, noMoodboardTV, proLayout, retryButton,
          rvCategory, rvFiltered, rvMenu, rvPerso, shimmerViewContainer, topHome, binding_topView,
          tvCreationTitle);
    }
    // Turns the numeric ID left in id into its full resource name. For example, if btnAdd and
    // btnLockAdd are found but content is not, id equals R.id.content and the message ends with
    // that entry's package, type and name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null to keep the @NonNull return contract, so callers never
    // receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
