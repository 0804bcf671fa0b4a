/*
 * Wraps the swatchbook_menu_header layout, giving typed access to an account TextView, a plain
 * divider View and a header TextView on a ConstraintLayout root. inflate builds the tree and
 * passes it to bind. bind checks the three IDs in order and either constructs the binding or
 * throws a NullPointerException with the resource name of the first absent one.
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

public final class SwatchbookMenuHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountButton;

  /**
   * Typed only as View, since bind reads it with no narrower type; its resource ID is bottom_line,
   * which differs from the field name.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView swatchbookHeaderTxt;

  private SwatchbookMenuHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountButton, @NonNull View bottomLine,
      @NonNull TextView swatchbookHeaderTxt) {
    this.rootView = rootView;
    this.accountButton = accountButton;
    this.bottomLine = bottomLine;
    this.swatchbookHeaderTxt = swatchbookHeaderTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwatchbookMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwatchbookMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.swatchbook_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwatchbookMenuHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.accountButton;
      TextView accountButton = rootView.findViewById(id);
      if (accountButton == null) {
        break missingId;
      }

      // The lookup uses R.id.bottom_line, so renaming that ID in the layout requires changing this
      // line, and the exception would name bottom_line.
      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.swatchbookHeaderTxt;
      TextView swatchbookHeaderTxt = rootView.findViewById(id);
      if (swatchbookHeaderTxt == null) {
        break missingId;
      }

      return new SwatchbookMenuHeaderBinding((ConstraintLayout) rootView, accountButton, bottomLine,
          swatchbookHeaderTxt);
    }
    // getResourceName turns the int ID into the package:type/entry form, so the message names the
    // view as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
