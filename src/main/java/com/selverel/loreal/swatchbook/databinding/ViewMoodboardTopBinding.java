/*
 * Wraps view_moodboard_top, exposing camera, clear and settings buttons, a search EditText and an
 * ImageView on a ConstraintLayout root. inflate builds the tree and hands it to bind, which checks
 * five IDs in a fixed order. It builds the binding only when all are present; otherwise it throws
 * a NullPointerException naming the first ID it failed to find.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ViewMoodboardTopBinding implements ViewBinding {
  /**
   * The layout root, cast from the view passed to bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnCamera;

  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final EditText editSearchMood;

  @NonNull
  public final ImageView picLoop;

  private ViewMoodboardTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnCamera, @NonNull ImageButton btnClear,
      @NonNull ImageButton btnSettings, @NonNull EditText editSearchMood,
      @NonNull ImageView picLoop) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnClear = btnClear;
    this.btnSettings = btnSettings;
    this.editSearchMood = editSearchMood;
    this.picLoop = picLoop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoodboardTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoodboardTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_moodboard_top, parent, false);
    // Adding the view after inflating keeps the inflater's return value as the layout root. If
    // parent is null while attachToParent is true, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoodboardTopBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup searches the whole tree under rootView, so a view nested at any depth
      // satisfies it, and the first match for the ID is used.
      id = R.id.btnCamera;
      ImageButton btnCamera = rootView.findViewById(id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btnClear;
      ImageButton btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ImageButton btnSettings = rootView.findViewById(id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.editSearchMood;
      EditText editSearchMood = rootView.findViewById(id);
      if (editSearchMood == null) {
        break missingId;
      }

      id = R.id.picLoop;
      ImageView picLoop = rootView.findViewById(id);
      if (picLoop == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ViewMoodboardTopBinding((ConstraintLayout) rootView, btnCamera, btnClear,
          btnSettings, editSearchMood, picLoop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
