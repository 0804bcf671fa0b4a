/*
 * Wraps the color_results layout: two image buttons, a RecyclerView and a result text view under a
 * ConstraintLayout root. inflate creates the tree, and bind resolves the four children in this
 * order: add button, lock button, list, result text. A partial layout is reported by the first
 * absent view in that order. Nothing here sets adapters, listeners or text on these views; the
 * binding only holds references.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

/**
 * This is the binding to the color_results layout
 *
 */
public final class ColorResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnAddContent and btnLockAddContent have separate IDs and both are required, so a layout
   * lacking either one fails in bind.
   */
  @NonNull
  public final ImageButton btnAddContent;

  @NonNull
  public final ImageButton btnLockAddContent;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final TextView txtResult;

  private ColorResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnAddContent, @NonNull ImageButton btnLockAddContent,
      @NonNull RecyclerView rvColor, @NonNull TextView txtResult) {
    this.rootView = rootView;
    this.btnAddContent = btnAddContent;
    this.btnLockAddContent = btnLockAddContent;
    this.rvColor = rvColor;
    this.txtResult = txtResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the color_results root; addView below
    // does the attaching when asked.
    View root = inflater.inflate(R.layout.color_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorResultsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnAddContent;
      ImageButton btnAddContent = rootView.findViewById(id);
      if (btnAddContent == null) {
        break missingId;
      }

      id = R.id.btnLockAddContent;
      ImageButton btnLockAddContent = rootView.findViewById(id);
      if (btnLockAddContent == null) {
        break missingId;
      }

      id = R.id.rvColor;
      // The view with this ID must be an androidx RecyclerView; a view of another type fails the
      // cast on assignment.
      RecyclerView rvColor = rootView.findViewById(id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.txtResult;
      TextView txtResult = rootView.findViewById(id);
      if (txtResult == null) {
        break missingId;
      }

      // For example, if btnLockAddContent and txtResult are both absent, the break at the lock
      // button fires first and only that ID is named.
      return new ColorResultsBinding((ConstraintLayout) rootView, btnAddContent, btnLockAddContent,
          rvColor, txtResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
