/*
 * Binds the item_board_corpo_list layout, a ConstraintLayout root, to its LinearLayout and
 * RecyclerView children. inflate builds the tree and calls bind, which resolves both IDs and
 * returns a binding, or throws naming the first ID that is absent.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ItemBoardCorpoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout proLayout;

  @NonNull
  public final RecyclerView rvCorpo;

  private ItemBoardCorpoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout proLayout, @NonNull RecyclerView rvCorpo) {
    this.rootView = rootView;
    this.proLayout = proLayout;
    this.rvCorpo = rvCorpo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoardCorpoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoardCorpoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so a given parent still
    // supplies layout params whether or not the root is attached.
    View root = inflater.inflate(R.layout.item_board_corpo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoardCorpoListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, proLayout first, so when both views are missing the error
      // names proLayout only.
      id = R.id.proLayout;
      LinearLayout proLayout = rootView.findViewById(id);
      if (proLayout == null) {
        break missingId;
      }

      id = R.id.rvCorpo;
      RecyclerView rvCorpo = rootView.findViewById(id);
      if (rvCorpo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemBoardCorpoListBinding((ConstraintLayout) rootView, proLayout, rvCorpo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
