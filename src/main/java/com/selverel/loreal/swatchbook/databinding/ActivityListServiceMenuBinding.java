/*
 * Wraps the service menu list layout in a binding that holds its close button, list, title and
 * tool bar container as typed final fields. Callers inflate a new tree or bind an existing one.
 * bind looks up four IDs in turn and either returns a fully populated instance or throws naming
 * the first missing ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ActivityListServiceMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnCloseSettings;

  @NonNull
  public final RecyclerView rvServiceMenu;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final RelativeLayout tooltab;

  private ActivityListServiceMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnCloseSettings, @NonNull RecyclerView rvServiceMenu,
      @NonNull TextView titleTV, @NonNull RelativeLayout tooltab) {
    this.rootView = rootView;
    this.btnCloseSettings = btnCloseSettings;
    this.rvServiceMenu = rvServiceMenu;
    this.titleTV = titleTV;
    this.tooltab = tooltab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the tree comes back unattached and without
   * parent-derived layout parameters.
   */
  @NonNull
  public static ActivityListServiceMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListServiceMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_list_service_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A labeled block replaces nested ifs: each failed lookup jumps straight to the throw with id
   * already set, and only a complete set of four views reaches the return.
   */
  @NonNull
  public static ActivityListServiceMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCloseSettings;
      ImageButton btnCloseSettings = (ImageButton) rootView.findViewById(id);
      if (btnCloseSettings == null) {
        break missingId;
      }

      id = R.id.rvServiceMenu;
      RecyclerView rvServiceMenu = (RecyclerView) rootView.findViewById(id);
      if (rvServiceMenu == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = (TextView) rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.tooltab;
      RelativeLayout tooltab = (RelativeLayout) rootView.findViewById(id);
      if (tooltab == null) {
        break missingId;
      }

      return new ActivityListServiceMenuBinding((ConstraintLayout) rootView, btnCloseSettings,
          rvServiceMenu, titleTV, tooltab);
    }
    // Turns the failing numeric ID into its package:id/entry resource name, for example ending in
    // id/titleTV when the title lookup was the first to fail, so the message points at the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
