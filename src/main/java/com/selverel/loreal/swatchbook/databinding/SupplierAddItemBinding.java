/*
 * Wraps the supplier_add_item layout, whose root is a FormItemLayout holding an icon button and a
 * section title from the app's form components. inflate builds the tree and calls bind. bind
 * requires both children, checking the icon first, and throws with the resource name of the first
 * one absent. Otherwise it casts the root and builds the binding.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;
import com.selverel.loreal.swatchbook.ui.component.form.FormIconButton;
import com.selverel.loreal.swatchbook.ui.component.form.FormItemLayout;
import com.selverel.loreal.swatchbook.ui.component.form.FormSectionTitle;

public final class SupplierAddItemBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind requires it to be a FormItemLayout.
   */
  @NonNull
  private final FormItemLayout rootView;

  @NonNull
  public final FormIconButton addSupplierIcon;

  @NonNull
  public final FormSectionTitle addSupplierTitle;

  private SupplierAddItemBinding(@NonNull FormItemLayout rootView,
      @NonNull FormIconButton addSupplierIcon, @NonNull FormSectionTitle addSupplierTitle) {
    this.rootView = rootView;
    this.addSupplierIcon = addSupplierIcon;
    this.addSupplierTitle = addSupplierTitle;
  }

  @Override
  @NonNull
  public FormItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupplierAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupplierAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the parent's layout params for the root
    // while leaving attachment to attachToParent.
    View root = inflater.inflate(R.layout.supplier_add_item, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupplierAddItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it holds the id that failed; with
      // both children absent, addSupplierIcon is named.
      id = R.id.addSupplierIcon;
      FormIconButton addSupplierIcon = rootView.findViewById(id);
      if (addSupplierIcon == null) {
        break missingId;
      }

      id = R.id.addSupplierTitle;
      FormSectionTitle addSupplierTitle = rootView.findViewById(id);
      if (addSupplierTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FormItemLayout, even when both children
      // were found.
      return new SupplierAddItemBinding((FormItemLayout) rootView, addSupplierIcon,
          addSupplierTitle);
    }
    // Reached only through a break; getResourceName gives the package:type/entry name of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
