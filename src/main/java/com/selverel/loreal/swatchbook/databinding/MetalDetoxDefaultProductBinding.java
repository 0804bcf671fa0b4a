/*
 * Gives typed access to the single image view of the metal_detox_default_product layout, whose
 * root is a LinearLayout. The inflate overloads inflate the layout, optionally attach it to
 * parent, and pass the root to bind. bind fails with an exception that names image_collection if
 * that child is absent.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class MetalDetoxDefaultProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageCollection;

  private MetalDetoxDefaultProductBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageCollection) {
    this.rootView = rootView;
    this.imageCollection = imageCollection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetalDetoxDefaultProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetalDetoxDefaultProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that parent only shapes its layout parameters;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.metal_detox_default_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetalDetoxDefaultProductBinding bind(@NonNull View rootView) {
    int id;
    // Only one ID is checked, so any break out of this block reports image_collection.
    missingId: {
      id = R.id.image_collection;
      ImageView imageCollection = rootView.findViewById(id);
      if (imageCollection == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new MetalDetoxDefaultProductBinding((LinearLayout) rootView, imageCollection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
