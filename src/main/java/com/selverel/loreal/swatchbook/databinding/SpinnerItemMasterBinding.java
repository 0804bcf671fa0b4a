/*
 * Wraps the spinner_item_master layout: a ConstraintLayout root with a border view, a group
 * indicator image and a text view. inflate builds the tree and calls bind. bind requires all three
 * children, checks them in the order border, ivGroupIndicator, spinnerItemText, and throws naming
 * the first one that is missing. It shares the spinnerItemText id with the child row binding, so
 * code handling either row can find its label the same way.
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

public final class SpinnerItemMasterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View border;

  @NonNull
  public final ImageView ivGroupIndicator;

  @NonNull
  public final TextView spinnerItemText;

  private SpinnerItemMasterBinding(@NonNull ConstraintLayout rootView, @NonNull View border,
      @NonNull ImageView ivGroupIndicator, @NonNull TextView spinnerItemText) {
    this.rootView = rootView;
    this.border = border;
    this.ivGroupIndicator = ivGroupIndicator;
    this.spinnerItemText = spinnerItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemMasterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the parent's layout params for the root
    // while leaving attachment to attachToParent.
    View root = inflater.inflate(R.layout.spinner_item_master, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemMasterBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    // The first failed lookup ends the block, so if border and spinnerItemText are both absent the
    // message names border.
    missingId: {
      id = R.id.border;
      View border = rootView.findViewById(id);
      if (border == null) {
        break missingId;
      }

      id = R.id.ivGroupIndicator;
      ImageView ivGroupIndicator = rootView.findViewById(id);
      if (ivGroupIndicator == null) {
        break missingId;
      }

      id = R.id.spinnerItemText;
      TextView spinnerItemText = rootView.findViewById(id);
      if (spinnerItemText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, after all three children
      // were found.
      return new SpinnerItemMasterBinding((ConstraintLayout) rootView, border, ivGroupIndicator,
          spinnerItemText);
    }
    // Reached only through a break, with id still holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
