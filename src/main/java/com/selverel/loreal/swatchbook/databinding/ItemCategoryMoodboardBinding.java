/*
 * Binds the item_category_moodboard layout: a ConstraintLayout root holding a background image, a
 * FrameLayout and a title text. The inflate methods create the tree and delegate to bind, which
 * resolves the three children by ID in sequence. It returns a binding holding all of them, or
 * throws with the name of the first missing one.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ItemCategoryMoodboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView categoryBg;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView tvTitle;

  private ItemCategoryMoodboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView categoryBg, @NonNull FrameLayout frameLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.categoryBg = categoryBg;
    this.frameLayout = frameLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment; layout params are left to whoever adds the root
   * later.
   */
  @NonNull
  public static ItemCategoryMoodboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryMoodboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching happens in the branch below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_category_moodboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryMoodboardBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block and skips the constructor; the ID
    // checked last is still in id for the message below.
    missingId: {
      id = R.id.categoryBg;
      ImageView categoryBg = rootView.findViewById(id);
      if (categoryBg == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // getRoot returns this same cast view, so a root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new ItemCategoryMoodboardBinding((ConstraintLayout) rootView, categoryBg, frameLayout,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
