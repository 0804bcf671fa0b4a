/*
 * Wraps the item_shade_selector_empty layout, whose ConstraintLayout root holds one required child
 * with ID view. Both inflate overloads inflate the layout unattached, optionally add it to parent,
 * and then hand the root to bind, which is the single place the child is looked up.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ItemShadeSelectorEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View view;

  private ItemShadeSelectorEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull View view) {
    this.rootView = rootView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShadeSelectorEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShadeSelectorEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets its layout parameters; attaching happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_shade_selector_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShadeSelectorEmptyBinding bind(@NonNull View rootView) {
    View view = rootView.findViewById(R.id.view);
    // With only one child there is no labelled block: a missing view throws at once, and the
    // message is built from the resource name of R.id.view.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.view)));
    }
    return new ItemShadeSelectorEmptyBinding((ConstraintLayout) rootView, view);
  }
}
