/*
 * Gives typed access to the activity_metal_detox layout's title and label texts, zoom image, info,
 * lock and start buttons, a plain guide view and an included navigation layout. inflate produces
 * the tree and always ends in bind, which checks nine IDs in order and throws naming the first one
 * absent. The included layout is wrapped in its own binding before the private constructor stores
 * everything.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ActivityMetalDetoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView blocLabel;

  @NonNull
  public final TextView blocTitle;

  @NonNull
  public final ImageView blocZoom;

  @NonNull
  public final ImageButton btnInfos;

  @NonNull
  public final ImageButton btnLock;

  @NonNull
  public final Button btnStart;

  /**
   * Typed as plain View and fetched without a cast, so the layout may use any view class for this
   * ID.
   */
  @NonNull
  public final View guideLock;

  @NonNull
  public final TextView headerTitle;

  /**
   * A nested binding, not a view: bind hands the included root to NavigationViewBinding.bind, and
   * callers reach that layout's children through this object.
   */
  @NonNull
  public final NavigationViewBinding nav;

  private ActivityMetalDetoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView blocLabel, @NonNull TextView blocTitle, @NonNull ImageView blocZoom,
      @NonNull ImageButton btnInfos, @NonNull ImageButton btnLock, @NonNull Button btnStart,
      @NonNull View guideLock, @NonNull TextView headerTitle, @NonNull NavigationViewBinding nav) {
    this.rootView = rootView;
    this.blocLabel = blocLabel;
    this.blocTitle = blocTitle;
    this.blocZoom = blocZoom;
    this.btnInfos = btnInfos;
    this.btnLock = btnLock;
    this.btnStart = btnStart;
    this.guideLock = guideLock;
    this.headerTitle = headerTitle;
    this.nav = nav;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMetalDetoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches by itself; when attachToParent is true, the inflated layout is
   * added to parent, which must then be non-null.
   */
  @NonNull
  public static ActivityMetalDetoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_metal_detox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMetalDetoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bloc_label;
      TextView blocLabel = (TextView) rootView.findViewById(id);
      if (blocLabel == null) {
        break missingId;
      }

      id = R.id.bloc_title;
      TextView blocTitle = (TextView) rootView.findViewById(id);
      if (blocTitle == null) {
        break missingId;
      }

      id = R.id.bloc_zoom;
      ImageView blocZoom = (ImageView) rootView.findViewById(id);
      if (blocZoom == null) {
        break missingId;
      }

      id = R.id.btn_infos;
      ImageButton btnInfos = (ImageButton) rootView.findViewById(id);
      if (btnInfos == null) {
        break missingId;
      }

      id = R.id.btn_lock;
      ImageButton btnLock = (ImageButton) rootView.findViewById(id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = (Button) rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.guide_lock;
      // Unlike the other lookups there is no cast here, so only a null result can stop bind at
      // this step.
      View guideLock = rootView.findViewById(id);
      if (guideLock == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = (TextView) rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.nav;
      // The include is fetched as View; once found, its own bind runs immediately, before the root
      // cast and the constructor, so the nested binding is complete by the time this binding
      // exists.
      View nav = rootView.findViewById(id);
      if (nav == null) {
        break missingId;
      }
      NavigationViewBinding binding_nav = NavigationViewBinding.bind(nav);

      return new ActivityMetalDetoxBinding((ConstraintLayout) rootView, blocLabel, blocTitle,
          blocZoom, btnInfos, btnLock, btnStart, guideLock, headerTitle, binding_nav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
