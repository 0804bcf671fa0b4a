/*
 * Gives typed access to the views of the shade_toolbar layout, whose root is a Toolbar holding two
 * text buttons and a ConstraintLayout. inflate builds the tree and calls bind. bind requires all
 * three children and throws with the resource name of the first one absent. The root is cast
 * rather than looked up and is stored twice.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ShadeToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnFilters;

  @NonNull
  public final ConstraintLayout toolBarConstraintLayout;

  /**
   * Same object as the root returned by getRoot; bind fills both from the one cast.
   */
  @NonNull
  public final Toolbar toolBarLayout;

  private ShadeToolbarBinding(@NonNull Toolbar rootView, @NonNull TextView btnBack,
      @NonNull TextView btnFilters, @NonNull ConstraintLayout toolBarConstraintLayout,
      @NonNull Toolbar toolBarLayout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFilters = btnFilters;
    this.toolBarConstraintLayout = toolBarConstraintLayout;
    this.toolBarLayout = toolBarLayout;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  /**
   * With no parent, the toolbar is attached nowhere and its layout_ attributes are not resolved
   * against a container.
   */
  @NonNull
  public static ShadeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShadeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shade_toolbar, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShadeToolbarBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    // Checks run btnBack, btnFilters, toolBarConstraintLayout; if all are absent, only btnBack is
    // reported.
    missingId: {
      id = R.id.btnBack;
      TextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnFilters;
      TextView btnFilters = rootView.findViewById(id);
      if (btnFilters == null) {
        break missingId;
      }

      id = R.id.toolBarConstraintLayout;
      ConstraintLayout toolBarConstraintLayout = rootView.findViewById(id);
      if (toolBarConstraintLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a Toolbar, after all children were found.
      Toolbar toolBarLayout = (Toolbar) rootView;

      return new ShadeToolbarBinding((Toolbar) rootView, btnBack, btnFilters,
          toolBarConstraintLayout, toolBarLayout);
    }
    // Only reached through a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
