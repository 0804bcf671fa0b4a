/*
 * Gives typed access to the fragment_board_choose_board layout: a ConstraintLayout root, a
 * RecyclerView, a confirm TextView and an included top bar. The top bar is exposed as a nested
 * ViewTopBoardSaveBinding rather than as a plain view. bind finds each child by ID in order. The
 * top bar's view is found first and handed to ViewTopBoardSaveBinding.bind before the rest of this
 * layout is checked.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class FragmentBoardChooseBoardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding, not a View, so the top bar's contents are reached through the nested object's
   * fields.
   */
  @NonNull
  public final ViewTopBoardSaveBinding clTop;

  @NonNull
  public final RecyclerView rvBoard;

  @NonNull
  public final TextView tvConfirm;

  private FragmentBoardChooseBoardBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull ViewTopBoardSaveBinding clTop,
                                          @NonNull RecyclerView rvBoard,
                                          @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.rvBoard = rvBoard;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardChooseBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardChooseBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the ConstraintLayout root that bind casts, even
    // when a parent is passed.
    View root = inflater.inflate(R.layout.fragment_board_choose_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardChooseBoardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.clTop;
      // Found as a plain View because only the nested binding needs its concrete type. Any
      // exception from ViewTopBoardSaveBinding.bind propagates straight out of this method, not
      // through the missingId path.
      View clTop = rootView.findViewById(id);
      if (clTop == null) {
        break missingId;
      }
      ViewTopBoardSaveBinding binding_clTop = ViewTopBoardSaveBinding.bind(clTop);

      id = R.id.rvBoard;
      RecyclerView rvBoard = rootView.findViewById(id);
      if (rvBoard == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only with all three children present; the cast requires a ConstraintLayout root.
      return new FragmentBoardChooseBoardBinding((ConstraintLayout) rootView, binding_clTop,
          rvBoard, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
