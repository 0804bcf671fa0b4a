/*
 * Wraps the color_group_thumb_view layout, whose root is a RelativeLayout, with typed fields for
 * its name label, thumbnail image and shimmer container. inflate creates the tree and delegates to
 * bind. bind checks five IDs in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first ID that is missing.
 */
package com.selverel.hairstyles.common.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selverel.hairstyles.common.R;
import com.selverel.hairstyles.widgets.CircularHighlightOverlay;

public final class ColorGroupThumbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView thumb;

  @NonNull
  public final ShimmerFrameLayout shimmerContainer;

  private ColorGroupThumbBinding(@NonNull RelativeLayout rootView, @NonNull TextView name,
      @NonNull ImageView thumb, @NonNull FrameLayout thumbFrame,
      @NonNull CircularHighlightOverlay selectedOverlay,
      @NonNull ShimmerFrameLayout shimmerContainer) {
    this.rootView = rootView;
    this.name = name;
    this.thumb = thumb;
    this.shimmerContainer = shimmerContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorGroupThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params. Attachment happens separately below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.color_group_thumb_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorGroupThumbBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first null. When several views are missing, the
    // exception names only the earliest, e.g. color_group_name before color_group_thumb.
    missingId: {
      id = R.id.color_group_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.color_group_thumb;
      ImageView thumb = rootView.findViewById(id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.color_group_thumb_frame;
      FrameLayout thumbFrame = rootView.findViewById(id);
      if (thumbFrame == null) {
        break missingId;
      }

      id = R.id.color_group_thumb_selected;
      CircularHighlightOverlay selectedOverlay = rootView.findViewById(id);
      if (selectedOverlay == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerContainer = rootView.findViewById(id);
      if (shimmerContainer == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout. Any other root type fails here with
      // ClassCastException, even though every lookup succeeded.
      return new ColorGroupThumbBinding((RelativeLayout) rootView, name, thumb, thumbFrame,
          selectedOverlay, shimmerContainer);
    }
    // getResourceName turns the numeric id left by the failed lookup into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
