/*
 * Binds item_shade_selection, a ConstraintLayout root with two dividers, an image view, up to five
 * LinearLayout ranges, nine AppCompatImageViews and two text views. inflate builds the tree and
 * calls bind, which looks up each child by ID in declaration order. Every child is required except
 * range4 and range5, which are fetched without a check and may be null. A binding is returned only
 * after every required lookup succeeds, and the first required miss throws with that view's
 * resource name.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ItemShadeSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so a view of any class with the ID hdivider satisfies the lookup.
   */
  @NonNull
  public final View hdivider;

  @NonNull
  public final ImageView ivShade;

  @NonNull
  public final LinearLayout range1;

  @NonNull
  public final LinearLayout range2;

  @NonNull
  public final LinearLayout range3;

  /**
   * Null when the bound layout has no view with the ID range4, so callers must check before using
   * it.
   */
  @Nullable
  public final LinearLayout range4;

  @Nullable
  public final LinearLayout range5;

  /**
   * Assigned through the generic findViewById, so a view with this ID that is not an
   * AppCompatImageView makes bind throw a ClassCastException.
   */
  @NonNull
  public final AppCompatImageView rangeImg1;

  @NonNull
  public final AppCompatImageView rangeImg2;

  @NonNull
  public final AppCompatImageView rangeImg3;

  @NonNull
  public final AppCompatImageView rangeImg4;

  @NonNull
  public final AppCompatImageView rangeImg5;

  @NonNull
  public final AppCompatImageView rangeImg6;

  @NonNull
  public final AppCompatImageView rangeImg7;

  @NonNull
  public final AppCompatImageView rangeImg8;

  @NonNull
  public final AppCompatImageView rangeImg9;

  @NonNull
  public final TextView shadeName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final View vdivider;

  private ItemShadeSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull View hdivider,
      @NonNull ImageView ivShade, @NonNull LinearLayout range1, @NonNull LinearLayout range2,
      @NonNull LinearLayout range3, @Nullable LinearLayout range4, @Nullable LinearLayout range5,
      @NonNull AppCompatImageView rangeImg1, @NonNull AppCompatImageView rangeImg2,
      @NonNull AppCompatImageView rangeImg3, @NonNull AppCompatImageView rangeImg4,
      @NonNull AppCompatImageView rangeImg5, @NonNull AppCompatImageView rangeImg6,
      @NonNull AppCompatImageView rangeImg7, @NonNull AppCompatImageView rangeImg8,
      @NonNull AppCompatImageView rangeImg9, @NonNull TextView shadeName,
      @NonNull TextView tvNumber, @NonNull View vdivider) {
    this.rootView = rootView;
    this.hdivider = hdivider;
    this.ivShade = ivShade;
    this.range1 = range1;
    this.range2 = range2;
    this.range3 = range3;
    this.range4 = range4;
    this.range5 = range5;
    this.rangeImg1 = rangeImg1;
    this.rangeImg2 = rangeImg2;
    this.rangeImg3 = rangeImg3;
    this.rangeImg4 = rangeImg4;
    this.rangeImg5 = rangeImg5;
    this.rangeImg6 = rangeImg6;
    this.rangeImg7 = rangeImg7;
    this.rangeImg8 = rangeImg8;
    this.rangeImg9 = rangeImg9;
    this.shadeName = shadeName;
    this.tvNumber = tvNumber;
    this.vdivider = vdivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShadeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view tree; the caller adds getRoot() to a container when ready.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShadeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, parent is required and the root is
    // appended as its last child.
    View root = inflater.inflate(R.layout.item_shade_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShadeSelectionBinding bind(@NonNull View rootView) {
    // On a missing required view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.hdivider;
      View hdivider = rootView.findViewById(id);
      if (hdivider == null) {
        break missingId;
      }

      id = R.id.ivShade;
      ImageView ivShade = rootView.findViewById(id);
      if (ivShade == null) {
        break missingId;
      }

      // range1 through range3 are required, so a layout without range2 fails here even though
      // range4 and range5 may be absent.
      id = R.id.range1;
      LinearLayout range1 = rootView.findViewById(id);
      if (range1 == null) {
        break missingId;
      }

      id = R.id.range2;
      LinearLayout range2 = rootView.findViewById(id);
      if (range2 == null) {
        break missingId;
      }

      id = R.id.range3;
      LinearLayout range3 = rootView.findViewById(id);
      if (range3 == null) {
        break missingId;
      }

      // range4 and range5 are optional and may be null.
      LinearLayout range4 = rootView.findViewById(R.id.range4);

      // Neither lookup updates id or breaks out. If range5 is missing, id still holds R.id.range3,
      // but nothing reads it before the next required lookup reassigns it.
      LinearLayout range5 = rootView.findViewById(R.id.range5);

      // All nine range images are required and are checked from rangeImg1 to rangeImg9. For
      // example, a layout holding only rangeImg1 to rangeImg8 fails at rangeImg9 and reports that
      // name.
      id = R.id.rangeImg1;
      AppCompatImageView rangeImg1 = rootView.findViewById(id);
      if (rangeImg1 == null) {
        break missingId;
      }

      id = R.id.rangeImg2;
      AppCompatImageView rangeImg2 = rootView.findViewById(id);
      if (rangeImg2 == null) {
        break missingId;
      }

      id = R.id.rangeImg3;
      AppCompatImageView rangeImg3 = rootView.findViewById(id);
      if (rangeImg3 == null) {
        break missingId;
      }

      id = R.id.rangeImg4;
      AppCompatImageView rangeImg4 = rootView.findViewById(id);
      if (rangeImg4 == null) {
        break missingId;
      }

      id = R.id.rangeImg5;
      AppCompatImageView rangeImg5 = rootView.findViewById(id);
      if (rangeImg5 == null) {
        break missingId;
      }

      id = R.id.rangeImg6;
      AppCompatImageView rangeImg6 = rootView.findViewById(id);
      if (rangeImg6 == null) {
        break missingId;
      }

      id = R.id.rangeImg7;
      AppCompatImageView rangeImg7 = rootView.findViewById(id);
      if (rangeImg7 == null) {
        break missingId;
      }

      id = R.id.rangeImg8;
      AppCompatImageView rangeImg8 = rootView.findViewById(id);
      if (rangeImg8 == null) {
        break missingId;
      }

      id = R.id.rangeImg9;
      AppCompatImageView rangeImg9 = rootView.findViewById(id);
      if (rangeImg9 == null) {
        break missingId;
      }

      id = R.id.shadeName;
      TextView shadeName = rootView.findViewById(id);
      if (shadeName == null) {
        break missingId;
      }

      // tvNumber and vdivider come last, so a missing one is reported only if every earlier
      // required view was found.
      id = R.id.tvNumber;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.vdivider;
      View vdivider = rootView.findViewById(id);
      if (vdivider == null) {
        break missingId;
      }

      // Arguments follow the constructor order; range4 and range5 pass through as found, possibly
      // null.
      return new ItemShadeSelectionBinding((ConstraintLayout) rootView, hdivider, ivShade, range1,
          range2, range3, range4, range5, rangeImg1, rangeImg2, rangeImg3, rangeImg4, rangeImg5,
          rangeImg6, rangeImg7, rangeImg8, rangeImg9, shadeName, tvNumber, vdivider);
    }
    // Reached only through a break, so id holds the last required ID tried, never range4 or
    // range5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
