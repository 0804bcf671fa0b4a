/*
 * Wraps the spinner_item_child layout: a ConstraintLayout root holding one required text view.
 * inflate builds the tree and calls bind. bind throws with the resource name of spinnerItemText
 * when that view is absent, and otherwise returns the binding.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class SpinnerItemChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView spinnerItemText;

  private SpinnerItemChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView spinnerItemText) {
    this.rootView = rootView;
    this.spinnerItemText = spinnerItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container to resolve its layout_ attributes and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_item_child, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemChildBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      // id is set first so the error below can name it after a break.
      id = R.id.spinnerItemText;
      TextView spinnerItemText = rootView.findViewById(id);
      if (spinnerItemText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new SpinnerItemChildBinding((ConstraintLayout) rootView, spinnerItemText);
    }
    // Only reached when spinnerItemText was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
