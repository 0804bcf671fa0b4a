/*
 * Wraps the form_text_input_layout layout in a typed holder: a TextInputLayout root containing a
 * TextInputEditText and an UnderlineTextView. inflate builds the tree and hands it to bind, which
 * finds the two children by ID. The textInputLayout field is not looked up but is the root itself,
 * so it and getRoot return the same object.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selverel.loreal.swatchbook.R;
import com.selverel.loreal.swatchbook.ui.UnderlineTextView;

public final class FormTextInputLayoutBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final UnderlineTextView helperUnderline;

  /**
   * Same instance as rootView, because bind assigns the root here directly instead of searching
   * for a child.
   */
  @NonNull
  public final TextInputLayout textInputLayout;

  private FormTextInputLayoutBinding(@NonNull TextInputLayout rootView,
                                     @NonNull TextInputEditText editText,
                                     @NonNull UnderlineTextView helperUnderline,
                                     @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.editText = editText;
    this.helperUnderline = helperUnderline;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTextInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormTextInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new TextInputLayout itself rather than the
    // parent. Passing parent still lets its layout params apply to the root.
    View root = inflater.inflate(R.layout.form_text_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormTextInputLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only two IDs are searched. If either is missing, id still holds that ID when the block is
    // left, giving the resource name for the exception.
    missingId: {
      id = R.id.editText;
      TextInputEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.helperUnderline;
      UnderlineTextView helperUnderline = rootView.findViewById(id);
      if (helperUnderline == null) {
        break missingId;
      }

      // No search happens here, since the root is reused as the field. A root of another type
      // fails with ClassCastException rather than with the missing-view exception.
      TextInputLayout textInputLayout = (TextInputLayout) rootView;

      return new FormTextInputLayoutBinding((TextInputLayout) rootView, editText, helperUnderline,
          textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
