/*
 * Connects the activity_shade_selection layout to typed fields for a close button, a list, a title
 * and two optional views. inflate passes the new tree to bind, which stores backView and topGuide
 * as found and requires the other three. If one of those three is absent, it throws a
 * NullPointerException with the resource name of the first one missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ActivityShadeSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * backView and topGuide are nullable: bind stores them unchecked, so users must test them before
   * use.
   */
  @Nullable
  public final ConstraintLayout backView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final RecyclerView rvSelection;

  @Nullable
  public final Guideline topGuide;

  @NonNull
  public final TextView tvTitle;

  private ActivityShadeSelectionBinding(@NonNull ConstraintLayout rootView,
      @Nullable ConstraintLayout backView, @NonNull ImageButton btnClose,
      @NonNull RecyclerView rvSelection, @Nullable Guideline topGuide, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backView = backView;
    this.btnClose = btnClose;
    this.rvSelection = rvSelection;
    this.topGuide = topGuide;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShadeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShadeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; addView attaches it and requires a non-null
    // parent if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_shade_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShadeSelectionBinding bind(@NonNull View rootView) {
    // id holds the last required view looked up, so a missing one can be named in the error.
    // Views not checked for null may be absent in some layout variants.
    int id;
    missingId: {
      ConstraintLayout backView = rootView.findViewById(R.id.backView);

      // Required views are checked in the order btnClose, rvSelection, tvTitle; if both btnClose
      // and tvTitle are missing, the message names btnClose.
      id = R.id.btnClose;
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rvSelection;
      RecyclerView rvSelection = rootView.findViewById(id);
      if (rvSelection == null) {
        break missingId;
      }

      // A missing topGuide leaves the field null rather than failing, so bind also accepts layouts
      // without it.
      Guideline topGuide = rootView.findViewById(R.id.topGuide);

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityShadeSelectionBinding((ConstraintLayout) rootView, backView, btnClose,
          rvSelection, topGuide, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
