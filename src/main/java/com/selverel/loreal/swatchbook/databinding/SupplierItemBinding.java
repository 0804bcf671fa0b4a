/*
 * Holds typed references to the views of the supplier_item layout, so callers reach a title, two
 * section titles and an edit button without repeated lookups. Both inflate overloads end in bind.
 * bind finds each required child by ID under a FormItemLayout root and builds the instance through
 * the private constructor. It can also wrap a view tree inflated elsewhere. A failed lookup ends
 * in a NullPointerException naming the missing resource, so a built instance always has every
 * field set.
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

public final class SupplierItemBinding implements ViewBinding {
  /**
   * The layout's top-level view, cast from the view handed to bind and returned by getRoot.
   */
  @NonNull
  private final FormItemLayout rootView;

  @NonNull
  public final FormSectionTitle channelsTextView;

  @NonNull
  public final FormIconButton editSupplier;

  @NonNull
  public final FormSectionTitle partnersTextView;

  @NonNull
  public final FormSectionTitle titleTextView;

  private SupplierItemBinding(@NonNull FormItemLayout rootView,
      @NonNull FormSectionTitle channelsTextView, @NonNull FormIconButton editSupplier,
      @NonNull FormSectionTitle partnersTextView, @NonNull FormSectionTitle titleTextView) {
    this.rootView = rootView;
    this.channelsTextView = channelsTextView;
    this.editSupplier = editSupplier;
    this.partnersTextView = partnersTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FormItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupplierItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupplierItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are resolved against it, while
    // attaching is done by hand below. With attachToParent true the parent must not be null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.supplier_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupplierItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the exception names the
      // earliest one, starting with channelsTextView.
      id = R.id.channelsTextView;
      FormSectionTitle channelsTextView = rootView.findViewById(id);
      if (channelsTextView == null) {
        break missingId;
      }

      id = R.id.editSupplier;
      FormIconButton editSupplier = rootView.findViewById(id);
      if (editSupplier == null) {
        break missingId;
      }

      id = R.id.partnersTextView;
      FormSectionTitle partnersTextView = rootView.findViewById(id);
      if (partnersTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      FormSectionTitle titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FormItemLayout.
      return new SupplierItemBinding((FormItemLayout) rootView, channelsTextView, editSupplier,
          partnersTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
