/*
 * Gives typed access to the roots, middles and tips ProductBar views that the
 * widget_complex_product_bar_holder layout places inside a caller-supplied parent. inflate adds
 * the layout's views directly to that parent and then binds the parent itself. As a result, the
 * parent, not a newly created view, becomes the binding's root. bind fails with the resource name
 * of the first missing ID.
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

public final class ComplexProductBarHolderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProductBar middlesProductBar;

  @NonNull
  public final ProductBar rootsProductBar;

  @NonNull
  public final ProductBar tipsProductBar;

  private ComplexProductBarHolderBinding(@NonNull View rootView,
      @NonNull ProductBar middlesProductBar, @NonNull ProductBar rootsProductBar,
      @NonNull ProductBar tipsProductBar) {
    this.rootView = rootView;
    this.middlesProductBar = middlesProductBar;
    this.rootsProductBar = rootsProductBar;
    this.tipsProductBar = tipsProductBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComplexProductBarHolderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" rather than deeper in the inflater. The
    // layout is inflated into the parent and the parent is searched afterwards.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to parent, so the lookups bind runs on
    // parent can find them.
    inflater.inflate(R.layout.widget_complex_product_bar_holder, parent);
    return bind(parent);
  }

  @NonNull
  public static ComplexProductBarHolderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null in the order middles, roots, tips, and that ID is the one
    // reported.
    missingId: {
      id = R.id.middles_product_bar;
      ProductBar middlesProductBar = rootView.findViewById(id);
      if (middlesProductBar == null) {
        break missingId;
      }

      id = R.id.roots_product_bar;
      ProductBar rootsProductBar = rootView.findViewById(id);
      if (rootsProductBar == null) {
        break missingId;
      }

      id = R.id.tips_product_bar;
      ProductBar tipsProductBar = rootView.findViewById(id);
      if (tipsProductBar == null) {
        break missingId;
      }

      return new ComplexProductBarHolderBinding(rootView, middlesProductBar, rootsProductBar,
          tipsProductBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
