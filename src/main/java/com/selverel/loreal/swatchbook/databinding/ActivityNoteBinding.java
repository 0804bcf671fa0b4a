/*
 * Binds the note screen layout. inflate builds R.layout.activity_note, and bind resolves the close
 * and save buttons, the note EditText and the tooltab container before constructing the binding.
 * All four children are required, and the first one missing, in that order, aborts with a
 * NullPointerException naming its ID.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ActivityNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnCloseNotes;

  @NonNull
  public final ImageButton btnSaveNotes;

  @NonNull
  public final EditText noteEditText;

  @NonNull
  public final ConstraintLayout tooltab;

  /**
   * Only stores the four resolved children and the root; validation is done entirely in bind.
   */
  private ActivityNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnCloseNotes, @NonNull ImageButton btnSaveNotes,
      @NonNull EditText noteEditText, @NonNull ConstraintLayout tooltab) {
    this.rootView = rootView;
    this.btnCloseNotes = btnCloseNotes;
    this.btnSaveNotes = btnSaveNotes;
    this.noteEditText = noteEditText;
    this.tooltab = tooltab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; with attachToParent true, the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteBinding bind(@NonNull View rootView) {
    // id tracks the view currently being searched, so the error after the block can name exactly
    // the lookup that failed.
    int id;
    missingId: {
      id = R.id.btnCloseNotes;
      ImageButton btnCloseNotes = rootView.findViewById(id);
      if (btnCloseNotes == null) {
        break missingId;
      }

      id = R.id.btnSaveNotes;
      ImageButton btnSaveNotes = rootView.findViewById(id);
      if (btnSaveNotes == null) {
        break missingId;
      }

      id = R.id.noteEditText;
      EditText noteEditText = rootView.findViewById(id);
      if (noteEditText == null) {
        break missingId;
      }

      id = R.id.tooltab;
      ConstraintLayout tooltab = rootView.findViewById(id);
      if (tooltab == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a ConstraintLayout throws
      // ClassCastException here, after all four lookups succeeded.
      return new ActivityNoteBinding((ConstraintLayout) rootView, btnCloseNotes, btnSaveNotes,
          noteEditText, tooltab);
    }
    // If only tooltab is missing, the first three lookups pass, id is left at R.id.tooltab, and
    // that ID's resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
