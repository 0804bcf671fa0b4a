/*
 * Binds the activity_technical_guide layout: a close button, the RecyclerView rvFranchises, a
 * title TextView and a RelativeLayout named tooltab, all under a ConstraintLayout root. inflate
 * builds the tree and hands its root to bind, which finds each view by id in the order declared.
 * The binding is constructed only after all four lookups succeed. The first failure stops the
 * sequence and throws a NullPointerException naming that id.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ActivityTechnicalGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnCloseSettings;

  @NonNull
  public final RecyclerView rvFranchises;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final RelativeLayout tooltab;

  /**
   * Private, so instances come only from bind, with every view already found.
   */
  private ActivityTechnicalGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnCloseSettings, @NonNull RecyclerView rvFranchises,
      @NonNull TextView titleTV, @NonNull RelativeLayout tooltab) {
    this.rootView = rootView;
    this.btnCloseSettings = btnCloseSettings;
    this.rvFranchises = rvFranchises;
    this.titleTV = titleTV;
    this.tooltab = tooltab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTechnicalGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it; otherwise
   * parent only shapes the root's layout params.
   */
  @NonNull
  public static ActivityTechnicalGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_technical_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTechnicalGuideBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The checks stop at the first null, so if btnCloseSettings and titleTV are both missing,
      // only btnCloseSettings is reported.
      id = R.id.btnCloseSettings;
      ImageButton btnCloseSettings = rootView.findViewById(id);
      if (btnCloseSettings == null) {
        break missingId;
      }

      id = R.id.rvFranchises;
      RecyclerView rvFranchises = rootView.findViewById(id);
      if (rvFranchises == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.tooltab;
      // The result of findViewById is cast to the variable's type, so a view of another class
      // under this id throws ClassCastException rather than the missing-view exception.
      RelativeLayout tooltab = rootView.findViewById(id);
      if (tooltab == null) {
        break missingId;
      }

      return new ActivityTechnicalGuideBinding((ConstraintLayout) rootView, btnCloseSettings,
          rvFranchises, titleTV, tooltab);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view's id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
