/*
 * Holds typed references to the views of the item_shade_selector layout so callers reach them
 * without repeated lookups. Both inflate overloads funnel into bind, and a caller may also pass an
 * already inflated root to bind directly. bind looks up the four required children in a fixed
 * order and either builds the holder or throws, naming the first child it could not find.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.selverel.loreal.swatchbook.R;

public final class ItemShadeSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView ivShade;

  @NonNull
  public final View newIndicator;

  @NonNull
  public final TextView tvNumber;

  private ItemShadeSelectorBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView ivShade,
      @NonNull View newIndicator, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.ivShade = ivShade;
    this.newIndicator = newIndicator;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShadeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShadeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent supply layout parameters for the root while holding back the
    // attach, so the addView below is the only place the root joins parent.
    View root = inflater.inflate(R.layout.item_shade_selector, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShadeSelectorBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the latest lookup, so a break leaves it naming the first missing
    // view. For example, if animation_view and ivShade are found but newIndicator is not, the
    // message names newIndicator and tvNumber is never looked up.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.ivShade;
      ImageView ivShade = rootView.findViewById(id);
      if (ivShade == null) {
        break missingId;
      }

      id = R.id.newIndicator;
      View newIndicator = rootView.findViewById(id);
      if (newIndicator == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type fails here with a
      // ClassCastException even when all four children were found.
      return new ItemShadeSelectorBinding((FrameLayout) rootView, animationView, ivShade,
          newIndicator, tvNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
