/*
 * Connects the activity_shade_detail layout, whose root is a CoordinatorLayout, to typed fields,
 * some of which are nested bindings for sub-layouts. bind splits the views into two kinds: lookups
 * that are null-checked and abort with a NullPointerException naming the view, and lookups stored
 * as found, so their fields may be null. The nested colorResults, medias and shadeDetails holders
 * are built by passing each found sub-root to that type's own bind, so their checks run inside
 * this one. inflate always finishes in bind, so every way of creating the holder goes through the
 * same checks.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.selverel.loreal.swatchbook.R;

public final class ActivityShadeDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @Nullable
  public final AppBarLayout appbar;

  @Nullable
  public final ImageButton btnAddToSelectionMobi;

  @Nullable
  public final LinearLayout btnLayout;

  @Nullable
  public final LinearLayout btnLayoutSave;

  @Nullable
  public final ImageButton btnLockAddSelection;

  @Nullable
  public final ImageButton btnLockNote;

  /**
   * Unlike the other ImageButton fields, btnLockSave is required: bind refuses a layout without
   * it.
   */
  @NonNull
  public final ImageButton btnLockSave;

  @Nullable
  public final ImageButton btnNote;

  @Nullable
  public final ImageButton btnSave;

  @Nullable
  public final ImageButton btnSaveTab;

  @Nullable
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * This is a binding object rather than a view; its own fields point into the subtree found under
   * R.id.colorResults.
   */
  @NonNull
  public final ColorResultsBinding colorResults;

  /**
   * Same object as the root returned by getRoot(), not a separate child.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @Nullable
  public final ConstraintLayout detailConstraint;

  @NonNull
  public final FrameLayout itemViewerFrame;

  @NonNull
  public final ImageView ivShade;

  @Nullable
  public final TextView mainTvShadeName;

  @Nullable
  public final TextView mainTvShadeNew;

  @Nullable
  public final TextView mainTvShadeNumber;

  /**
   * Built by ActivityShadeMediasBinding.bind, so the view with id medias must be a
   * ConstraintLayout that contains mediasPager.
   */
  @NonNull
  public final ActivityShadeMediasBinding medias;

  @Nullable
  public final ImageButton noteImg;

  @Nullable
  public final NestedScrollView scrollView;

  @NonNull
  public final ShadeDetailsBinding shadeDetails;

  @Nullable
  public final Toolbar toolbar;

  @Nullable
  public final LinearLayout toolbarContentLayout;

  private ActivityShadeDetailBinding(@NonNull CoordinatorLayout rootView,
      @Nullable AppBarLayout appbar, @Nullable ImageButton btnAddToSelectionMobi,
      @Nullable LinearLayout btnLayout, @Nullable LinearLayout btnLayoutSave,
      @Nullable ImageButton btnLockAddSelection, @Nullable ImageButton btnLockNote,
      @NonNull ImageButton btnLockSave, @Nullable ImageButton btnNote, @Nullable ImageButton btnSave,
      @Nullable ImageButton btnSaveTab, @Nullable CollapsingToolbarLayout collapsingToolbar,
      @NonNull ColorResultsBinding colorResults, @NonNull CoordinatorLayout coordinator,
      @Nullable ConstraintLayout detailConstraint, @NonNull FrameLayout itemViewerFrame,
      @NonNull ImageView ivShade, @Nullable TextView mainTvShadeName,
      @Nullable TextView mainTvShadeNew, @Nullable TextView mainTvShadeNumber,
      @NonNull ActivityShadeMediasBinding medias, @Nullable ImageButton noteImg,
      @Nullable NestedScrollView scrollView, @NonNull ShadeDetailsBinding shadeDetails,
      @Nullable Toolbar toolbar, @Nullable LinearLayout toolbarContentLayout) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnAddToSelectionMobi = btnAddToSelectionMobi;
    this.btnLayout = btnLayout;
    this.btnLayoutSave = btnLayoutSave;
    this.btnLockAddSelection = btnLockAddSelection;
    this.btnLockNote = btnLockNote;
    this.btnLockSave = btnLockSave;
    this.btnNote = btnNote;
    this.btnSave = btnSave;
    this.btnSaveTab = btnSaveTab;
    this.collapsingToolbar = collapsingToolbar;
    this.colorResults = colorResults;
    this.coordinator = coordinator;
    this.detailConstraint = detailConstraint;
    this.itemViewerFrame = itemViewerFrame;
    this.ivShade = ivShade;
    this.mainTvShadeName = mainTvShadeName;
    this.mainTvShadeNew = mainTvShadeNew;
    this.mainTvShadeNumber = mainTvShadeNumber;
    this.medias = medias;
    this.noteImg = noteImg;
    this.scrollView = scrollView;
    this.shadeDetails = shadeDetails;
    this.toolbar = toolbar;
    this.toolbarContentLayout = toolbarContentLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShadeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShadeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent only sets the root's layout params; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_shade_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShadeDetailBinding bind(@NonNull View rootView) {
    // id holds the last required view looked up, so a missing one can be named in the error.
    // Views not checked for null may be absent in some layout variants.
    int id;
    missingId: {
      // appbar, like every unchecked lookup below, goes to the constructor exactly as found, null
      // included.
      AppBarLayout appbar = rootView.findViewById(R.id.appbar);

      ImageButton btnAddToSelectionMobi = rootView.findViewById(R.id.btnAddToSelectionMobi);

      LinearLayout btnLayout = rootView.findViewById(R.id.btnLayout);

      LinearLayout btnLayoutSave = rootView.findViewById(R.id.btnLayoutSave);

      ImageButton btnLockAddSelection = rootView.findViewById(R.id.btnLockAddSelection);

      ImageButton btnLockNote = rootView.findViewById(R.id.btnLockNote);

      // This is the first checked lookup; when btnLockSave and ivShade are both absent, the break
      // happens here and the message names btnLockSave only.
      id = R.id.btnLockSave;
      ImageButton btnLockSave = rootView.findViewById(id);
      if (btnLockSave == null) {
        break missingId;
      }

      ImageButton btnNote = rootView.findViewById(R.id.btnNote);

      ImageButton btnSave = rootView.findViewById(R.id.btnSave);

      ImageButton btnSaveTab = rootView.findViewById(R.id.btnSaveTab);

      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(R.id.collapsing_toolbar);

      id = R.id.colorResults;
      View colorResults = rootView.findViewById(id);
      if (colorResults == null) {
        break missingId;
      }
      // The found view becomes the root of the nested binding, whose bind runs its own lookups on
      // that subtree before this method continues.
      ColorResultsBinding binding_colorResults = ColorResultsBinding.bind(colorResults);

      // The root itself serves as coordinator, so no lookup is needed, and the cast requires a
      // CoordinatorLayout root.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      ConstraintLayout detailConstraint = rootView.findViewById(R.id.detailConstraint);

      id = R.id.itemViewerFrame;
      FrameLayout itemViewerFrame = rootView.findViewById(id);
      if (itemViewerFrame == null) {
        break missingId;
      }

      id = R.id.ivShade;
      ImageView ivShade = rootView.findViewById(id);
      if (ivShade == null) {
        break missingId;
      }

      TextView mainTvShadeName = rootView.findViewById(R.id.mainTvShadeName);

      TextView mainTvShadeNew = rootView.findViewById(R.id.mainTvShadeNew);

      TextView mainTvShadeNumber = rootView.findViewById(R.id.mainTvShadeNumber);

      id = R.id.medias;
      View medias = rootView.findViewById(id);
      if (medias == null) {
        break missingId;
      }
      // If the medias view lacks mediasPager, ActivityShadeMediasBinding.bind throws its own
      // NullPointerException naming mediasPager; that exception escapes from here, and the message
      // code at the end of this method is not used.
      ActivityShadeMediasBinding binding_medias = ActivityShadeMediasBinding.bind(medias);

      ImageButton noteImg = rootView.findViewById(R.id.noteImg);

      NestedScrollView scrollView = rootView.findViewById(R.id.scrollView);

      id = R.id.shadeDetails;
      View shadeDetails = rootView.findViewById(id);
      if (shadeDetails == null) {
        break missingId;
      }
      // shadeDetails is the last required view checked, so it is reported only when all earlier
      // required lookups succeeded.
      ShadeDetailsBinding binding_shadeDetails = ShadeDetailsBinding.bind(shadeDetails);

      Toolbar toolbar = rootView.findViewById(R.id.toolbar);

      LinearLayout toolbarContentLayout = rootView.findViewById(R.id.toolbarContentLayout);

      // Reached only when the six checked lookups and the three nested binds all succeeded; the
      // unchecked fields may still be null.
      return new ActivityShadeDetailBinding((CoordinatorLayout) rootView, appbar,
          btnAddToSelectionMobi, btnLayout, btnLayoutSave, btnLockAddSelection, btnLockNote,
          btnLockSave, btnNote, btnSave, btnSaveTab, collapsingToolbar, binding_colorResults,
          coordinator, detailConstraint, itemViewerFrame, ivShade, mainTvShadeName, mainTvShadeNew,
          mainTvShadeNumber, binding_medias, noteImg, scrollView, binding_shadeDetails, toolbar,
          toolbarContentLayout);
    }
    // Only a break from a checked lookup in this method reaches here; getResourceName turns the id
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
