/*
 * Connects the activity_service_menu layout to typed fields for its close button, list, error
 * text, title and tool tab. Both inflate overloads end in bind, which looks up each required view
 * in a fixed order. It either returns a holder with all five views or throws a
 * NullPointerException naming the first one it could not find. The holder keeps only these
 * references, set once in the private constructor.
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

public final class ActivityServiceMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnCloseSettings;

  @NonNull
  public final RecyclerView rvServiceMenu;

  @NonNull
  public final TextView serviceMenuErrorTv;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final RelativeLayout tooltab;

  private ActivityServiceMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnCloseSettings, @NonNull RecyclerView rvServiceMenu,
      @NonNull TextView serviceMenuErrorTv, @NonNull TextView titleTV,
      @NonNull RelativeLayout tooltab) {
    this.rootView = rootView;
    this.btnCloseSettings = btnCloseSettings;
    this.rvServiceMenu = rvServiceMenu;
    this.serviceMenuErrorTv = serviceMenuErrorTv;
    this.titleTV = titleTV;
    this.tooltab = tooltab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated with default layout params and left detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only informs the root's layout params; attaching happens through addView, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_service_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceMenuBinding bind(@NonNull View rootView) {
    // id holds the last required view looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Order decides the error: if both rvServiceMenu and titleTV are absent, the block breaks at
      // rvServiceMenu, so only that name is reported.
      id = R.id.btnCloseSettings;
      ImageButton btnCloseSettings = rootView.findViewById(id);
      if (btnCloseSettings == null) {
        break missingId;
      }

      id = R.id.rvServiceMenu;
      RecyclerView rvServiceMenu = rootView.findViewById(id);
      if (rvServiceMenu == null) {
        break missingId;
      }

      id = R.id.serviceMenuErrorTv;
      TextView serviceMenuErrorTv = rootView.findViewById(id);
      if (serviceMenuErrorTv == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.tooltab;
      RelativeLayout tooltab = rootView.findViewById(id);
      if (tooltab == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException even after every child was found.
      return new ActivityServiceMenuBinding((ConstraintLayout) rootView, btnCloseSettings,
          rvServiceMenu, serviceMenuErrorTv, titleTV, tooltab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
