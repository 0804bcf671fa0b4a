/*
 * Binds the item_media layout: an addLayout container, the captionText, contentTV and plus text
 * views, and the deleteBtn and imageView images. inflate creates the tree and delegates to bind.
 * bind searches for the six children one after another; at the first one it cannot find, it throws
 * with that view's resource name instead of returning a holder with a null field.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ItemMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by id, unlike rootView, which bind obtains by casting the view it was given.
   */
  @NonNull
  public final ConstraintLayout addLayout;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView contentTV;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView plus;

  private ItemMediaBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout addLayout,
      @NonNull TextView captionText, @NonNull TextView contentTV, @NonNull ImageView deleteBtn,
      @NonNull ImageView imageView, @NonNull TextView plus) {
    this.rootView = rootView;
    this.addLayout = addLayout;
    this.captionText = captionText;
    this.contentTV = contentTV;
    this.deleteBtn = deleteBtn;
    this.imageView = imageView;
    this.plus = plus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates using the parent only to build suitable layout params. When attachToParent is true
   * the root is added through addView, which throws NullPointerException on a null parent.
   */
  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is overwritten before each lookup, so after a break it holds the identifier of the view
    // that failed.
    missingId: {
      id = R.id.addLayout;
      ConstraintLayout addLayout = rootView.findViewById(id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = rootView.findViewById(id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.contentTV;
      TextView contentTV = rootView.findViewById(id);
      if (contentTV == null) {
        break missingId;
      }

      // Example: with deleteBtn and plus both absent, the run breaks here and the message names
      // deleteBtn; plus is never looked up.
      id = R.id.deleteBtn;
      ImageView deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.plus;
      TextView plus = rootView.findViewById(id);
      if (plus == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout causes ClassCastException here, and only after all
      // six lookups succeed.
      return new ItemMediaBinding((ConstraintLayout) rootView, addLayout, captionText, contentTV,
          deleteBtn, imageView, plus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
