/*
 * Connects the activity_save layout to typed fields. inflate builds the view tree and hands its
 * root to bind, which finds the one required child and stores it together with the root. Callers
 * that already hold an inflated tree can call bind directly and get the same check and the same
 * error.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ActivitySaveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout itemViewerFrame;

  @NonNull
  public final ConstraintLayout mainLayout;

  private ActivitySaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout itemViewerFrame, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.itemViewerFrame = itemViewerFrame;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can give the root layout params that suit that parent,
    // without adding it; the addView below does the attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaveBinding bind(@NonNull View rootView) {
    // id holds the last required view looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.itemViewerFrame;
      FrameLayout itemViewerFrame = rootView.findViewById(id);
      if (itemViewerFrame == null) {
        break missingId;
      }

      // mainLayout is the root itself, so it and getRoot() return the same object; the root must
      // be a ConstraintLayout or these casts throw ClassCastException.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      return new ActivitySaveBinding((ConstraintLayout) rootView, itemViewerFrame, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
