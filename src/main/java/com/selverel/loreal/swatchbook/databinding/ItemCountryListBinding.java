/*
 * Binds item_country_list, a ConstraintLayout row made of a card holding a flag image, a selection
 * image, code and name texts and a separator view. inflate builds the tree and delegates to bind,
 * which resolves six IDs in a fixed order. All six must exist for a binding to be made; the first
 * missing one is named in a NullPointerException. The fields are final, so each binding refers to
 * the single row it was built from.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ItemCountryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvFlagContainer;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final View vSeparator;

  private ItemCountryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvFlagContainer, @NonNull ImageView ivFlag, @NonNull ImageView ivSelected,
      @NonNull TextView tvCountryCode, @NonNull TextView tvCountryName, @NonNull View vSeparator) {
    this.rootView = rootView;
    this.cvFlagContainer = cvFlagContainer;
    this.ivFlag = ivFlag;
    this.ivSelected = ivSelected;
    this.tvCountryCode = tvCountryCode;
    this.tvCountryName = tvCountryName;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the row is returned detached.
   */
  @NonNull
  public static ItemCountryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params; the actual add happens below, and
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_country_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryListBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it names the view that failed; with
    // cvFlagContainer, ivFlag and ivSelected present but tvCountryCode missing, the message names
    // tvCountryCode.
    int id;
    missingId: {
      id = R.id.cvFlagContainer;
      CardView cvFlagContainer = rootView.findViewById(id);
      if (cvFlagContainer == null) {
        break missingId;
      }

      id = R.id.ivFlag;
      ImageView ivFlag = rootView.findViewById(id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tvCountryCode;
      TextView tvCountryCode = rootView.findViewById(id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tvCountryName;
      TextView tvCountryName = rootView.findViewById(id);
      if (tvCountryName == null) {
        break missingId;
      }

      // vSeparator is typed as a plain View, so any view class carrying this ID passes the lookup.
      id = R.id.vSeparator;
      View vSeparator = rootView.findViewById(id);
      if (vSeparator == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemCountryListBinding((ConstraintLayout) rootView, cvFlagContainer, ivFlag,
          ivSelected, tvCountryCode, tvCountryName, vSeparator);
    }
    // The resource name is fetched only on this failure path, using the ID left in id by the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
