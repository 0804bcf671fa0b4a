/*
 * Binds the alertdialog_download_pdf layout, exposing its progress bar and text view under a
 * ConstraintLayout root. The inflate overloads create the tree and pass it to bind. bind requires
 * both children before it builds the binding through the private constructor. bind may also be
 * used on a tree inflated by other means, provided its IDs and view types match.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

/**
 * This is the binding to access the alertdialog_download_pdf layout file
 *
 */
public final class AlertdialogDownloadPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Found through R.id.text, the same ID constant AlertdialogDownloadBinding uses for its own text
   * view. Each lookup is scoped to its own root, so the two do not clash.
   */
  @NonNull
  public final TextView text;

  private AlertdialogDownloadPdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView text) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertdialogDownloadPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertdialogDownloadPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alertdialog_download_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root whether or not it was added to parent.
    return bind(root);
  }

  @NonNull
  public static AlertdialogDownloadPdfBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new AlertdialogDownloadPdfBinding((ConstraintLayout) rootView, progressBar, text);
    }
    // Reached only through a break, when progressBar or text was not found under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
