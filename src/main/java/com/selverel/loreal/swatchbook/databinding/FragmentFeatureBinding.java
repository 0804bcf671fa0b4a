/*
 * Binds R.layout.fragment_feature to five typed fields: featureTitle, an ImageView, a CardView, a
 * nested ConstraintLayout and a VideoView. inflate creates the tree and delegates to bind. bind
 * looks up the five children in a fixed order and either builds the holder or throws, naming the
 * first missing one. An instance keeps only the references passed to its private constructor and
 * exposes the root through getRoot.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class FragmentFeatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView featureTitle;

  @NonNull
  public final ImageView phoneContainer;

  @NonNull
  public final CardView videoCard;

  @NonNull
  public final ConstraintLayout videoContainer;

  @NonNull
  public final VideoView videoView;

  private FragmentFeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView featureTitle, @NonNull ImageView phoneContainer,
      @NonNull CardView videoCard, @NonNull ConstraintLayout videoContainer,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.featureTitle = featureTitle;
    this.phoneContainer = phoneContainer;
    this.videoCard = videoCard;
    this.videoContainer = videoContainer;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here because inflate with attach true returns the parent instead of the
    // new root, and bind needs the root. Adding the root by hand below keeps it in hand.
    View root = inflater.inflate(R.layout.fragment_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeatureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order and stop at the first null. For example, with featureTitle and
    // videoView both absent, only featureTitle's name reaches the exception.
    missingId: {
      TextView featureTitle = (TextView) rootView.findViewById(R.id.featureTitle);
      if (featureTitle == null) {
        id = R.id.featureTitle;
        break missingId;
      }

      ImageView phoneContainer = (ImageView) rootView.findViewById(R.id.phoneContainer);
      if (phoneContainer == null) {
        id = R.id.phoneContainer;
        break missingId;
      }

      CardView videoCard = (CardView) rootView.findViewById(R.id.videoCard);
      if (videoCard == null) {
        id = R.id.videoCard;
        break missingId;
      }

      ConstraintLayout videoContainer = (ConstraintLayout) rootView.findViewById(R.id.videoContainer);
      if (videoContainer == null) {
        id = R.id.videoContainer;
        break missingId;
      }

      // If a view with this id exists but is not a VideoView, the cast throws ClassCastException
      // rather than the missing-view NullPointerException.
      VideoView videoView = (VideoView) rootView.findViewById(R.id.videoView);
      if (videoView == null) {
        id = R.id.videoView;
        break missingId;
      }

      return new FragmentFeatureBinding((ConstraintLayout) rootView, featureTitle, phoneContainer,
          videoCard, videoContainer, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
