/*
 * Wraps the item_animation layout. inflate builds the view tree and hands its root to bind, which
 * finds the one required image by ID and keeps it with the root in final fields, so callers reach
 * the views without repeated lookups.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ItemAnimationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView animationImage;

  @NonNull
  public final ConstraintLayout backLayout;

  private ItemAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView animationImage, @NonNull ConstraintLayout backLayout) {
    this.rootView = rootView;
    this.animationImage = animationImage;
    this.backLayout = backLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is left detached and gets no layout params from a container.
   */
  @NonNull
  public static ItemAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here: a given parent only supplies layout params, and
    // the branch below adds the root by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnimationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animationImage;
      ImageView animationImage = rootView.findViewById(id);
      if (animationImage == null) {
        break missingId;
      }

      // backLayout is the root itself, cast rather than looked up, so it and getRoot return the
      // same object and a non-ConstraintLayout root fails with ClassCastException.
      ConstraintLayout backLayout = (ConstraintLayout) rootView;

      return new ItemAnimationBinding((ConstraintLayout) rootView, animationImage, backLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
