/*
 * Binds the activity_zoom_picture layout: a ConstraintLayout root, a close button and a PhotoView
 * for the zoomable image. Either inflate overload builds the tree and calls bind. bind checks the
 * two looked-up ids in order and returns the binding only when both are found; otherwise it throws
 * a NullPointerException naming the missing id. backView is the root itself.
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

import com.github.chrisbanes.photoview.PhotoView;
import com.selverel.loreal.swatchbook.R;

public final class ActivityZoomPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final PhotoView imageView;

  private ActivityZoomPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backView, @NonNull ImageButton btnClose,
      @NonNull PhotoView imageView) {
    this.rootView = rootView;
    this.backView = backView;
    this.btnClose = btnClose;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZoomPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityZoomPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_zoom_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZoomPictureBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The root is cast and reused as backView, so no lookup is made; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout backView = (ConstraintLayout) rootView;

      // btnClose is checked before imageView, so if both are missing the message names btnClose.
      id = R.id.btnClose;
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.imageView;
      // The found view is cast to PhotoView on assignment; a plain ImageView with this id would
      // throw ClassCastException instead of the missing-view exception.
      PhotoView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      return new ActivityZoomPictureBinding((ConstraintLayout) rootView, backView, btnClose,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
