/*
 * Binds R.layout.fragment_metal_detox_question, a ConstraintLayout holding an answers
 * RecyclerView, a FormAutoCompleteTextInputLayout, two ImageButtons, two TextViews and a Button.
 * inflate builds the tree and delegates to bind. bind checks the seven children in declaration
 * order and either builds the holder or throws, naming the first missing one. The fields are fixed
 * at construction, and the class keeps no other state.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;
import com.selverel.loreal.swatchbook.ui.component.form.FormAutoCompleteTextInputLayout;

public final class FragmentMetalDetoxQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView answers;

  @NonNull
  public final FormAutoCompleteTextInputLayout countryInputLayout;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton prevButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button validateButton;

  /**
   * Private, so a holder can only come from bind, where each argument has already been checked as
   * non-null.
   */
  private FragmentMetalDetoxQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView answers,
      @NonNull FormAutoCompleteTextInputLayout countryInputLayout,
      @NonNull ImageButton nextButton, @NonNull ImageButton prevButton,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull Button validateButton) {
    this.rootView = rootView;
    this.answers = answers;
    this.countryInputLayout = countryInputLayout;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.subtitle = subtitle;
    this.title = title;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMetalDetoxQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMetalDetoxQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the layout's own root, which bind casts to
    // ConstraintLayout; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_metal_detox_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMetalDetoxQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      RecyclerView answers = (RecyclerView) rootView.findViewById(R.id.answers);
      if (answers == null) {
        id = R.id.answers;
        break missingId;
      }

      // The cast requires the view at this id to be a FormAutoCompleteTextInputLayout or a
      // subclass of it; any other view type throws ClassCastException.
      FormAutoCompleteTextInputLayout countryInputLayout = (FormAutoCompleteTextInputLayout) rootView.findViewById(R.id.country_input_layout);
      if (countryInputLayout == null) {
        id = R.id.country_input_layout;
        break missingId;
      }

      // nextButton and prevButton are both ImageButtons, so swapping their ids in the layout would
      // still bind without error; only the id tells them apart.
      ImageButton nextButton = (ImageButton) rootView.findViewById(R.id.next_button);
      if (nextButton == null) {
        id = R.id.next_button;
        break missingId;
      }

      ImageButton prevButton = (ImageButton) rootView.findViewById(R.id.prev_button);
      if (prevButton == null) {
        id = R.id.prev_button;
        break missingId;
      }

      // subtitle and title share their id names with FragmentMetalDetoxStepBinding. Each lookup
      // searches only this rootView's subtree, so the two holders do not see each other's views
      // unless one layout is nested inside the other.
      TextView subtitle = (TextView) rootView.findViewById(R.id.subtitle);
      if (subtitle == null) {
        id = R.id.subtitle;
        break missingId;
      }

      TextView title = (TextView) rootView.findViewById(R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      Button validateButton = (Button) rootView.findViewById(R.id.validate_button);
      if (validateButton == null) {
        id = R.id.validate_button;
        break missingId;
      }

      return new FragmentMetalDetoxQuestionBinding((ConstraintLayout) rootView, answers,
          countryInputLayout, nextButton, prevButton, subtitle, title, validateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
