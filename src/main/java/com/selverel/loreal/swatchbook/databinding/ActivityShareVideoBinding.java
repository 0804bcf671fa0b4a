/*
 * Binds the activity_share_video layout: a ConstraintLayout root, a share button and a video view.
 * Either inflate overload builds the tree and calls bind. bind checks each required id in order
 * and constructs the binding only when all are found; otherwise it throws with the name of the
 * first missing id. backView and the root are the same object.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ActivityShareVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backView;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final VideoView videoView;

  private ActivityShareVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backView, @NonNull Button btnShare, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.backView = backView;
    this.btnShare = btnShare;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The inflater itself never attaches the
   * root; addView does.
   */
  @NonNull
  public static ActivityShareVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareVideoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // backView is the root cast, not a lookup, so it can never be reported missing. The cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout backView = (ConstraintLayout) rootView;

      // btnShare is looked up before videoView, so if both are absent the message names btnShare.
      id = R.id.btnShare;
      Button btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new ActivityShareVideoBinding((ConstraintLayout) rootView, backView, btnShare,
          videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
