/*
 * Holds typed references to the views of the activity_shade_selector layout, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind looks up each required view by id in a fixed order, wraps the two included layouts in
 * their own binding objects, and hands everything to the private constructor. Every field is final
 * and set once. If any lookup fails, bind throws instead of returning a partially filled binding.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;
import com.selverel.loreal.swatchbook.ui.BasketView;
import com.selverel.loreal.swatchbook.ui.GridRecyclerView;

public final class ActivityShadeSelectorBinding implements ViewBinding {
  /**
   * Private, so callers reach the root through getRoot(); shadeConstraintLayout refers to this
   * same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BasketView basketView;

  @NonNull
  public final ImageView btnBasket;

  @NonNull
  public final ImageView btnLockBasket;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineBottomBasket;

  @NonNull
  public final ImageView imgArrowBasket;

  /**
   * Not a view but the binding of the included layout, built during bind from the view with id
   * nav.
   */
  @NonNull
  public final NavigationViewBinding nav;

  @NonNull
  public final FrameLayout rvShadeFrame;

  @NonNull
  public final GridRecyclerView rvShades;

  @NonNull
  public final RecyclerView rvbasket;

  @NonNull
  public final ConstraintLayout shadeConstraintLayout;

  /**
   * Built from the view whose id is shade_toolbar; the field name differs from that id.
   */
  @NonNull
  public final ShadeToolbarBinding shadeToolbar;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final FrameLayout whiteToolOverlay;

  /**
   * Private, so bind is the only way to create an instance, and bind passes only views it found;
   * the fields are stored as given with no checks of their own.
   */
  private ActivityShadeSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull BasketView basketView, @NonNull ImageView btnBasket,
      @NonNull ImageView btnLockBasket, @NonNull FrameLayout contentFrame,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineBottomBasket,
      @NonNull ImageView imgArrowBasket, @NonNull NavigationViewBinding nav,
      @NonNull FrameLayout rvShadeFrame, @NonNull GridRecyclerView rvShades,
      @NonNull RecyclerView rvbasket, @NonNull ConstraintLayout shadeConstraintLayout,
      @NonNull ShadeToolbarBinding shadeToolbar, @NonNull ConstraintLayout toolbar,
      @NonNull FrameLayout whiteToolOverlay) {
    this.rootView = rootView;
    this.basketView = basketView;
    this.btnBasket = btnBasket;
    this.btnLockBasket = btnLockBasket;
    this.contentFrame = contentFrame;
    this.guidelineBottom = guidelineBottom;
    this.guidelineBottomBasket = guidelineBottomBasket;
    this.imgArrowBasket = imgArrowBasket;
    this.nav = nav;
    this.rvShadeFrame = rvShadeFrame;
    this.rvShades = rvShades;
    this.rvbasket = rvbasket;
    this.shadeConstraintLayout = shadeConstraintLayout;
    this.shadeToolbar = shadeToolbar;
    this.toolbar = toolbar;
    this.whiteToolOverlay = whiteToolOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a parent;
   * the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityShadeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only so the root's layout params match that parent; attaching
   * is never left to the inflater and is done here with addView. When attachToParent is true,
   * parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityShadeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shade_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root already inflated from this layout. Each id is searched with findViewById under
   * rootView. The first null result leaves the labeled block with id still set to that view's id,
   * so only the first missing view in this order is reported. For example, if btnBasket and
   * rvbasket are both absent, the exception names btnBasket because its check runs first.
   */
  @NonNull
  public static ActivityShadeSelectorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Breaking out of this block skips the return and falls through to the throw below; a normal
    // exit never happens because the block ends in return.
    missingId: {
      id = R.id.basketView;
      BasketView basketView = rootView.findViewById(id);
      if (basketView == null) {
        break missingId;
      }

      id = R.id.btnBasket;
      ImageView btnBasket = rootView.findViewById(id);
      if (btnBasket == null) {
        break missingId;
      }

      id = R.id.btnLockBasket;
      ImageView btnLockBasket = rootView.findViewById(id);
      if (btnLockBasket == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = rootView.findViewById(id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineBottomBasket;
      Guideline guidelineBottomBasket = rootView.findViewById(id);
      if (guidelineBottomBasket == null) {
        break missingId;
      }

      id = R.id.imgArrowBasket;
      ImageView imgArrowBasket = rootView.findViewById(id);
      if (imgArrowBasket == null) {
        break missingId;
      }

      id = R.id.nav;
      View nav = rootView.findViewById(id);
      if (nav == null) {
        break missingId;
      }
      // The found view is passed to NavigationViewBinding.bind, and the returned binding, not the
      // raw view, is what the nav field keeps.
      NavigationViewBinding binding_nav = NavigationViewBinding.bind(nav);

      id = R.id.rvShadeFrame;
      FrameLayout rvShadeFrame = rootView.findViewById(id);
      if (rvShadeFrame == null) {
        break missingId;
      }

      id = R.id.rvShades;
      GridRecyclerView rvShades = rootView.findViewById(id);
      if (rvShades == null) {
        break missingId;
      }

      id = R.id.rvbasket;
      RecyclerView rvbasket = rootView.findViewById(id);
      if (rvbasket == null) {
        break missingId;
      }

      // The root itself serves as shadeConstraintLayout, so no lookup is made and id still holds
      // R.id.rvbasket at this point. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout shadeConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.shade_toolbar;
      View shadeToolbar = rootView.findViewById(id);
      if (shadeToolbar == null) {
        break missingId;
      }
      // Wrapped the same way as nav above, so shadeToolbar holds a binding rather than a view.
      ShadeToolbarBinding binding_shadeToolbar = ShadeToolbarBinding.bind(shadeToolbar);

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.whiteToolOverlay;
      FrameLayout whiteToolOverlay = rootView.findViewById(id);
      if (whiteToolOverlay == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all arguments are non-null, as the
      // constructor's annotations require.
      return new ActivityShadeSelectorBinding((ConstraintLayout) rootView, basketView, btnBasket,
          btnLockBasket, contentFrame, guidelineBottom, guidelineBottomBasket, imgArrowBasket,
          binding_nav, rvShadeFrame, rvShades, rvbasket, shadeConstraintLayout,
          binding_shadeToolbar, toolbar, whiteToolOverlay);
    }
    // The numeric id is turned into its resource name, such as
    // "com.selverel.loreal.swatchbook:id/rvShades", so the message names the layout view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
