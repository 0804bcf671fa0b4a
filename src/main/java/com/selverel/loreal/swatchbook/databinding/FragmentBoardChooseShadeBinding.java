/*
 * Binds the fragment_board_choose_shade layout, whose root is a CoordinatorLayout, to typed
 * fields. These cover a search EditText, a NestedScrollView, two RecyclerViews, a confirm TextView
 * and the included top bar as a nested ViewTopBoardSaveBinding. bind resolves the children by ID
 * in declaration order and wraps the top bar in its own binding. It reuses the root as
 * mainBottomSheet instead of searching for it. Any absent child aborts binding with an exception
 * naming it, so a binding object exists only when every field is non-null.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class FragmentBoardChooseShadeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewTopBoardSaveBinding clTop;

  @NonNull
  public final EditText editSearchShade;

  /**
   * Same object as rootView, because bind assigns the root here instead of searching for a child.
   * Code using either reference acts on the same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout mainBottomSheet;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final RecyclerView rvSelection;

  @NonNull
  public final RecyclerView rvShadeSearchResult;

  @NonNull
  public final TextView tvConfirm;

  private FragmentBoardChooseShadeBinding(@NonNull CoordinatorLayout rootView,
                                          @NonNull ViewTopBoardSaveBinding clTop,
                                          @NonNull EditText editSearchShade,
                                          @NonNull CoordinatorLayout mainBottomSheet,
                                          @NonNull NestedScrollView nestedScroll,
                                          @NonNull RecyclerView rvSelection,
                                          @NonNull RecyclerView rvShadeSearchResult,
                                          @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.editSearchShade = editSearchShade;
    this.mainBottomSheet = mainBottomSheet;
    this.nestedScroll = nestedScroll;
    this.rvSelection = rvSelection;
    this.rvShadeSearchResult = rvShadeSearchResult;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardChooseShadeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardChooseShadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params. The caller's attachToParent choice is applied
    // afterwards by addView, which needs that parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_board_choose_shade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardChooseShadeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.clTop;
      View clTop = rootView.findViewById(id);
      if (clTop == null) {
        break missingId;
      }
      // The nested bind runs before editSearchShade is checked. A failure inside the top bar is
      // therefore raised from there, even if later views are also missing.
      ViewTopBoardSaveBinding binding_clTop = ViewTopBoardSaveBinding.bind(clTop);

      id = R.id.editSearchShade;
      EditText editSearchShade = rootView.findViewById(id);
      if (editSearchShade == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps its previous value. A failure can only come from the
      // six ID searches, while a non-CoordinatorLayout root throws ClassCastException instead.
      CoordinatorLayout mainBottomSheet = (CoordinatorLayout) rootView;

      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = rootView.findViewById(id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.rvSelection;
      RecyclerView rvSelection = rootView.findViewById(id);
      if (rvSelection == null) {
        break missingId;
      }

      id = R.id.rvShadeSearchResult;
      RecyclerView rvShadeSearchResult = rootView.findViewById(id);
      if (rvShadeSearchResult == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root argument and mainBottomSheet are the same cast of rootView.
      return new FragmentBoardChooseShadeBinding((CoordinatorLayout) rootView, binding_clTop,
          editSearchShade, mainBottomSheet, nestedScroll, rvSelection, rvShadeSearchResult,
          tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
