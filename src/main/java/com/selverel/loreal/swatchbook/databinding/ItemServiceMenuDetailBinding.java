/*
 * Binds item_service_menu_detail, a layout with one image view and one title text view under a
 * ConstraintLayout root. inflate produces the view tree and passes it to bind. bind resolves both
 * children by ID and either returns a binding or throws naming the missing one.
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

public final class ItemServiceMenuDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the root by R.id.imageServiceMenu, and non-null once construction succeeds.
   */
  @NonNull
  public final ImageView imageServiceMenu;

  @NonNull
  public final TextView serviceTitleTV;

  private ItemServiceMenuDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageServiceMenu, @NonNull TextView serviceTitleTV) {
    this.rootView = rootView;
    this.imageServiceMenu = imageServiceMenu;
    this.serviceTitleTV = serviceTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceMenuDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceMenuDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflated root take layout params suited to that container even
    // when it is not attached.
    View root = inflater.inflate(R.layout.item_service_menu_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceMenuDetailBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      // Checked before serviceTitleTV, so when both are absent the error names imageServiceMenu.
      id = R.id.imageServiceMenu;
      ImageView imageServiceMenu = rootView.findViewById(id);
      if (imageServiceMenu == null) {
        break missingId;
      }

      id = R.id.serviceTitleTV;
      TextView serviceTitleTV = rootView.findViewById(id);
      if (serviceTitleTV == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another type fails with a
      // ClassCastException.
      return new ItemServiceMenuDetailBinding((ConstraintLayout) rootView, imageServiceMenu,
          serviceTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
