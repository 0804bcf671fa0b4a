/*
 * Holds typed references to the views of the widget_bottom_scroller_button layout. inflate builds
 * the view tree and hands its root to bind. bind looks up the button and the shimmer container by
 * ID and uses the root itself as the container. It fails with the resource name of the first ID it
 * cannot find.
 */
package com.selverel.hairstyles.common.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selverel.hairstyles.common.R;

public final class BottomScrollerButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bottomScrollerButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ShimmerFrameLayout shimmerContainer;

  private BottomScrollerButtonBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bottomScrollerButton, @NonNull FrameLayout container,
      @NonNull ShimmerFrameLayout shimmerContainer) {
    this.rootView = rootView;
    this.bottomScrollerButton = bottomScrollerButton;
    this.container = container;
    this.shimmerContainer = shimmerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomScrollerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater give the root the parent's layout params.
    // The addView on the next line needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_bottom_scroller_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomScrollerButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's ID. The
    // code after the block turns that ID into a resource name for the exception.
    missingId: {
      id = R.id.bottom_scroller_button;
      ImageView bottomScrollerButton = rootView.findViewById(id);
      if (bottomScrollerButton == null) {
        break missingId;
      }

      // The cast needs the root to be a FrameLayout. Any other root throws ClassCastException
      // here, not the missing-ID exception.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerContainer = rootView.findViewById(id);
      if (shimmerContainer == null) {
        break missingId;
      }

      return new BottomScrollerButtonBinding((FrameLayout) rootView, bottomScrollerButton,
          rootLayout, shimmerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
