/*
 * Gives typed access to the views of the shade_selection_detail_scene layout: three buttons, two
 * guidelines, twelve numbered shade images, a main shade image, a white overlay and the root.
 * Either inflate overload builds the tree and passes it to bind. bind looks up each child by id in
 * a fixed order and stops at the first one that is absent, throwing with that id's resource name.
 * Otherwise it hands all the views to the private constructor. No field is optional, so every
 * instance holds a non-null reference for each view and callers need no null checks.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ShadeSelectionDetailSceneBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; it is the same object as sceneConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final ImageButton btnDetail;

  @NonNull
  public final ImageButton btnShare;

  /**
   * Guidelines are required like every other child, so a layout without either one fails in bind.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  /**
   * ivShade0 to ivShade11 are twelve separate fields with no array over them; code that walks the
   * slots must name each one.
   */
  @NonNull
  public final ImageView ivShade0;

  @NonNull
  public final ImageView ivShade1;

  @NonNull
  public final ImageView ivShade10;

  @NonNull
  public final ImageView ivShade11;

  @NonNull
  public final ImageView ivShade2;

  @NonNull
  public final ImageView ivShade3;

  @NonNull
  public final ImageView ivShade4;

  @NonNull
  public final ImageView ivShade5;

  @NonNull
  public final ImageView ivShade6;

  @NonNull
  public final ImageView ivShade7;

  @NonNull
  public final ImageView ivShade8;

  @NonNull
  public final ImageView ivShade9;

  @NonNull
  public final ImageView mainShade;

  /**
   * Not looked up by id: bind assigns the cast root here, so this and getRoot() return the same
   * view.
   */
  @NonNull
  public final ConstraintLayout sceneConstraintLayout;

  @NonNull
  public final FrameLayout whiteOverlay;

  /**
   * Called only from bind after every lookup has succeeded; it stores the references as given.
   */
  private ShadeSelectionDetailSceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnAdd, @NonNull ImageButton btnDetail, @NonNull ImageButton btnShare,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull ImageView ivShade0, @NonNull ImageView ivShade1, @NonNull ImageView ivShade10,
      @NonNull ImageView ivShade11, @NonNull ImageView ivShade2, @NonNull ImageView ivShade3,
      @NonNull ImageView ivShade4, @NonNull ImageView ivShade5, @NonNull ImageView ivShade6,
      @NonNull ImageView ivShade7, @NonNull ImageView ivShade8, @NonNull ImageView ivShade9,
      @NonNull ImageView mainShade, @NonNull ConstraintLayout sceneConstraintLayout,
      @NonNull FrameLayout whiteOverlay) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnDetail = btnDetail;
    this.btnShare = btnShare;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.ivShade0 = ivShade0;
    this.ivShade1 = ivShade1;
    this.ivShade10 = ivShade10;
    this.ivShade11 = ivShade11;
    this.ivShade2 = ivShade2;
    this.ivShade3 = ivShade3;
    this.ivShade4 = ivShade4;
    this.ivShade5 = ivShade5;
    this.ivShade6 = ivShade6;
    this.ivShade7 = ivShade7;
    this.ivShade8 = ivShade8;
    this.ivShade9 = ivShade9;
    this.mainShade = mainShade;
    this.sceneConstraintLayout = sceneConstraintLayout;
    this.whiteOverlay = whiteOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is attached nowhere and its layout_ attributes have no
   * container to resolve against.
   */
  @NonNull
  public static ShadeSelectionDetailSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShadeSelectionDetailSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the parent's layout params for the root
    // while leaving attachment to attachToParent.
    View root = inflater.inflate(R.layout.shade_selection_detail_scene, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order written, not numeric order: ivShade10 and ivShade11 come before
   * ivShade2, so with both ivShade2 and ivShade10 absent the error names ivShade10.
   */
  @NonNull
  public static ShadeSelectionDetailSceneBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it holds the id of the view that
      // was missing.
      id = R.id.btnAdd;
      ImageButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnDetail;
      ImageButton btnDetail = rootView.findViewById(id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageButton btnShare = rootView.findViewById(id);
      if (btnShare == null) {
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

      id = R.id.ivShade0;
      ImageView ivShade0 = rootView.findViewById(id);
      if (ivShade0 == null) {
        break missingId;
      }

      id = R.id.ivShade1;
      ImageView ivShade1 = rootView.findViewById(id);
      if (ivShade1 == null) {
        break missingId;
      }

      id = R.id.ivShade10;
      ImageView ivShade10 = rootView.findViewById(id);
      if (ivShade10 == null) {
        break missingId;
      }

      id = R.id.ivShade11;
      ImageView ivShade11 = rootView.findViewById(id);
      if (ivShade11 == null) {
        break missingId;
      }

      id = R.id.ivShade2;
      ImageView ivShade2 = rootView.findViewById(id);
      if (ivShade2 == null) {
        break missingId;
      }

      id = R.id.ivShade3;
      ImageView ivShade3 = rootView.findViewById(id);
      if (ivShade3 == null) {
        break missingId;
      }

      id = R.id.ivShade4;
      ImageView ivShade4 = rootView.findViewById(id);
      if (ivShade4 == null) {
        break missingId;
      }

      id = R.id.ivShade5;
      ImageView ivShade5 = rootView.findViewById(id);
      if (ivShade5 == null) {
        break missingId;
      }

      id = R.id.ivShade6;
      ImageView ivShade6 = rootView.findViewById(id);
      if (ivShade6 == null) {
        break missingId;
      }

      id = R.id.ivShade7;
      ImageView ivShade7 = rootView.findViewById(id);
      if (ivShade7 == null) {
        break missingId;
      }

      id = R.id.ivShade8;
      ImageView ivShade8 = rootView.findViewById(id);
      if (ivShade8 == null) {
        break missingId;
      }

      id = R.id.ivShade9;
      ImageView ivShade9 = rootView.findViewById(id);
      if (ivShade9 == null) {
        break missingId;
      }

      id = R.id.mainShade;
      ImageView mainShade = rootView.findViewById(id);
      if (mainShade == null) {
        break missingId;
      }

      // This cast runs before the whiteOverlay check, so a root that is not a ConstraintLayout
      // throws ClassCastException here even if whiteOverlay is also missing.
      ConstraintLayout sceneConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.whiteOverlay;
      FrameLayout whiteOverlay = rootView.findViewById(id);
      if (whiteOverlay == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as sceneConstraintLayout, so both
      // fields hold the same reference.
      return new ShadeSelectionDetailSceneBinding((ConstraintLayout) rootView, btnAdd, btnDetail,
          btnShare, guidelineLeft, guidelineRight, ivShade0, ivShade1, ivShade10, ivShade11,
          ivShade2, ivShade3, ivShade4, ivShade5, ivShade6, ivShade7, ivShade8, ivShade9, mainShade,
          sceneConstraintLayout, whiteOverlay);
    }
    // Reached only through a break; getResourceName gives the package:type/entry form of the
    // failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
