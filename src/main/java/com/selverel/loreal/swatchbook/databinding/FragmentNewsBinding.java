/*
 * Holds typed references to the fourteen required views of R.layout.fragment_news under its
 * ConstraintLayout root: three LinearLayouts, two ShimmerFrameLayouts, four TextViews, a
 * GridLayout, two RecyclerViews, an ImageButton and a RelativeLayout. inflate creates the tree and
 * delegates to bind. bind looks up each child in field order and stops at the first absent one,
 * throwing with its resource name. The holder keeps only these final references, set once by the
 * private constructor, and does no setup of the lists or the shimmer effect.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selverel.loreal.swatchbook.R;

public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout animationLayout;

  /**
   * ShimmerFrameLayout comes from the Shimmer library and draws an animated shine over its
   * children; nothing in this class starts or stops it.
   */
  @NonNull
  public final ShimmerFrameLayout animationShimmerViewContainer;

  @NonNull
  public final TextView animationTV;

  @NonNull
  public final ImageButton btnCloseSettings;

  @NonNull
  public final LinearLayout itemAnimationLoadingList;

  /**
   * Typed as android.widget.GridLayout, the platform class rather than the androidx one. The
   * layout must use the same class, or the cast in bind fails.
   */
  @NonNull
  public final GridLayout itemLaunchingLoadingList;

  @NonNull
  public final TextView launchingDetailTV;

  @NonNull
  public final LinearLayout launchingLayout;

  @NonNull
  public final ShimmerFrameLayout launchingShimmerViewContainer;

  @NonNull
  public final TextView noNewsTV;

  @NonNull
  public final RecyclerView rvAnimations;

  @NonNull
  public final RecyclerView rvLaunchingDetails;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final RelativeLayout tooltab;

  /**
   * Takes the fourteen views in alphabetical field order, the same order bind uses. Adding a view
   * therefore means updating the field, this signature, the lookup and the return call together.
   */
  private FragmentNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout animationLayout,
      @NonNull ShimmerFrameLayout animationShimmerViewContainer,
      @NonNull TextView animationTV, @NonNull ImageButton btnCloseSettings,
      @NonNull LinearLayout itemAnimationLoadingList,
      @NonNull GridLayout itemLaunchingLoadingList, @NonNull TextView launchingDetailTV,
      @NonNull LinearLayout launchingLayout,
      @NonNull ShimmerFrameLayout launchingShimmerViewContainer, @NonNull TextView noNewsTV,
      @NonNull RecyclerView rvAnimations, @NonNull RecyclerView rvLaunchingDetails,
      @NonNull TextView titleTV, @NonNull RelativeLayout tooltab) {
    this.rootView = rootView;
    this.animationLayout = animationLayout;
    this.animationShimmerViewContainer = animationShimmerViewContainer;
    this.animationTV = animationTV;
    this.btnCloseSettings = btnCloseSettings;
    this.itemAnimationLoadingList = itemAnimationLoadingList;
    this.itemLaunchingLoadingList = itemLaunchingLoadingList;
    this.launchingDetailTV = launchingDetailTV;
    this.launchingLayout = launchingLayout;
    this.launchingShimmerViewContainer = launchingShimmerViewContainer;
    this.noNewsTV = noNewsTV;
    this.rvAnimations = rvAnimations;
    this.rvLaunchingDetails = rvLaunchingDetails;
    this.titleTV = titleTV;
    this.tooltab = tooltab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the new root, the view that bind casts to
    // ConstraintLayout. The parent, if given, only supplies layout params, and addView below needs
    // it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Fourteen checks run in sequence. For example, with noNewsTV and tooltab both absent, the
    // nine lookups before noNewsTV succeed, the tenth breaks out, and tooltab is never checked, so
    // only noNewsTV is reported.
    missingId: {
      LinearLayout animationLayout = (LinearLayout) rootView.findViewById(R.id.animationLayout);
      if (animationLayout == null) {
        id = R.id.animationLayout;
        break missingId;
      }

      // Both shimmer containers are required, so a layout without either one fails bind even if
      // every other child is present.
      ShimmerFrameLayout animationShimmerViewContainer = (ShimmerFrameLayout) rootView.findViewById(R.id.animationShimmerViewContainer);
      if (animationShimmerViewContainer == null) {
        id = R.id.animationShimmerViewContainer;
        break missingId;
      }

      TextView animationTV = (TextView) rootView.findViewById(R.id.animationTV);
      if (animationTV == null) {
        id = R.id.animationTV;
        break missingId;
      }

      ImageButton btnCloseSettings = (ImageButton) rootView.findViewById(R.id.btnCloseSettings);
      if (btnCloseSettings == null) {
        id = R.id.btnCloseSettings;
        break missingId;
      }

      LinearLayout itemAnimationLoadingList = (LinearLayout) rootView.findViewById(R.id.itemAnimationLoadingList);
      if (itemAnimationLoadingList == null) {
        id = R.id.itemAnimationLoadingList;
        break missingId;
      }

      GridLayout itemLaunchingLoadingList = (GridLayout) rootView.findViewById(R.id.itemLaunchingLoadingList);
      if (itemLaunchingLoadingList == null) {
        id = R.id.itemLaunchingLoadingList;
        break missingId;
      }

      TextView launchingDetailTV = (TextView) rootView.findViewById(R.id.launchingDetailTV);
      if (launchingDetailTV == null) {
        id = R.id.launchingDetailTV;
        break missingId;
      }

      LinearLayout launchingLayout = (LinearLayout) rootView.findViewById(R.id.launchingLayout);
      if (launchingLayout == null) {
        id = R.id.launchingLayout;
        break missingId;
      }

      ShimmerFrameLayout launchingShimmerViewContainer = (ShimmerFrameLayout) rootView.findViewById(R.id.launchingShimmerViewContainer);
      if (launchingShimmerViewContainer == null) {
        id = R.id.launchingShimmerViewContainer;
        break missingId;
      }

      TextView noNewsTV = (TextView) rootView.findViewById(R.id.noNewsTV);
      if (noNewsTV == null) {
        id = R.id.noNewsTV;
        break missingId;
      }

      // This class returns both RecyclerViews without setting an adapter or layout manager on
      // either.
      RecyclerView rvAnimations = (RecyclerView) rootView.findViewById(R.id.rvAnimations);
      if (rvAnimations == null) {
        id = R.id.rvAnimations;
        break missingId;
      }

      RecyclerView rvLaunchingDetails = (RecyclerView) rootView.findViewById(R.id.rvLaunchingDetails);
      if (rvLaunchingDetails == null) {
        id = R.id.rvLaunchingDetails;
        break missingId;
      }

      TextView titleTV = (TextView) rootView.findViewById(R.id.titleTV);
      if (titleTV == null) {
        id = R.id.titleTV;
        break missingId;
      }

      RelativeLayout tooltab = (RelativeLayout) rootView.findViewById(R.id.tooltab);
      if (tooltab == null) {
        id = R.id.tooltab;
        break missingId;
      }

      // The root cast happens only here, after all fourteen lookups, so a root of the wrong class
      // is reported only when every child exists.
      return new FragmentNewsBinding((ConstraintLayout) rootView, animationLayout,
          animationShimmerViewContainer, animationTV, btnCloseSettings, itemAnimationLoadingList,
          itemLaunchingLoadingList, launchingDetailTV, launchingLayout,
          launchingShimmerViewContainer, noNewsTV, rvAnimations, rvLaunchingDetails, titleTV,
          tooltab);
    }
    // Reached only via break missingId. id then holds the first absent child's id, which
    // getResourceName turns into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
