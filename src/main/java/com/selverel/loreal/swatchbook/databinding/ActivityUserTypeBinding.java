/*
 * Binds the activity_user_type layout: a ConstraintLayout root with two required image buttons,
 * btnB2B and btnB2C. Either inflate overload inflates the layout and calls bind. bind looks up
 * each button by id and either returns the binding or throws a NullPointerException carrying the
 * missing id's resource name.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ActivityUserTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnB2B;

  @NonNull
  public final ImageButton btnB2C;

  private ActivityUserTypeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnB2B,
      @NonNull ImageButton btnB2C) {
    this.rootView = rootView;
    this.btnB2B = btnB2B;
    this.btnB2C = btnB2C;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; attaching is done by addView, never by
   * the inflater.
   */
  @NonNull
  public static ActivityUserTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserTypeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // btnB2B is checked before btnB2C, so if both are absent the exception names btnB2B.
      id = R.id.btnB2B;
      ImageButton btnB2B = rootView.findViewById(id);
      if (btnB2B == null) {
        break missingId;
      }

      id = R.id.btnB2C;
      ImageButton btnB2C = rootView.findViewById(id);
      if (btnB2C == null) {
        break missingId;
      }

      // Reached only with both buttons found; the root cast fails if the root is not a
      // ConstraintLayout.
      return new ActivityUserTypeBinding((ConstraintLayout) rootView, btnB2B, btnB2C);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
