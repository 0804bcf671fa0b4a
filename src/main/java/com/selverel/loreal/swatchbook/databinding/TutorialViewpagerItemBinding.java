/*
 * Wraps tutorial_viewpager_item, exposing a close ImageButton and a background ImageView on a
 * FrameLayout root. The single-argument inflate uses no parent. The three-argument form inflates
 * against the parent and attaches by hand. bind then resolves both children or throws a
 * NullPointerException naming the first ID not found.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class TutorialViewpagerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnCloseTutorial;

  @NonNull
  public final ImageView tutoBackground;

  private TutorialViewpagerItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnCloseTutorial, @NonNull ImageView tutoBackground) {
    this.rootView = rootView;
    this.btnCloseTutorial = btnCloseTutorial;
    this.tutoBackground = tutoBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialViewpagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view is detached, and its root layout
    // attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialViewpagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tutorial_viewpager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialViewpagerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnCloseTutorial;
      ImageButton btnCloseTutorial = rootView.findViewById(id);
      if (btnCloseTutorial == null) {
        break missingId;
      }

      // Reached only after btnCloseTutorial was found, so if both views are absent the message
      // names btnCloseTutorial.
      id = R.id.tutoBackground;
      ImageView tutoBackground = rootView.findViewById(id);
      if (tutoBackground == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new TutorialViewpagerItemBinding((FrameLayout) rootView, btnCloseTutorial,
          tutoBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
