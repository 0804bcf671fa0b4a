/*
 * Wraps an inflated add_partner_button view tree and keeps direct references to its icon and
 * title, so callers do not need to look them up again. Either inflate overload parses the layout
 * and passes the root to bind. bind finds each child by ID and builds the instance through the
 * private constructor. bind can also be called on a view that was inflated elsewhere. All fields
 * are final and set once, so the binding reflects the tree as it was at bind time.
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

/**
 * This is a binding to the add_partner_button layout
 *
 */
public final class AddPartnerButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addSupplierIcon;

  @NonNull
  public final TextView addSupplierTitle;

  private AddPartnerButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addSupplierIcon, @NonNull TextView addSupplierTitle) {
    this.rootView = rootView;
    this.addSupplierIcon = addSupplierIcon;
    this.addSupplierTitle = addSupplierTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPartnerButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPartnerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from parent while still
    // returning the inflated root, which bind needs; inflating with true would return parent
    // instead.
    View root = inflater.inflate(R.layout.add_partner_button, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPartnerButtonBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.addSupplierIcon;
      ImageView addSupplierIcon = rootView.findViewById(id);
      if (addSupplierIcon == null) {
        break missingId;
      }

      id = R.id.addSupplierTitle;
      TextView addSupplierTitle = rootView.findViewById(id);
      if (addSupplierTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new AddPartnerButtonBinding((ConstraintLayout) rootView, addSupplierIcon,
          addSupplierTitle);
    }
    // id still holds the constant of the lookup that failed, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
