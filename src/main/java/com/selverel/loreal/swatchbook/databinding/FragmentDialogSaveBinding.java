/*
 * Gives typed access to the single required child of R.layout.fragment_dialog_save. Both inflate
 * overloads build the view tree and pass it to bind, which looks up contentDialog and either wraps
 * it with the root or throws. bind can also be called on its own with a tree that was inflated
 * elsewhere.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class FragmentDialogSaveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentDialog;

  private FragmentDialogSaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentDialog) {
    this.rootView = rootView;
    this.contentDialog = contentDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root. Attaching
    // happens below, so passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_dialog_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSaveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      ConstraintLayout contentDialog = (ConstraintLayout) rootView.findViewById(R.id.contentDialog);
      if (contentDialog == null) {
        id = R.id.contentDialog;
        break missingId;
      }

      return new FragmentDialogSaveBinding((ConstraintLayout) rootView, contentDialog);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
