/*
 * Binds the activity_webview layout: a close button, a title TextView, a RelativeLayout named
 * tooltab and a WebView, all under a ConstraintLayout root. The inflate overloads build the tree
 * and delegate to bind. bind resolves the four ids in order and constructs the binding only if
 * every lookup succeeds. The first view not found stops the sequence with a NullPointerException
 * naming its id.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnCloseSettings;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final RelativeLayout tooltab;

  @NonNull
  public final WebView webview;

  private ActivityWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnCloseSettings, @NonNull TextView titleTV,
      @NonNull RelativeLayout tooltab, @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnCloseSettings = btnCloseSettings;
    this.titleTV = titleTV;
    this.tooltab = tooltab;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is neither attached nor given layout params from a
   * parent.
   */
  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Lookups stop at the first null. If titleTV and webview are both absent, only titleTV is
      // reported.
      id = R.id.btnCloseSettings;
      ImageButton btnCloseSettings = rootView.findViewById(id);
      if (btnCloseSettings == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.tooltab;
      // The result is cast to RelativeLayout on assignment, so a tooltab of another class, such as
      // the ConstraintLayout in the technical webview layout, would throw ClassCastException here.
      RelativeLayout tooltab = rootView.findViewById(id);
      if (tooltab == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // All four views are non-null at this point; the root cast throws if the layout's root is
      // not a ConstraintLayout.
      return new ActivityWebviewBinding((ConstraintLayout) rootView, btnCloseSettings, titleTV,
          tooltab, webview);
    }
    // The id is converted to its resource name, such as
    // "com.selverel.loreal.swatchbook:id/tooltab", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
