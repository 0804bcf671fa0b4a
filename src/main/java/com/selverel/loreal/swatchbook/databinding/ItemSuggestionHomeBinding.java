/*
 * Binds the five views of the item_suggestion_home layout, which are three text fields, a title
 * and an image under a LinearLayout root, to final fields. The inflate overloads inflate the
 * layout without attaching it, add it to parent only on request, then delegate to bind. bind is
 * the one place lookups happen, so every built instance carries non-null references to all five
 * children. Any missing child stops construction with an exception.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ItemSuggestionHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemMention;

  @NonNull
  public final TextView itemSubtitle;

  @NonNull
  public final TextView itemTitle;

  private ItemSuggestionHomeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemDescription, @NonNull ImageView itemImage,
      @NonNull TextView itemMention, @NonNull TextView itemSubtitle, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemDescription = itemDescription;
    this.itemImage = itemImage;
    this.itemMention = itemMention;
    this.itemSubtitle = itemSubtitle;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestionHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestionHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the attach in one place; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_suggestion_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestionHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // set to the first missing child. For example, if item_description, item_image and
    // item_mention resolve but item_subtitle does not, the exception names item_subtitle and
    // item_title is never checked.
    missingId: {
      id = R.id.item_description;
      TextView itemDescription = rootView.findViewById(id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_mention;
      TextView itemMention = rootView.findViewById(id);
      if (itemMention == null) {
        break missingId;
      }

      id = R.id.item_subtitle;
      TextView itemSubtitle = rootView.findViewById(id);
      if (itemSubtitle == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root has another type throws
      // ClassCastException here rather than the missing-view exception.
      return new ItemSuggestionHomeBinding((LinearLayout) rootView, itemDescription, itemImage,
          itemMention, itemSubtitle, itemTitle);
    }
    // getResourceName turns the numeric ID into its package:id/entry form, so the message reads as
    // the resource name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
