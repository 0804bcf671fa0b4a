/*
 * Binds item_shade_category, whose root is a SlantedLayout rather than a ConstraintLayout. It
 * gives typed references to two text views, an image view and an inner ConstraintLayout. The
 * inflate overloads create the tree and delegate to bind, which finds all four children by ID in a
 * fixed order and throws on the first one absent.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;
import com.teldatec.slantedlayout.SlantedLayout;

public final class ItemShadeCategoryBinding implements ViewBinding {
  @NonNull
  private final SlantedLayout rootView;

  @NonNull
  public final TextView baseLevel;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView picture;

  /**
   * A nested ConstraintLayout child found by R.id.textLayout, separate from the root.
   */
  @NonNull
  public final ConstraintLayout textLayout;

  private ItemShadeCategoryBinding(@NonNull SlantedLayout rootView, @NonNull TextView baseLevel,
      @NonNull TextView label, @NonNull ImageView picture,
      @NonNull ConstraintLayout textLayout) {
    this.rootView = rootView;
    this.baseLevel = baseLevel;
    this.label = label;
    this.picture = picture;
    this.textLayout = textLayout;
  }

  /**
   * Typed as SlantedLayout to match the cast in bind, so callers can use that class's methods
   * without casting.
   */
  @Override
  @NonNull
  public SlantedLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShadeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShadeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shade_category, parent, false);
    // parent is touched only here, so a null parent is fine unless attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShadeCategoryBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      // Order matters only for error reporting: baseLevel is checked first, so it is the one named
      // when several are missing.
      id = R.id.baseLevel;
      TextView baseLevel = rootView.findViewById(id);
      if (baseLevel == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = rootView.findViewById(id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.textLayout;
      ConstraintLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      // A root that is not a SlantedLayout fails this cast even when all four children were found.
      return new ItemShadeCategoryBinding((SlantedLayout) rootView, baseLevel, label, picture,
          textLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
