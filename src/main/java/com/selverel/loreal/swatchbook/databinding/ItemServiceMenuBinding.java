/*
 * Binds the item_service_menu layout to typed references: an ImageButton, a CardView, a
 * RelativeLayout and a TextView under a ConstraintLayout root. Callers either inflate through one
 * of the two inflate overloads or pass an existing view to bind. Either way every reference is
 * resolved once, and a missing one stops construction with an exception that names it.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ItemServiceMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnLock;

  @NonNull
  public final CardView serviceMenuCard;

  @NonNull
  public final RelativeLayout serviceMenuCardContainer;

  @NonNull
  public final TextView serviceMenuItemText;

  /**
   * Private, so instances come only from bind, which has already checked that each argument was
   * found.
   */
  private ItemServiceMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnLock, @NonNull CardView serviceMenuCard,
      @NonNull RelativeLayout serviceMenuCardContainer, @NonNull TextView serviceMenuItemText) {
    this.rootView = rootView;
    this.btnLock = btnLock;
    this.serviceMenuCard = serviceMenuCard;
    this.serviceMenuCardContainer = serviceMenuCardContainer;
    this.serviceMenuItemText = serviceMenuItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached view whose layout params are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here: attaching through the inflater would return the
    // parent instead of the layout root, which bind needs.
    View root = inflater.inflate(R.layout.item_service_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceMenuBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      // findViewById searches the root and all its descendants, so these views need not be direct
      // children of the root.
      id = R.id.btnLock;
      ImageButton btnLock = rootView.findViewById(id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.serviceMenuCard;
      CardView serviceMenuCard = rootView.findViewById(id);
      if (serviceMenuCard == null) {
        break missingId;
      }

      id = R.id.serviceMenuCardContainer;
      RelativeLayout serviceMenuCardContainer = rootView.findViewById(id);
      if (serviceMenuCardContainer == null) {
        break missingId;
      }

      id = R.id.serviceMenuItemText;
      TextView serviceMenuItemText = rootView.findViewById(id);
      if (serviceMenuItemText == null) {
        break missingId;
      }

      return new ItemServiceMenuBinding((ConstraintLayout) rootView, btnLock, serviceMenuCard,
          serviceMenuCardContainer, serviceMenuItemText);
    }
    // The message uses the package:type/entry form of the name, so a missing card is reported with
    // a name ending in id/serviceMenuCard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
