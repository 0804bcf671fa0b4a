/*
 * Gives typed references to the fragment_board_save layout. Its ConstraintLayout root holds the
 * included top bar as a nested ViewTopBoardSaveBinding, three ImageButtons, four TextViews, a
 * plain separator View and a Guideline. inflate builds the tree and calls bind. bind resolves all
 * ten children by ID in a fixed order, binding the top bar through its own class first, then
 * returns one holder of final references. A missing child stops binding with an exception naming
 * the first absent ID.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class FragmentBoardSaveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewTopBoardSaveBinding clTop;

  @NonNull
  public final ImageButton ibCat;

  @NonNull
  public final ImageButton ibMoodboard;

  @NonNull
  public final ImageButton ibShade;

  /**
   * Typed only as View, so bind checks that it exists but places no class requirement on it.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvCat;

  @NonNull
  public final TextView tvMoodboard;

  @NonNull
  public final TextView tvShade;

  @NonNull
  public final TextView tvSwatchbook;

  /**
   * A ConstraintLayout helper exposed like any other child. Removing it from the layout makes bind
   * throw.
   */
  @NonNull
  public final Guideline vGuideline;

  private FragmentBoardSaveBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ViewTopBoardSaveBinding clTop,
                                   @NonNull ImageButton ibCat, @NonNull ImageButton ibMoodboard,
                                   @NonNull ImageButton ibShade, @NonNull View separator,
                                   @NonNull TextView tvCat, @NonNull TextView tvMoodboard,
                                   @NonNull TextView tvShade, @NonNull TextView tvSwatchbook,
                                   @NonNull Guideline vGuideline) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.ibCat = ibCat;
    this.ibMoodboard = ibMoodboard;
    this.ibShade = ibShade;
    this.separator = separator;
    this.tvCat = tvCat;
    this.tvMoodboard = tvMoodboard;
    this.tvShade = tvShade;
    this.tvSwatchbook = tvSwatchbook;
    this.vGuideline = vGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated ConstraintLayout as the returned view, so bind can cast it.
    // A non-null parent is needed only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_board_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardSaveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ten lookups share one failure exit, and id records whichever search ran last. With ibCat
    // present and ibMoodboard absent, for example, the message names ibMoodboard's resource.
    missingId: {
      id = R.id.clTop;
      View clTop = rootView.findViewById(id);
      if (clTop == null) {
        break missingId;
      }
      // The top bar is bound before any other child is checked, and exceptions from that call
      // leave this method directly.
      ViewTopBoardSaveBinding binding_clTop = ViewTopBoardSaveBinding.bind(clTop);

      id = R.id.ibCat;
      ImageButton ibCat = rootView.findViewById(id);
      if (ibCat == null) {
        break missingId;
      }

      id = R.id.ibMoodboard;
      ImageButton ibMoodboard = rootView.findViewById(id);
      if (ibMoodboard == null) {
        break missingId;
      }

      id = R.id.ibShade;
      ImageButton ibShade = rootView.findViewById(id);
      if (ibShade == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvCat;
      TextView tvCat = rootView.findViewById(id);
      if (tvCat == null) {
        break missingId;
      }

      id = R.id.tvMoodboard;
      TextView tvMoodboard = rootView.findViewById(id);
      if (tvMoodboard == null) {
        break missingId;
      }

      id = R.id.tvShade;
      TextView tvShade = rootView.findViewById(id);
      if (tvShade == null) {
        break missingId;
      }

      id = R.id.tvSwatchbook;
      TextView tvSwatchbook = rootView.findViewById(id);
      if (tvSwatchbook == null) {
        break missingId;
      }

      id = R.id.vGuideline;
      Guideline vGuideline = rootView.findViewById(id);
      if (vGuideline == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root cast requires a ConstraintLayout.
      return new FragmentBoardSaveBinding((ConstraintLayout) rootView, binding_clTop, ibCat,
          ibMoodboard, ibShade, separator, tvCat, tvMoodboard, tvShade, tvSwatchbook, vGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
