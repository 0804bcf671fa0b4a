/*
 * Binds the activity_technical_webview layout, giving typed access to a close button, two image
 * views, a title, a ConstraintLayout named tooltab and a WebView. Both inflate overloads produce
 * the view tree and pass its root to bind. bind resolves the six ids in a fixed order and builds
 * the binding only when all are present. A missing view ends the sequence with a
 * NullPointerException whose message carries that id's resource name.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ActivityTechnicalWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageView image2nd;

  @NonNull
  public final ImageView imageRange;

  @NonNull
  public final TextView titleTV;

  /**
   * In this layout tooltab is a ConstraintLayout, whereas ActivityWebviewBinding and
   * ActivityTechnicalGuideBinding type their tooltab as a RelativeLayout.
   */
  @NonNull
  public final ConstraintLayout tooltab;

  @NonNull
  public final WebView webview;

  private ActivityTechnicalWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnClose, @NonNull ImageView image2nd, @NonNull ImageView imageRange,
      @NonNull TextView titleTV, @NonNull ConstraintLayout tooltab, @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.image2nd = image2nd;
    this.imageRange = imageRange;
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
   * Inflates with no parent and no attaching; the caller places getRoot() itself.
   */
  @NonNull
  public static ActivityTechnicalWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because this method calls addView on it
   * rather than letting the inflater attach.
   */
  @NonNull
  public static ActivityTechnicalWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_technical_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTechnicalWebviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The lookups run from btnClose to webview. If image2nd and webview are both missing, the
      // message names image2nd because it is checked first.
      id = R.id.btnClose;
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.image2nd;
      ImageView image2nd = rootView.findViewById(id);
      if (image2nd == null) {
        break missingId;
      }

      id = R.id.imageRange;
      ImageView imageRange = rootView.findViewById(id);
      if (imageRange == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.tooltab;
      // The found view is cast to ConstraintLayout on assignment, so a view of another class with
      // this id throws ClassCastException.
      ConstraintLayout tooltab = rootView.findViewById(id);
      if (tooltab == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // Reached only with all six views found. The root cast throws if the layout's root is not a
      // ConstraintLayout.
      return new ActivityTechnicalWebviewBinding((ConstraintLayout) rootView, btnClose, image2nd,
          imageRange, titleTV, tooltab, webview);
    }
    // The message names the id's resource entry, such as
    // "com.selverel.loreal.swatchbook:id/webview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
