/*
 * Wraps the R.layout.fragment_media tree in a holder whose root doubles as the backView field,
 * beside a captionText TextView and an ImageView. inflate creates the tree and passes it to bind.
 * bind casts the root, looks up the two children in order, and either builds the holder or throws
 * with the first missing id.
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

public final class FragmentMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView imageView;

  private FragmentMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backView, @NonNull TextView captionText,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.backView = backView;
    this.captionText = captionText;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaBinding bind(@NonNull View rootView) {
    // The root view itself is the backView.
    ConstraintLayout backView = (ConstraintLayout) rootView;

    // Set only on the break path, so it is always assigned before getResourceName reads it.
    int id;
    missingId: {
      TextView captionText = (TextView) rootView.findViewById(R.id.captionText);
      if (captionText == null) {
        id = R.id.captionText;
        break missingId;
      }

      ImageView imageView = (ImageView) rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        id = R.id.imageView;
        break missingId;
      }

      // rootView and backView receive the same object, so getRoot() == backView holds for every
      // instance.
      return new FragmentMediaBinding(backView, backView, captionText, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
