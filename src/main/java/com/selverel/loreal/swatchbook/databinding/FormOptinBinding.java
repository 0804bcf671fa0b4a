/*
 * Gives typed access to the views of the form_optin layout: a LinearLayout root holding two
 * TextViews and a nested LinearLayout. Callers either let inflate build the view tree or pass an
 * existing tree to bind, and both paths end in bind. bind looks up each child by ID and builds the
 * holder. The fields are final and set once in the private constructor, so a binding keeps the
 * views found at bind time.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class FormOptinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView consentTextView;

  @NonNull
  public final LinearLayout optinBox;

  @NonNull
  public final TextView unsuscribeTextView;

  private FormOptinBinding(@NonNull LinearLayout rootView, @NonNull TextView consentTextView,
                           @NonNull LinearLayout optinBox, @NonNull TextView unsuscribeTextView) {
    this.rootView = rootView;
    this.consentTextView = consentTextView;
    this.optinBox = optinBox;
    this.unsuscribeTextView = unsuscribeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormOptinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormOptinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root itself rather than the parent, which is what
    // bind needs. Attaching is then done by hand, and attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.form_optin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormOptinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching. A break therefore leaves id naming the
    // first absent view, and the code after the block uses it for the exception message.
    missingId: {
      id = R.id.consentTextView;
      TextView consentTextView = rootView.findViewById(id);
      if (consentTextView == null) {
        break missingId;
      }

      id = R.id.optinBox;
      LinearLayout optinBox = rootView.findViewById(id);
      if (optinBox == null) {
        break missingId;
      }

      id = R.id.unsuscribeTextView;
      TextView unsuscribeTextView = rootView.findViewById(id);
      if (unsuscribeTextView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast requires the layout's root to be a
      // LinearLayout, or ClassCastException is thrown here.
      return new FormOptinBinding((LinearLayout) rootView, consentTextView, optinBox,
          unsuscribeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
