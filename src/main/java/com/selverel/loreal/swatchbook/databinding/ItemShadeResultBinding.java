/*
 * Binds item_shade_result, a ConstraintLayout root with one image view and one text view, so
 * callers read them as fields instead of searching each time. inflate builds the tree and calls
 * bind, which either finds both children or throws naming the first absent ID.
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

public final class ItemShadeResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivShade;

  @NonNull
  public final TextView shadeNumber;

  /**
   * Private, so bind is the only way in, and it calls this only after both lookups succeeded.
   */
  private ItemShadeResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivShade,
      @NonNull TextView shadeNumber) {
    this.rootView = rootView;
    this.ivShade = ivShade;
    this.shadeNumber = shadeNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShadeResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShadeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is left to the check below.
    View root = inflater.inflate(R.layout.item_shade_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShadeResultBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      // ivShade is looked up before shadeNumber, so it is the one reported when both are missing.
      id = R.id.ivShade;
      ImageView ivShade = rootView.findViewById(id);
      if (ivShade == null) {
        break missingId;
      }

      id = R.id.shadeNumber;
      TextView shadeNumber = rootView.findViewById(id);
      if (shadeNumber == null) {
        break missingId;
      }

      return new ItemShadeResultBinding((ConstraintLayout) rootView, ivShade, shadeNumber);
    }
    // The message is built from the resource name of the ID, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
