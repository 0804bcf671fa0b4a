/*
 * Exposes the RecyclerView and the selection-rectangle ImageView from widget_product_bar, after
 * they are inflated straight into a given parent. inflate attaches the layout to that parent and
 * binds the parent, which therefore becomes the root. bind requires both IDs and throws a
 * NullPointerException naming the first missing one.
 */
package com.selverel.hairstyles.common.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selverel.hairstyles.common.R;

import java.util.Objects;

public final class ProductBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView bottomScrollerRecyclerView;

  @NonNull
  public final ImageView selectedProductRect;

  private ProductBarBinding(@NonNull View rootView,
      @NonNull RecyclerView bottomScrollerRecyclerView, @NonNull ImageView selectedProductRect) {
    this.rootView = rootView;
    this.bottomScrollerRecyclerView = bottomScrollerRecyclerView;
    this.selectedProductRect = selectedProductRect;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // This attaching inflate makes the views children of parent, so bind(parent) finds them and
    // getRoot returns the parent.
    inflater.inflate(R.layout.widget_product_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ProductBarBinding bind(@NonNull View rootView) {
    int id;
    // The recycler view is checked first and selected_product_rect second. If both are missing,
    // only bottom_scroller_recycler_view is reported.
    missingId: {
      id = R.id.bottom_scroller_recycler_view;
      RecyclerView bottomScrollerRecyclerView = rootView.findViewById(id);
      if (bottomScrollerRecyclerView == null) {
        break missingId;
      }

      id = R.id.selected_product_rect;
      ImageView selectedProductRect = rootView.findViewById(id);
      if (selectedProductRect == null) {
        break missingId;
      }

      return new ProductBarBinding(rootView, bottomScrollerRecyclerView, selectedProductRect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
