/*
 * Wraps the shades_share_view layout, whose root is itself the RecyclerView. There are no child
 * lookups, so bind only checks for a null view and casts it. rvSelection and getRoot() return the
 * same instance.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ShadesShareViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvSelection;

  private ShadesShareViewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvSelection) {
    this.rootView = rootView;
    this.rvSelection = rvSelection;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShadesShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShadesShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment happens below, and parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.shades_share_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShadesShareViewBinding bind(@NonNull View rootView) {
    // Explicit check, since the body makes no findViewById call that would otherwise fail on null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView.
    RecyclerView rvSelection = (RecyclerView) rootView;

    return new ShadesShareViewBinding((RecyclerView) rootView, rvSelection);
  }
}
