/*
 * Binds the add-supplier screen layout to typed view references through the same inflate-then-bind
 * path: inflate builds the tree, and bind resolves eight child IDs in order and throws on the
 * first missing one. One child, addSupplierButton, is handled as a nested layout. Its found view
 * is wrapped in an AddPartnerButtonBinding, and the field exposes that binding instead of the
 * view.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;
import com.selverel.loreal.swatchbook.ui.UnderlineTextView;

public final class ActivityAddSupplierBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding built from the addSupplierButton view, not the view itself.
   */
  @NonNull
  public final AddPartnerButtonBinding addSupplierButton;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final UnderlineTextView deleteButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout supplierForm;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final RelativeLayout tooltab;

  private ActivityAddSupplierBinding(@NonNull ConstraintLayout rootView,
      @NonNull AddPartnerButtonBinding addSupplierButton, @NonNull ImageButton btnClose,
      @NonNull Button confirmButton, @NonNull UnderlineTextView deleteButton,
      @NonNull ScrollView scrollView, @NonNull LinearLayout supplierForm, @NonNull TextView titleTV,
      @NonNull RelativeLayout tooltab) {
    this.rootView = rootView;
    this.addSupplierButton = addSupplierButton;
    this.btnClose = btnClose;
    this.confirmButton = confirmButton;
    this.deleteButton = deleteButton;
    this.scrollView = scrollView;
    this.supplierForm = supplierForm;
    this.titleTV = titleTV;
    this.tooltab = tooltab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddSupplierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddSupplierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the parent only supplies layout params, and
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_supplier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddSupplierBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup is typed as plain View because it serves only as input to the nested bind call.
      id = R.id.addSupplierButton;
      View addSupplierButton = rootView.findViewById(id);
      if (addSupplierButton == null) {
        break missingId;
      }
      // If AddPartnerButtonBinding.bind throws, that exception leaves this method directly instead
      // of reaching the missing-ID message below, which only reports IDs looked up in this method.
      AddPartnerButtonBinding binding_addSupplierButton = AddPartnerButtonBinding.bind(addSupplierButton);

      id = R.id.btnClose;
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      UnderlineTextView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.supplierForm;
      LinearLayout supplierForm = rootView.findViewById(id);
      if (supplierForm == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.tooltab;
      RelativeLayout tooltab = rootView.findViewById(id);
      if (tooltab == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root cast requires a ConstraintLayout.
      return new ActivityAddSupplierBinding((ConstraintLayout) rootView,
          binding_addSupplierButton, btnClose, confirmButton, deleteButton, scrollView,
          supplierForm, titleTV, tooltab);
    }
    // Runs only after a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
