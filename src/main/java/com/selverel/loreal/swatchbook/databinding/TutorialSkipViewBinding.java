/*
 * Wraps tutorial_skip_view, exposing a skip Button and the FrameLayout root, which is also
 * available as wrapper. inflate builds the tree and passes it to bind, where only skipButton is
 * looked up. If it is absent, a NullPointerException names its ID.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class TutorialSkipViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button skipButton;

  /**
   * Refers to the same FrameLayout that getRoot returns.
   */
  @NonNull
  public final FrameLayout wrapper;

  private TutorialSkipViewBinding(@NonNull FrameLayout rootView, @NonNull Button skipButton,
      @NonNull FrameLayout wrapper) {
    this.rootView = rootView;
    this.skipButton = skipButton;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialSkipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialSkipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the returned root is always the inflated
    // FrameLayout, even when it is added to a parent.
    View root = inflater.inflate(R.layout.tutorial_skip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialSkipViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.skipButton;
      Button skipButton = rootView.findViewById(id);
      if (skipButton == null) {
        break missingId;
      }

      // With only one lookup, the missingId exit can only ever report skipButton. Taking wrapper
      // from the root cannot fail except by ClassCastException.
      FrameLayout wrapper = (FrameLayout) rootView;

      return new TutorialSkipViewBinding((FrameLayout) rootView, skipButton, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
