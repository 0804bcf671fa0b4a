/*
 * Binds the fragment_collection_item layout, a FrameLayout root containing one ImageView, to a
 * holder with a typed imageCollection field. Both inflate overloads end in bind, which looks up
 * the image by ID and throws if it is absent.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class FragmentCollectionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up under R.id.image_collection, whose resource name uses an underscore though the field
   * name does not.
   */
  @NonNull
  public final ImageView imageCollection;

  private FragmentCollectionItemBinding(@NonNull FrameLayout rootView,
                                        @NonNull ImageView imageCollection) {
    this.rootView = rootView;
    this.imageCollection = imageCollection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the FrameLayout itself as the returned view for bind. A parent, if
    // given, only contributes layout params.
    View root = inflater.inflate(R.layout.fragment_collection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectionItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The only required child. If it is missing, id still holds image_collection's ID, which
      // becomes the exception's resource name.
      id = R.id.image_collection;
      ImageView imageCollection = rootView.findViewById(id);
      if (imageCollection == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout, or ClassCastException is thrown here.
      return new FragmentCollectionItemBinding((FrameLayout) rootView, imageCollection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
