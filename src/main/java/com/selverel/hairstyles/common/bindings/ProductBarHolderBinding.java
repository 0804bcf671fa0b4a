/*
 * Binds the single ProductBar with ID product_try_on_lip_product_bar that
 * widget_product_bar_holder adds to a caller's parent. inflate attaches the layout to the parent
 * and binds the parent, so the parent is the root. bind throws a NullPointerException with the
 * resource name if the bar is absent.
 */
package com.selverel.hairstyles.common.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selverel.hairstyles.colorbar.ProductBar;
import com.selverel.hairstyles.common.R;

import java.util.Objects;

public final class ProductBarHolderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProductBar productTryOnLipProductBar;

  private ProductBarHolderBinding(@NonNull View rootView,
      @NonNull ProductBar productTryOnLipProductBar) {
    this.rootView = rootView;
    this.productTryOnLipProductBar = productTryOnLipProductBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductBarHolderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with the message "parent", because the layout is inflated
    // into it and then searched.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.widget_product_bar_holder, parent);
    return bind(parent);
  }

  @NonNull
  public static ProductBarHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.product_try_on_lip_product_bar;
      ProductBar productTryOnLipProductBar = rootView.findViewById(id);
      if (productTryOnLipProductBar == null) {
        break missingId;
      }

      return new ProductBarHolderBinding(rootView, productTryOnLipProductBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
