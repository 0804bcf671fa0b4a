/*
 * Binds the brand screen layout to typed references for six required child views, among them a
 * RecyclerView, rvFranchises, and a nested ConstraintLayout, tooltab. inflate builds the tree and
 * hands its root to bind. bind resolves the six IDs in order and either builds the binding or
 * throws naming the first absent ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ActivityBrandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, not Button, so the layout element behind btnApply must be a TextView or a
   * subclass of it.
   */
  @NonNull
  public final TextView btnApply;

  @NonNull
  public final ImageButton btnCloseSettings;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final RecyclerView rvFranchises;

  @NonNull
  public final TextView titleTV;

  /**
   * Looked up by ID and typed as ConstraintLayout, the same type as the root; getRoot returns the
   * root, not this field.
   */
  @NonNull
  public final ConstraintLayout tooltab;

  private ActivityBrandBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnApply,
      @NonNull ImageButton btnCloseSettings, @NonNull TextView descTV,
      @NonNull RecyclerView rvFranchises, @NonNull TextView titleTV,
      @NonNull ConstraintLayout tooltab) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCloseSettings = btnCloseSettings;
    this.descTV = descTV;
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
  public static ActivityBrandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root without attaching it;
    // attaching, when asked, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnApply;
      TextView btnApply = rootView.findViewById(id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnCloseSettings;
      ImageButton btnCloseSettings = rootView.findViewById(id);
      if (btnCloseSettings == null) {
        break missingId;
      }

      id = R.id.descTV;
      TextView descTV = rootView.findViewById(id);
      if (descTV == null) {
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
      ConstraintLayout tooltab = rootView.findViewById(id);
      if (tooltab == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null values; the root must be a
      // ConstraintLayout or the cast throws.
      return new ActivityBrandBinding((ConstraintLayout) rootView, btnApply, btnCloseSettings,
          descTV, rvFranchises, titleTV, tooltab);
    }
    // id still holds the lookup that failed, so the message names that one view in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
