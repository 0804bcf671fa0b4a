/*
 * Wraps the swatchbook_menu_bottom layout, exposing its download button and text view on a
 * LinearLayout root. inflate creates the tree and hands it to bind, which looks up both children
 * and throws a NullPointerException naming the first ID not found.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class SwatchbookMenuBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton downloadBtn;

  @NonNull
  public final TextView txtview;

  private SwatchbookMenuBottomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton downloadBtn, @NonNull TextView txtview) {
    this.rootView = rootView;
    this.downloadBtn = downloadBtn;
    this.txtview = txtview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwatchbookMenuBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's own layout parameters are not resolved against a container, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwatchbookMenuBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.swatchbook_menu_bottom, parent, false);
    // Attaching after inflating, rather than letting the inflater attach, means the returned view
    // is the layout root itself. A null parent with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwatchbookMenuBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.downloadBtn;
      ImageButton downloadBtn = rootView.findViewById(id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.txtview;
      TextView txtview = rootView.findViewById(id);
      if (txtview == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast throws ClassCastException.
      return new SwatchbookMenuBottomBinding((LinearLayout) rootView, downloadBtn, txtview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
