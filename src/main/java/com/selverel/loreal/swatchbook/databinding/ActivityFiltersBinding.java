/*
 * Binds the activity_filters layout to typed, final view references covering two lists, their
 * buttons, guidelines, dividers and a scroll container. inflate builds the tree and calls bind,
 * which checks each required id in a set order, takes the root itself as filterWrapper, looks up
 * titleTV without requiring it, and passes twenty references to the private constructor. titleTV
 * is the one field that may be null; every other field is non-null once an instance exists. A
 * missing required id ends the lookups with a NullPointerException naming that id.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;
import com.selverel.loreal.swatchbook.ui.RoundedTextView;

public final class ActivityFiltersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnApply;

  /**
   * RoundedTextView is the project's own view class; the result of findViewById is cast to it on
   * assignment, so a layout using another class at this id fails with ClassCastException.
   */
  @NonNull
  public final RoundedTextView btnClearFamilies;

  @NonNull
  public final RoundedTextView btnClearFranchises;

  @NonNull
  public final ImageButton btnCloseSettings;

  @NonNull
  public final RoundedTextView btnSelectAllFamilies;

  @NonNull
  public final RoundedTextView btnSelectAllFranchises;

  @NonNull
  public final TextView familyNameTV;

  /**
   * The root itself, assigned without an id lookup; it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout filterWrapper;

  @NonNull
  public final TextView franchiseNameTV;

  /**
   * Guidelines are invisible layout anchors, yet they are still required: a layout without any of
   * these three ids makes bind throw.
   */
  @NonNull
  public final Guideline guidelineCenterBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  /**
   * Typed as plain View, so the binding does not pin the divider's concrete class; any View
   * subclass at this id is accepted.
   */
  @NonNull
  public final View lineViewFamily;

  @NonNull
  public final View lineViewFranchise;

  @NonNull
  public final RecyclerView rvFamilies;

  @NonNull
  public final RecyclerView rvFranchises;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Nullable: the only field that may be missing, so callers must check it before use.
   */
  @Nullable
  public final TextView titleTV;

  /**
   * Also plain View, so any view class may carry this id; callers needing a specific type must
   * cast.
   */
  @NonNull
  public final View tooltab;

  /**
   * Argument order is the only thing pairing values with fields: four RoundedTextView, three
   * Guideline and two RecyclerView parameters share types, so a swap compiles silently.
   */
  private ActivityFiltersBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnApply,
      @NonNull RoundedTextView btnClearFamilies, @NonNull RoundedTextView btnClearFranchises,
      @NonNull ImageButton btnCloseSettings, @NonNull RoundedTextView btnSelectAllFamilies,
      @NonNull RoundedTextView btnSelectAllFranchises, @NonNull TextView familyNameTV,
      @NonNull ConstraintLayout filterWrapper, @NonNull TextView franchiseNameTV,
      @NonNull Guideline guidelineCenterBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull View lineViewFamily,
      @NonNull View lineViewFranchise, @NonNull RecyclerView rvFamilies,
      @NonNull RecyclerView rvFranchises, @NonNull NestedScrollView scrollView,
      @Nullable TextView titleTV, @NonNull View tooltab) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnClearFamilies = btnClearFamilies;
    this.btnClearFranchises = btnClearFranchises;
    this.btnCloseSettings = btnCloseSettings;
    this.btnSelectAllFamilies = btnSelectAllFamilies;
    this.btnSelectAllFranchises = btnSelectAllFranchises;
    this.familyNameTV = familyNameTV;
    this.filterWrapper = filterWrapper;
    this.franchiseNameTV = franchiseNameTV;
    this.guidelineCenterBottom = guidelineCenterBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.lineViewFamily = lineViewFamily;
    this.lineViewFranchise = lineViewFranchise;
    this.rvFamilies = rvFamilies;
    this.rvFranchises = rvFranchises;
    this.scrollView = scrollView;
    this.titleTV = titleTV;
    this.tooltab = tooltab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached, then adds the root to parent only when attachToParent is true; that
   * case needs a non-null parent.
   */
  @NonNull
  public static ActivityFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Seventeen ids are checked in the order shown; if btnApply and tooltab are both absent, the
   * message names btnApply, since the block is left at the first failure.
   */
  @NonNull
  public static ActivityFiltersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnApply;
      TextView btnApply = rootView.findViewById(id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnClearFamilies;
      RoundedTextView btnClearFamilies = rootView.findViewById(id);
      if (btnClearFamilies == null) {
        break missingId;
      }

      id = R.id.btnClearFranchises;
      RoundedTextView btnClearFranchises = rootView.findViewById(id);
      if (btnClearFranchises == null) {
        break missingId;
      }

      id = R.id.btnCloseSettings;
      ImageButton btnCloseSettings = rootView.findViewById(id);
      if (btnCloseSettings == null) {
        break missingId;
      }

      id = R.id.btnSelectAllFamilies;
      RoundedTextView btnSelectAllFamilies = rootView.findViewById(id);
      if (btnSelectAllFamilies == null) {
        break missingId;
      }

      id = R.id.btnSelectAllFranchises;
      RoundedTextView btnSelectAllFranchises = rootView.findViewById(id);
      if (btnSelectAllFranchises == null) {
        break missingId;
      }

      id = R.id.familyNameTV;
      TextView familyNameTV = rootView.findViewById(id);
      if (familyNameTV == null) {
        break missingId;
      }

      // Cast after the first seven lookups: a missing btnApply through familyNameTV is reported
      // before a wrong root type raises ClassCastException here.
      ConstraintLayout filterWrapper = (ConstraintLayout) rootView;

      id = R.id.franchiseNameTV;
      TextView franchiseNameTV = rootView.findViewById(id);
      if (franchiseNameTV == null) {
        break missingId;
      }

      id = R.id.guidelineCenterBottom;
      Guideline guidelineCenterBottom = rootView.findViewById(id);
      if (guidelineCenterBottom == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = rootView.findViewById(id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = rootView.findViewById(id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.lineViewFamily;
      View lineViewFamily = rootView.findViewById(id);
      if (lineViewFamily == null) {
        break missingId;
      }

      id = R.id.lineViewFranchise;
      View lineViewFranchise = rootView.findViewById(id);
      if (lineViewFranchise == null) {
        break missingId;
      }

      id = R.id.rvFamilies;
      RecyclerView rvFamilies = rootView.findViewById(id);
      if (rvFamilies == null) {
        break missingId;
      }

      id = R.id.rvFranchises;
      RecyclerView rvFranchises = rootView.findViewById(id);
      if (rvFranchises == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      TextView titleTV = rootView.findViewById(R.id.titleTV);

      // The titleTV lookup above never sets id, so a missing titleTV is passed on as null instead
      // of ending the block.
      id = R.id.tooltab;
      View tooltab = rootView.findViewById(id);
      if (tooltab == null) {
        break missingId;
      }

      return new ActivityFiltersBinding((ConstraintLayout) rootView, btnApply, btnClearFamilies,
          btnClearFranchises, btnCloseSettings, btnSelectAllFamilies, btnSelectAllFranchises,
          familyNameTV, filterWrapper, franchiseNameTV, guidelineCenterBottom, guidelineLeft,
          guidelineRight, lineViewFamily, lineViewFranchise, rvFamilies, rvFranchises, scrollView,
          titleTV, tooltab);
    }
    // Reached only through a break; id then holds the first missing required id, and its resource
    // name is used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
