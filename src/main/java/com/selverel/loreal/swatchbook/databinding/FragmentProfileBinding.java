/*
 * Builds a typed holder for the views of the fragment_profile layout. Its NestedScrollView root
 * holds three radio groups with their titles and buttons, a logo, a next-step image and an
 * UnderlineTextView. Callers get an instance from either inflate overload or from bind on an
 * already inflated tree. Every path ends in bind, which resolves each view by id and fails on the
 * first one absent. The binding keeps no other state: its final fields are filled once by the
 * private constructor and stay tied to the tree they came from.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;
import com.selverel.loreal.swatchbook.ui.UnderlineTextView;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final UnderlineTextView alreadyAccountTV;

  @NonNull
  public final LinearLayout clientNumberChoiceView;

  /**
   * The radio groups and their buttons are held as separate fields, so a button such as
   * noClientNumber can be reached directly without going through clientNumberRadioGroup.
   */
  @NonNull
  public final RadioGroup clientNumberRadioGroup;

  @NonNull
  public final TextView clientNumberTitle;

  @NonNull
  public final ImageView lorealLogo;

  @NonNull
  public final TextView lorealProductUseTitle;

  @NonNull
  public final ImageView nextStep;

  @NonNull
  public final RadioButton noClientNumber;

  @NonNull
  public final RadioButton noUseProduct;

  @NonNull
  public final RadioGroup productUseRadioGroup;

  @NonNull
  public final FrameLayout profileChoiceContainer;

  @NonNull
  public final RadioGroup profileChoiceRadioGroup;

  @NonNull
  public final TextView profileChoiceTitle;

  @NonNull
  public final RadioButton profileEmployee;

  @NonNull
  public final RadioButton profileHairdresser;

  @NonNull
  public final RadioButton profileOwner;

  @NonNull
  public final TextView profileTitle;

  @NonNull
  public final RadioButton yesClientNumber;

  @NonNull
  public final RadioButton yesUseProduct;

  private FragmentProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull UnderlineTextView alreadyAccountTV,
      @NonNull LinearLayout clientNumberChoiceView, @NonNull RadioGroup clientNumberRadioGroup,
      @NonNull TextView clientNumberTitle, @NonNull ImageView lorealLogo,
      @NonNull TextView lorealProductUseTitle, @NonNull ImageView nextStep,
      @NonNull RadioButton noClientNumber, @NonNull RadioButton noUseProduct,
      @NonNull RadioGroup productUseRadioGroup, @NonNull FrameLayout profileChoiceContainer,
      @NonNull RadioGroup profileChoiceRadioGroup, @NonNull TextView profileChoiceTitle,
      @NonNull RadioButton profileEmployee, @NonNull RadioButton profileHairdresser,
      @NonNull RadioButton profileOwner, @NonNull TextView profileTitle,
      @NonNull RadioButton yesClientNumber, @NonNull RadioButton yesUseProduct) {
    this.rootView = rootView;
    this.alreadyAccountTV = alreadyAccountTV;
    this.clientNumberChoiceView = clientNumberChoiceView;
    this.clientNumberRadioGroup = clientNumberRadioGroup;
    this.clientNumberTitle = clientNumberTitle;
    this.lorealLogo = lorealLogo;
    this.lorealProductUseTitle = lorealProductUseTitle;
    this.nextStep = nextStep;
    this.noClientNumber = noClientNumber;
    this.noUseProduct = noUseProduct;
    this.productUseRadioGroup = productUseRadioGroup;
    this.profileChoiceContainer = profileChoiceContainer;
    this.profileChoiceRadioGroup = profileChoiceRadioGroup;
    this.profileChoiceTitle = profileChoiceTitle;
    this.profileEmployee = profileEmployee;
    this.profileHairdresser = profileHairdresser;
    this.profileOwner = profileOwner;
    this.profileTitle = profileTitle;
    this.yesClientNumber = yesClientNumber;
    this.yesUseProduct = yesUseProduct;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a parent, and false keeps the null parent
    // from being used in addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater even when attaching, so the returned view is the layout's
    // root and not the parent. The parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here, so that combination needs a real
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block so its id can be reported.
    int id;
    // Each step stores its id before the lookup, so at a break id names exactly the view that
    // failed. With nextStep and yesUseProduct both absent, the break at nextStep fires first and
    // only nextStep is reported.
    missingId: {
      id = R.id.alreadyAccountTV;
      // findViewById is generic, so the cast happens on assignment. A view with this id but
      // another class throws ClassCastException rather than taking the missing-view path.
      UnderlineTextView alreadyAccountTV = rootView.findViewById(id);
      if (alreadyAccountTV == null) {
        break missingId;
      }

      id = R.id.clientNumberChoiceView;
      LinearLayout clientNumberChoiceView = rootView.findViewById(id);
      if (clientNumberChoiceView == null) {
        break missingId;
      }

      id = R.id.clientNumberRadioGroup;
      RadioGroup clientNumberRadioGroup = rootView.findViewById(id);
      if (clientNumberRadioGroup == null) {
        break missingId;
      }

      id = R.id.clientNumberTitle;
      TextView clientNumberTitle = rootView.findViewById(id);
      if (clientNumberTitle == null) {
        break missingId;
      }

      id = R.id.lorealLogo;
      ImageView lorealLogo = rootView.findViewById(id);
      if (lorealLogo == null) {
        break missingId;
      }

      id = R.id.lorealProductUseTitle;
      TextView lorealProductUseTitle = rootView.findViewById(id);
      if (lorealProductUseTitle == null) {
        break missingId;
      }

      id = R.id.nextStep;
      ImageView nextStep = rootView.findViewById(id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.noClientNumber;
      RadioButton noClientNumber = rootView.findViewById(id);
      if (noClientNumber == null) {
        break missingId;
      }

      id = R.id.noUseProduct;
      RadioButton noUseProduct = rootView.findViewById(id);
      if (noUseProduct == null) {
        break missingId;
      }

      id = R.id.productUseRadioGroup;
      RadioGroup productUseRadioGroup = rootView.findViewById(id);
      if (productUseRadioGroup == null) {
        break missingId;
      }

      id = R.id.profileChoiceContainer;
      FrameLayout profileChoiceContainer = rootView.findViewById(id);
      if (profileChoiceContainer == null) {
        break missingId;
      }

      id = R.id.profileChoiceRadioGroup;
      RadioGroup profileChoiceRadioGroup = rootView.findViewById(id);
      if (profileChoiceRadioGroup == null) {
        break missingId;
      }

      id = R.id.profileChoiceTitle;
      TextView profileChoiceTitle = rootView.findViewById(id);
      if (profileChoiceTitle == null) {
        break missingId;
      }

      id = R.id.profileEmployee;
      RadioButton profileEmployee = rootView.findViewById(id);
      if (profileEmployee == null) {
        break missingId;
      }

      id = R.id.profileHairdresser;
      RadioButton profileHairdresser = rootView.findViewById(id);
      if (profileHairdresser == null) {
        break missingId;
      }

      id = R.id.profileOwner;
      RadioButton profileOwner = rootView.findViewById(id);
      if (profileOwner == null) {
        break missingId;
      }

      id = R.id.profileTitle;
      TextView profileTitle = rootView.findViewById(id);
      if (profileTitle == null) {
        break missingId;
      }

      id = R.id.yesClientNumber;
      RadioButton yesClientNumber = rootView.findViewById(id);
      if (yesClientNumber == null) {
        break missingId;
      }

      id = R.id.yesUseProduct;
      RadioButton yesUseProduct = rootView.findViewById(id);
      if (yesUseProduct == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. A root that is not a NestedScrollView
      // throws ClassCastException at this cast.
      return new FragmentProfileBinding((NestedScrollView) rootView, alreadyAccountTV,
          clientNumberChoiceView, clientNumberRadioGroup, clientNumberTitle, lorealLogo,
          lorealProductUseTitle, nextStep, noClientNumber, noUseProduct, productUseRadioGroup,
          profileChoiceContainer, profileChoiceRadioGroup, profileChoiceTitle, profileEmployee,
          profileHairdresser, profileOwner, profileTitle, yesClientNumber, yesUseProduct);
    }
    // The error message carries the full resource name of the failed id rather than its integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
