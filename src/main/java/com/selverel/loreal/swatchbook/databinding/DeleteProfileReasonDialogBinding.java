/*
 * Gives typed access to delete_profile_reason_dialog: a RadioGroup, four FormRadioButton options,
 * a prompt, an error text, and cancel and next buttons under a LinearLayout root. Either inflate
 * overload builds the tree and passes its root to bind. bind checks nine views in a fixed order
 * and constructs the binding only when all are present. The group and each option are held as
 * separate fields, so code can read the group or address one option directly. Nothing here wires
 * listeners or reads a selection.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;
import com.selverel.loreal.swatchbook.ui.component.form.FormRadioButton;

/**
 * This is a binding for the delete_profile_reason_dialog layout
 *
 */
public final class DeleteProfileReasonDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView deleteErrorTV;

  /**
   * FormRadioButton comes from the app's ui.component.form package. The view with this ID must be
   * that type or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FormRadioButton deleteOtherRadio;

  /**
   * The three numbered reason buttons and deleteOtherRadio have distinct IDs, and all four are
   * required.
   */
  @NonNull
  public final FormRadioButton deleteReason1Radio;

  @NonNull
  public final FormRadioButton deleteReason2Radio;

  @NonNull
  public final FormRadioButton deleteReason3Radio;

  /**
   * Held separately from the buttons. Whether the buttons are children of this group is decided by
   * the layout and is not checked here.
   */
  @NonNull
  public final RadioGroup deleteReasonGroup;

  @NonNull
  public final TextView deleteReasonTV;

  @NonNull
  public final Button nextButton;

  /**
   * Private, so instances come only from bind, which passes a found, non-null view for every
   * argument.
   */
  private DeleteProfileReasonDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull TextView deleteErrorTV,
      @NonNull FormRadioButton deleteOtherRadio, @NonNull FormRadioButton deleteReason1Radio,
      @NonNull FormRadioButton deleteReason2Radio, @NonNull FormRadioButton deleteReason3Radio,
      @NonNull RadioGroup deleteReasonGroup, @NonNull TextView deleteReasonTV,
      @NonNull Button nextButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.deleteErrorTV = deleteErrorTV;
    this.deleteOtherRadio = deleteOtherRadio;
    this.deleteReason1Radio = deleteReason1Radio;
    this.deleteReason2Radio = deleteReason2Radio;
    this.deleteReason3Radio = deleteReason3Radio;
    this.deleteReasonGroup = deleteReasonGroup;
    this.deleteReasonTV = deleteReasonTV;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteProfileReasonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteProfileReasonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given but attachment off, layout parameters come from parent while the returned
    // view stays the dialog root.
    View root = inflater.inflate(R.layout.delete_profile_reason_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteProfileReasonDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.deleteErrorTV;
      TextView deleteErrorTV = rootView.findViewById(id);
      if (deleteErrorTV == null) {
        break missingId;
      }

      // The "other" option is checked before the numbered reasons. So when it and
      // deleteReason1Radio are both missing, the exception names deleteOtherRadio.
      id = R.id.deleteOtherRadio;
      FormRadioButton deleteOtherRadio = rootView.findViewById(id);
      if (deleteOtherRadio == null) {
        break missingId;
      }

      id = R.id.deleteReason1Radio;
      FormRadioButton deleteReason1Radio = rootView.findViewById(id);
      if (deleteReason1Radio == null) {
        break missingId;
      }

      id = R.id.deleteReason2Radio;
      FormRadioButton deleteReason2Radio = rootView.findViewById(id);
      if (deleteReason2Radio == null) {
        break missingId;
      }

      id = R.id.deleteReason3Radio;
      FormRadioButton deleteReason3Radio = rootView.findViewById(id);
      if (deleteReason3Radio == null) {
        break missingId;
      }

      id = R.id.deleteReasonGroup;
      RadioGroup deleteReasonGroup = rootView.findViewById(id);
      if (deleteReasonGroup == null) {
        break missingId;
      }

      id = R.id.deleteReasonTV;
      TextView deleteReasonTV = rootView.findViewById(id);
      if (deleteReasonTV == null) {
        break missingId;
      }

      // nextButton is last in the order, so a missing next button is reported only if all eight
      // earlier views were found.
      id = R.id.nextButton;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      // Several arguments share a type, so a swapped pair of FormRadioButton or TextView arguments
      // would still compile while pointing fields at the wrong views; keep this list in
      // constructor order.
      return new DeleteProfileReasonDialogBinding((LinearLayout) rootView, cancelButton,
          deleteErrorTV, deleteOtherRadio, deleteReason1Radio, deleteReason2Radio,
          deleteReason3Radio, deleteReasonGroup, deleteReasonTV, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
