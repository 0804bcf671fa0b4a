/*
 * Holds the alert_selverel root and its single privacy link text view. The inflate overloads build
 * the view tree and pass the root to bind. bind checks that the link exists before it constructs
 * the binding. bind alone can also wrap a tree inflated by other means.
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

import com.selverel.loreal.swatchbook.R;

/**
 * This is a binding used to access the alert_selverel layout
 *
 */
public final class AlertSelverelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertPrivacyLink;

  private AlertSelverelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertPrivacyLink) {
    this.rootView = rootView;
    this.alertPrivacyLink = alertPrivacyLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertSelverelBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so the root gets no layout parameters
    // from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertSelverelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Attaching is done below so that the returned view
    // is the layout root rather than parent.
    View root = inflater.inflate(R.layout.alert_selverel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertSelverelBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.alertPrivacyLink;
      TextView alertPrivacyLink = rootView.findViewById(id);
      if (alertPrivacyLink == null) {
        break missingId;
      }

      // With only one required view, reaching this line means the lookup succeeded; the root must
      // also be a ConstraintLayout or the cast fails.
      return new AlertSelverelBinding((ConstraintLayout) rootView, alertPrivacyLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
