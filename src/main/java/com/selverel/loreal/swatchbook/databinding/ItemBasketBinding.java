/*
 * Holds direct references to the views of the item_basket layout, whose root is a MatrixView.
 * inflate creates the tree and passes its root to bind, which looks up six children by ID in a
 * fixed order and builds the binding only if every one is present. The fields are final, so a
 * binding stays tied to the tree it was made from; binding another tree needs another bind call.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;
import com.selverel.loreal.swatchbook.ui.MatrixView;

public final class ItemBasketBinding implements ViewBinding {
  @NonNull
  private final MatrixView rootView;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView shade;

  @NonNull
  public final TextView tvNumber;

  private ItemBasketBinding(@NonNull MatrixView rootView, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineTop, @NonNull ImageView image, @NonNull ImageView ivDelete,
      @NonNull ImageView shade, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineTop = guidelineTop;
    this.image = image;
    this.ivDelete = ivDelete;
    this.shade = shade;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public MatrixView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and has no container layout params
   * until someone adds it.
   */
  @NonNull
  public static ItemBasketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it shape the root's layout params while attaching stays with
    // the addView branch; that branch throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_basket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasketBinding bind(@NonNull View rootView) {
    // id always holds the last ID looked up, so when a lookup fails and the labeled block is left,
    // the exception names exactly that view. For example, if both guidelines exist but image does
    // not, the message names image, even if later views are missing too.
    int id;
    missingId: {
      id = R.id.guidelineLeft;
      Guideline guidelineLeft = rootView.findViewById(id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = rootView.findViewById(id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.shade;
      ImageView shade = rootView.findViewById(id);
      if (shade == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, so no field is null; the cast throws
      // ClassCastException if the given root is not a MatrixView.
      return new ItemBasketBinding((MatrixView) rootView, guidelineLeft, guidelineTop, image,
          ivDelete, shade, tvNumber);
    }
    // Reached only through a break; the numeric ID is turned into its resource name just for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
