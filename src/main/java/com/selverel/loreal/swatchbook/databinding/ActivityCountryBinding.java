/*
 * Binds the activity_country layout to typed, final view references. inflate builds the view tree
 * and passes its root to bind, which looks up each required child by id and hands the results to
 * the private constructor, so instances come only from these static methods. The root must be a
 * ConstraintLayout, and countryContainer is that same root object rather than a child. A binding
 * holds nothing beyond the references set at construction, so it stays tied to one inflated tree.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ActivityCountryBinding implements ViewBinding {
  /**
   * Private root of the tree; reachable only through getRoot, which the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public final CheckBox cbCgu;

  /**
   * Not found by id: bind stores the root here, so this field and getRoot always return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout countryContainer;

  @NonNull
  public final Guideline headerGl;

  @NonNull
  public final LinearLayout llCguBtnContainer;

  @NonNull
  public final RecyclerView rvCountry;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView title;

  /**
   * Private so each instance passes through bind, which has already rejected a null for every
   * argument.
   */
  private ActivityCountryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull Button btnValidate, @NonNull CheckBox cbCgu,
      @NonNull ConstraintLayout countryContainer, @NonNull Guideline headerGl,
      @NonNull LinearLayout llCguBtnContainer, @NonNull RecyclerView rvCountry,
      @NonNull SearchView searchView, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnValidate = btnValidate;
    this.cbCgu = cbCgu;
    this.countryContainer = countryContainer;
    this.headerGl = headerGl;
    this.llCguBtnContainer = llCguBtnContainer;
    this.rvCountry = rvCountry;
    this.searchView = searchView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent forced to false and adds the root by hand afterwards; the parent,
   * if given, still supplies the root's layout parameters. Passing true with a null parent throws
   * a NullPointerException at addView.
   */
  @NonNull
  public static ActivityCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order shown, so when several views are absent the message names only the
   * first, e.g. btnBack before title.
   */
  @NonNull
  public static ActivityCountryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnValidate;
      Button btnValidate = rootView.findViewById(id);
      if (btnValidate == null) {
        break missingId;
      }

      id = R.id.cbCgu;
      CheckBox cbCgu = rootView.findViewById(id);
      if (cbCgu == null) {
        break missingId;
      }

      // Cast, not a lookup: a root of another type throws ClassCastException here, but only after
      // btnBack, btnValidate and cbCgu were found.
      ConstraintLayout countryContainer = (ConstraintLayout) rootView;

      id = R.id.headerGl;
      Guideline headerGl = rootView.findViewById(id);
      if (headerGl == null) {
        break missingId;
      }

      id = R.id.llCguBtnContainer;
      LinearLayout llCguBtnContainer = rootView.findViewById(id);
      if (llCguBtnContainer == null) {
        break missingId;
      }

      id = R.id.rvCountry;
      RecyclerView rvCountry = rootView.findViewById(id);
      if (rvCountry == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivityCountryBinding((ConstraintLayout) rootView, btnBack, btnValidate, cbCgu,
          countryContainer, headerGl, llCguBtnContainer, rvCountry, searchView, title);
    }
    // getResourceName yields the full package:type/entry form, so a missing btnBack is reported
    // with a name ending in id/btnBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
