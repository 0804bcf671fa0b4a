/*
 * Gives typed access to the views of the shade_details layout, so callers read fields instead of
 * repeating lookups. Either inflate overload builds the view tree and passes it to bind. bind
 * finds each child by id, stops on the first required child that is absent, and hands every result
 * to the private constructor. The fields never change after construction. Fields marked nullable
 * are looked up without a check, so each stays null when the inflated layout has no view with that
 * id, and callers must test it before use.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selverel.loreal.swatchbook.R;

public final class ShadeDetailsBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind casts the passed view to this type, so a root of
   * any other class throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nullable fields like this one may be null on a valid instance; nothing in bind fails when they
   * are absent.
   */
  @Nullable
  public final ImageButton btnAddToSelection;

  @NonNull
  public final Button btnColorPhilosophy;

  @Nullable
  public final ImageButton btnLockAddSelectionTab;

  @Nullable
  public final ImageButton btnLockNoteTab;

  @Nullable
  public final ImageButton btnNoteTab;

  @Nullable
  public final Button mainTvBuyOnline;

  @Nullable
  public final Button mainTvBuyOnlineTab;

  @Nullable
  public final ImageButton noteImgTab;

  @NonNull
  public final ConstraintLayout rangeWrapper;

  @NonNull
  public final RecyclerView rvRange;

  @NonNull
  public final RecyclerView rvReco;

  @NonNull
  public final RecyclerView rvTones;

  @Nullable
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textViewReco;

  @Nullable
  public final TextView tvShadeName;

  @Nullable
  public final TextView tvShadeNew;

  @Nullable
  public final TextView tvShadeNumber;

  /**
   * Only bind calls this, and only after every argument marked non-null has passed its check, so
   * those annotations hold for each instance; references are stored as given.
   */
  private ShadeDetailsBinding(@NonNull ConstraintLayout rootView,
      @Nullable ImageButton btnAddToSelection, @NonNull Button btnColorPhilosophy,
      @Nullable ImageButton btnLockAddSelectionTab, @Nullable ImageButton btnLockNoteTab,
      @Nullable ImageButton btnNoteTab, @Nullable Button mainTvBuyOnline,
      @Nullable Button mainTvBuyOnlineTab, @Nullable ImageButton noteImgTab,
      @NonNull ConstraintLayout rangeWrapper, @NonNull RecyclerView rvRange,
      @NonNull RecyclerView rvReco, @NonNull RecyclerView rvTones, @Nullable TextView textView,
      @NonNull TextView textView2, @NonNull TextView textViewReco, @Nullable TextView tvShadeName,
      @Nullable TextView tvShadeNew, @Nullable TextView tvShadeNumber) {
    this.rootView = rootView;
    this.btnAddToSelection = btnAddToSelection;
    this.btnColorPhilosophy = btnColorPhilosophy;
    this.btnLockAddSelectionTab = btnLockAddSelectionTab;
    this.btnLockNoteTab = btnLockNoteTab;
    this.btnNoteTab = btnNoteTab;
    this.mainTvBuyOnline = mainTvBuyOnline;
    this.mainTvBuyOnlineTab = mainTvBuyOnlineTab;
    this.noteImgTab = noteImgTab;
    this.rangeWrapper = rangeWrapper;
    this.rvRange = rvRange;
    this.rvReco = rvReco;
    this.rvTones = rvTones;
    this.textView = textView;
    this.textView2 = textView2;
    this.textViewReco = textViewReco;
    this.tvShadeName = tvShadeName;
    this.tvShadeNew = tvShadeNew;
    this.tvShadeNumber = tvShadeNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_ attributes have no container to resolve against, and the
   * view is attached nowhere.
   */
  @NonNull
  public static ShadeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShadeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand below lets parent still supply layout params for
    // the root while attachment stays under attachToParent's control.
    View root = inflater.inflate(R.layout.shade_details, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Required lookups run in declaration order and the first failure ends the search, so with both
   * rvRange and textView2 absent the error names rvRange only.
   */
  @NonNull
  public static ShadeDetailsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      // Optional lookup with no null check: a missing id leaves this null instead of failing bind.
      ImageButton btnAddToSelection = rootView.findViewById(R.id.btnAddToSelection);

      // id is set before each required lookup so that, after a break, it still holds the id that
      // failed.
      id = R.id.btnColorPhilosophy;
      Button btnColorPhilosophy = rootView.findViewById(id);
      if (btnColorPhilosophy == null) {
        break missingId;
      }

      ImageButton btnLockAddSelectionTab = rootView.findViewById(R.id.btnLockAddSelectionTab);

      ImageButton btnLockNoteTab = rootView.findViewById(R.id.btnLockNoteTab);

      ImageButton btnNoteTab = rootView.findViewById(R.id.btnNoteTab);

      Button mainTvBuyOnline = rootView.findViewById(R.id.mainTvBuyOnline);

      Button mainTvBuyOnlineTab = rootView.findViewById(R.id.mainTvBuyOnlineTab);

      ImageButton noteImgTab = rootView.findViewById(R.id.noteImgTab);

      id = R.id.rangeWrapper;
      ConstraintLayout rangeWrapper = rootView.findViewById(id);
      if (rangeWrapper == null) {
        break missingId;
      }

      id = R.id.rvRange;
      RecyclerView rvRange = rootView.findViewById(id);
      if (rvRange == null) {
        break missingId;
      }

      id = R.id.rvReco;
      RecyclerView rvReco = rootView.findViewById(id);
      if (rvReco == null) {
        break missingId;
      }

      id = R.id.rvTones;
      RecyclerView rvTones = rootView.findViewById(id);
      if (rvTones == null) {
        break missingId;
      }

      TextView textView = rootView.findViewById(R.id.textView);

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textViewReco;
      TextView textViewReco = rootView.findViewById(id);
      if (textViewReco == null) {
        break missingId;
      }

      TextView tvShadeName = rootView.findViewById(R.id.tvShadeName);

      TextView tvShadeNew = rootView.findViewById(R.id.tvShadeNew);

      TextView tvShadeNumber = rootView.findViewById(R.id.tvShadeNumber);

      // Casting the root fails with ClassCastException if it is not a ConstraintLayout, even when
      // every required child was found.
      return new ShadeDetailsBinding((ConstraintLayout) rootView, btnAddToSelection,
          btnColorPhilosophy, btnLockAddSelectionTab, btnLockNoteTab, btnNoteTab, mainTvBuyOnline,
          mainTvBuyOnlineTab, noteImgTab, rangeWrapper, rvRange, rvReco, rvTones, textView,
          textView2, textViewReco, tvShadeName, tvShadeNew, tvShadeNumber);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
