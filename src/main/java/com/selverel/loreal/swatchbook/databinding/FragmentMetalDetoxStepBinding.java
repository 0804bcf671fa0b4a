/*
 * Binds R.layout.fragment_metal_detox_step, whose root is a LinearLayout rather than a
 * ConstraintLayout, to an indicator View and two TextViews. inflate builds the tree and passes it
 * to bind, which requires all three children and throws, naming the first one missing.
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

public final class FragmentMetalDetoxStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so the layout may use any view class at this id without breaking the
   * binding.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private FragmentMetalDetoxStepBinding(@NonNull LinearLayout rootView,
      @NonNull View indicator, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMetalDetoxStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMetalDetoxStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the LinearLayout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_metal_detox_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMetalDetoxStepBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Unlike the TextView lookups, no cast is applied here, so only absence, not view type, can
      // make this step fail.
      View indicator = rootView.findViewById(R.id.indicator);
      if (indicator == null) {
        id = R.id.indicator;
        break missingId;
      }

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

      // The root cast to LinearLayout is checked last; a root of another class throws
      // ClassCastException only after all three lookups succeed.
      return new FragmentMetalDetoxStepBinding((LinearLayout) rootView, indicator, subtitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
