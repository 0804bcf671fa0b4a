/*
 * Binds form_deletable_autocomplete_input_layout: a LinearLayout root that holds a
 * TextInputLayout, an AppCompatAutoCompleteTextView and a delete ImageView. inflate creates the
 * tree and delegates to bind. bind looks up all three by ID in a fixed order before calling the
 * private constructor. Unlike FormAutocompleteInputLayoutBinding, the input layout here is a child
 * found by ID, not the root.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.selverel.loreal.swatchbook.R;

/**
 * This is a binding used to access the form_deletable_autocomplete_input_layout layout
 *
 */
public final class FormDeletableAutocompleteInputLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatAutoCompleteTextView autoCompleteTextView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextInputLayout textInputLayout;

  private FormDeletableAutocompleteInputLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatAutoCompleteTextView autoCompleteTextView, @NonNull ImageView delete,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.delete = delete;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The one-argument form inflates the tree detached and without layout parameters from a
   * container.
   */
  @NonNull
  public static FormDeletableAutocompleteInputLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormDeletableAutocompleteInputLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_deletable_autocomplete_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormDeletableAutocompleteInputLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The text view is resolved before its TextInputLayout, so when both are absent the
      // exception names autoCompleteTextView.
      id = R.id.autoCompleteTextView;
      AppCompatAutoCompleteTextView autoCompleteTextView = rootView.findViewById(id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      // Searched by ID from the LinearLayout root. findViewById checks the view itself before its
      // descendants, so a root carrying this ID would also match and then fail the cast.
      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = rootView.findViewById(id);
      if (textInputLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The three children may sit at any depth beneath it, since
      // findViewById searches all descendants.
      return new FormDeletableAutocompleteInputLayoutBinding((LinearLayout) rootView,
          autoCompleteTextView, delete, textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
