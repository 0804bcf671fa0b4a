/*
 * Gives typed access to the alertdialog_download layout: a LottieAnimationView plus percent, text
 * and title text views under a ConstraintLayout root. inflate builds the tree and delegates to
 * bind. bind fetches the four children in a fixed order and calls the private constructor only
 * after all are found. A returned binding therefore always has every field set.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.selverel.loreal.swatchbook.R;

/**
 * This is the binding to access the alertdialog_download layout file
 *
 */
public final class AlertdialogDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private AlertdialogDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView percent, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.percent = percent;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertdialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertdialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters; the separate addView keeps the return value
    // pointing at the inflated root.
    View root = inflater.inflate(R.layout.alertdialog_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertdialogDownloadBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The field is named animationView but the resource ID is animation_view, so a missing view
      // is reported under the underscored name.
      id = R.id.animation_view;
      // The view with this ID must be a LottieAnimationView or a subclass; any other type fails
      // the cast when findViewById's result is assigned here.
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = rootView.findViewById(id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new AlertdialogDownloadBinding((ConstraintLayout) rootView, animationView, percent,
          text, title);
    }
    // getResourceName gives the full package:type/entry form of the ID, and that is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
