/*
 * Builds a typed holder for the views of the fragment_news_category layout: a back button, a list,
 * a title text and a tool tab under a ConstraintLayout root. Both inflate overloads end in bind.
 * bind looks up each required view by id under the root and either returns a binding or throws
 * naming the first missing id. All fields are final and are set once by the private constructor,
 * which only bind calls.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class FragmentNewsCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final RecyclerView rvEvents;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final LinearLayout tooltab;

  private FragmentNewsCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull RecyclerView rvEvents, @NonNull TextView titleTV,
      @NonNull LinearLayout tooltab) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rvEvents = rvEvents;
    this.titleTV = titleTV;
    this.tooltab = tooltab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params. With attach false the inflater returns
    // the layout's own root, which bind needs, and attaching is done by hand, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_news_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsCategoryBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block so its id can be reported.
    int id;
    // Lookups run in declaration order. If both rvEvents and titleTV are absent, the break at
    // rvEvents leaves id equal to R.id.rvEvents and only that name is reported.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rvEvents;
      RecyclerView rvEvents = rootView.findViewById(id);
      if (rvEvents == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.tooltab;
      LinearLayout tooltab = rootView.findViewById(id);
      if (tooltab == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new FragmentNewsCategoryBinding((ConstraintLayout) rootView, btnBack, rvEvents,
          titleTV, tooltab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
