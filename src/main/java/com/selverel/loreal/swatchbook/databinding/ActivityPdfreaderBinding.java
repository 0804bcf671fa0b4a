/*
 * Binds the activity_pdfreader layout to typed references. inflate builds the tree with a
 * LinearLayout root, and bind resolves the six required children: a close button, a PhotoView
 * image, next and previous containers, a title TextView and a RelativeLayout tooltab. The fields
 * are fixed for the object's lifetime, and binding either finds all six or throws a
 * NullPointerException naming the first missing ID.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.selverel.loreal.swatchbook.R;

public final class ActivityPdfreaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCloseSettings;

  /**
   * A PhotoView from the chrisbanes photoview library, so zoom and pan gestures are handled by the
   * view itself.
   */
  @NonNull
  public final PhotoView image;

  /**
   * next and previous are LinearLayouts rather than buttons, so any click handling must be
   * attached to these containers.
   */
  @NonNull
  public final LinearLayout next;

  @NonNull
  public final LinearLayout previous;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final RelativeLayout tooltab;

  private ActivityPdfreaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnCloseSettings, @NonNull PhotoView image, @NonNull LinearLayout next,
      @NonNull LinearLayout previous, @NonNull TextView titleTV, @NonNull RelativeLayout tooltab) {
    this.rootView = rootView;
    this.btnCloseSettings = btnCloseSettings;
    this.image = image;
    this.next = next;
    this.previous = previous;
    this.titleTV = titleTV;
    this.tooltab = tooltab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfreaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfreaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so bind receives the root rather than parent; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pdfreader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfreaderBinding bind(@NonNull View rootView) {
    // Each lookup first records its ID in id, then breaks out of the labelled block on null. That
    // leaves id pointing at the first missing view for the error below.
    int id;
    missingId: {
      id = R.id.btnCloseSettings;
      ImageButton btnCloseSettings = rootView.findViewById(id);
      if (btnCloseSettings == null) {
        break missingId;
      }

      id = R.id.image;
      PhotoView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.next;
      LinearLayout next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.previous;
      LinearLayout previous = rootView.findViewById(id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.tooltab;
      RelativeLayout tooltab = rootView.findViewById(id);
      if (tooltab == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, once every lookup has passed; a different root
      // type throws ClassCastException.
      return new ActivityPdfreaderBinding((LinearLayout) rootView, btnCloseSettings, image, next,
          previous, titleTV, tooltab);
    }
    // For example, if btnCloseSettings is found but image is not, id stays R.id.image and its full
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
