/*
 * Binds form_autocomplete_input_layout, whose root is itself a TextInputLayout containing an
 * AppCompatAutoCompleteTextView. inflate creates the tree and passes it to bind. bind finds the
 * text view by ID and reuses the root as the textInputLayout field. So getRoot and textInputLayout
 * return the same object, and only the text view can be reported missing.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.selverel.loreal.swatchbook.R;

/**
 * This is a binding used to access the form_autocomplete_input_layout layout
 *
 */
public final class FormAutocompleteInputLayoutBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final AppCompatAutoCompleteTextView autoCompleteTextView;

  /**
   * Refers to the same object as rootView and is set from it in bind.
   */
  @NonNull
  public final TextInputLayout textInputLayout;

  private FormAutocompleteInputLayoutBinding(@NonNull TextInputLayout rootView,
      @NonNull AppCompatAutoCompleteTextView autoCompleteTextView,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormAutocompleteInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormAutocompleteInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_autocomplete_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormAutocompleteInputLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.autoCompleteTextView;
      AppCompatAutoCompleteTextView autoCompleteTextView = rootView.findViewById(id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      // The root is taken as the input layout instead of being looked up, so no ID check applies.
      // This cast runs after the text view is found, so a wrong root type shows up as
      // ClassCastException, not as the missing-view message.
      TextInputLayout textInputLayout = (TextInputLayout) rootView;

      // The first and third arguments are both rootView, cast twice to the same type.
      return new FormAutocompleteInputLayoutBinding((TextInputLayout) rootView, autoCompleteTextView,
          textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
