/*
 * Binds the start_activity layout, whose root is a RelativeLayout, exposing the gallery image, the
 * embedded LiveColoringPage and a progress bar. The one-argument inflate creates the tree with no
 * parent, and the three-argument form can attach it. Both forms end in bind, which requires four
 * IDs and a RelativeLayout root and throws naming the first missing ID.
 */
package com.selverel.hairstyles.common.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selverel.hairstyles.common.R;
import com.selverel.hairstyles.pages.LiveColoringPage;

public final class StartActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageFromGallery;

  @NonNull
  public final LiveColoringPage liveColoringPage;

  @NonNull
  public final ProgressBar progressBar;

  private StartActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageFromGallery, @NonNull LiveColoringPage liveColoringPage,
      @NonNull FrameLayout controlledBottomBar, @NonNull RelativeLayout rootLayout,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.imageFromGallery = imageFromGallery;
    this.liveColoringPage = liveColoringPage;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means no parent layout params are applied and
    // addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only supplies layout params. The separate addView needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.start_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_from_gallery;
      ImageView imageFromGallery = rootView.findViewById(id);
      if (imageFromGallery == null) {
        break missingId;
      }

      id = R.id.live_coloring_page;
      LiveColoringPage liveColoringPage = rootView.findViewById(id);
      if (liveColoringPage == null) {
        break missingId;
      }

      // The bottom bar gets no field but must exist; a layout without it fails bind here.
      id = R.id.loreal_controlled_bottom_bar;
      FrameLayout controlledBottomBar = rootView.findViewById(id);
      if (controlledBottomBar == null) {
        break missingId;
      }

      // The cast runs before the progress_bar lookup. A non-RelativeLayout root therefore throws
      // ClassCastException here, even when progress_bar is also missing.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The same root object is passed both as rootView and as rootLayout.
      return new StartActivityBinding((RelativeLayout) rootView, imageFromGallery, liveColoringPage,
          controlledBottomBar, rootLayout, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
