/*
 * Binds item_family, a ConstraintLayout root with a single RoundedTextView. inflate builds the
 * tree and calls bind, which resolves that one ID and wraps it with the root, or throws naming the
 * ID if it is absent.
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
import com.selverel.loreal.swatchbook.ui.RoundedTextView;

public final class ItemFamilyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedTextView familyName;

  private ItemFamilyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedTextView familyName) {
    this.rootView = rootView;
    this.familyName = familyName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only sets layout params here; attaching is done by addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only ID that can be reported is familyName.
    missingId: {
      id = R.id.familyName;
      RoundedTextView familyName = rootView.findViewById(id);
      if (familyName == null) {
        break missingId;
      }

      // Casts the root; a root that is not a ConstraintLayout throws ClassCastException here.
      return new ItemFamilyBinding((ConstraintLayout) rootView, familyName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
