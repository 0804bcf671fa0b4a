/*
 * Binds the eighteen child views of the metal_detox_result_share_view layout under a
 * ConstraintLayout root. The children are grouped by name prefix into collection, score, solution,
 * result and background views, and two of them are RecyclerView lists. A caller inflates through
 * an inflate overload, or passes an existing root to bind. bind looks up every child by ID, checks
 * each for null in turn, and only then calls the private constructor. As a result, a built
 * instance never holds a null reference, and a layout missing any of these IDs cannot be bound at
 * all.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.selverel.loreal.swatchbook.R;

public final class MetalDetoxResultShareViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView collectionItemDescription;

  @NonNull
  public final TextView collectionItemMention;

  @NonNull
  public final TextView collectionItemSubtitle;

  @NonNull
  public final TextView collectionItemTitle;

  @NonNull
  public final LinearLayout collectionLayout;

  @NonNull
  public final RecyclerView collectionList;

  @NonNull
  public final TextView collectionTag;

  @NonNull
  public final TextView collectionTitle;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final TextView resultTag;

  @NonNull
  public final LottieAnimationView scoreAnimation;

  @NonNull
  public final TextView scoreDescription;

  @NonNull
  public final TextView scoreSubtitle;

  @NonNull
  public final TextView scoreTitle;

  @NonNull
  public final LinearLayout solutionLayout;

  @NonNull
  public final RecyclerView solutionList;

  @NonNull
  public final TextView solutionTag;

  @NonNull
  public final TextView solutionTitle;

  /**
   * The constructor is private, so bind is the only way to build an instance, and every argument
   * it receives has already passed a null check.
   */
  private MetalDetoxResultShareViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView collectionItemDescription, @NonNull TextView collectionItemMention,
      @NonNull TextView collectionItemSubtitle, @NonNull TextView collectionItemTitle,
      @NonNull LinearLayout collectionLayout, @NonNull RecyclerView collectionList,
      @NonNull TextView collectionTag, @NonNull TextView collectionTitle,
      @NonNull ImageView imgBackground, @NonNull TextView resultTag,
      @NonNull LottieAnimationView scoreAnimation, @NonNull TextView scoreDescription,
      @NonNull TextView scoreSubtitle, @NonNull TextView scoreTitle,
      @NonNull LinearLayout solutionLayout, @NonNull RecyclerView solutionList,
      @NonNull TextView solutionTag, @NonNull TextView solutionTitle) {
    this.rootView = rootView;
    this.collectionItemDescription = collectionItemDescription;
    this.collectionItemMention = collectionItemMention;
    this.collectionItemSubtitle = collectionItemSubtitle;
    this.collectionItemTitle = collectionItemTitle;
    this.collectionLayout = collectionLayout;
    this.collectionList = collectionList;
    this.collectionTag = collectionTag;
    this.collectionTitle = collectionTitle;
    this.imgBackground = imgBackground;
    this.resultTag = resultTag;
    this.scoreAnimation = scoreAnimation;
    this.scoreDescription = scoreDescription;
    this.scoreSubtitle = scoreSubtitle;
    this.scoreTitle = scoreTitle;
    this.solutionLayout = solutionLayout;
    this.solutionList = solutionList;
    this.solutionTag = solutionTag;
    this.solutionTitle = solutionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetalDetoxResultShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetalDetoxResultShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so parent supplies layout parameters
    // without adding the root; the addView below does the attach.
    View root = inflater.inflate(R.layout.metal_detox_result_share_view, parent, false);
    // parent must be non-null when attachToParent is true, since it is dereferenced without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetalDetoxResultShareViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the first missing ID.
    // Lookups run in alphabetical order of ID, so when several views are missing, the message
    // names the alphabetically first. For example, if result_tag and solution_list are both
    // absent, only result_tag is reported.
    missingId: {
      id = R.id.collection_item_description;
      TextView collectionItemDescription = rootView.findViewById(id);
      if (collectionItemDescription == null) {
        break missingId;
      }

      id = R.id.collection_item_mention;
      TextView collectionItemMention = rootView.findViewById(id);
      if (collectionItemMention == null) {
        break missingId;
      }

      id = R.id.collection_item_subtitle;
      TextView collectionItemSubtitle = rootView.findViewById(id);
      if (collectionItemSubtitle == null) {
        break missingId;
      }

      id = R.id.collection_item_title;
      TextView collectionItemTitle = rootView.findViewById(id);
      if (collectionItemTitle == null) {
        break missingId;
      }

      // findViewById returns its result cast to the declared type, so a view found under this ID
      // that is not a LinearLayout raises ClassCastException instead of the missing-view message;
      // the same holds for the RecyclerView and LottieAnimationView lookups.
      id = R.id.collection_layout;
      LinearLayout collectionLayout = rootView.findViewById(id);
      if (collectionLayout == null) {
        break missingId;
      }

      id = R.id.collection_list;
      RecyclerView collectionList = rootView.findViewById(id);
      if (collectionList == null) {
        break missingId;
      }

      id = R.id.collection_tag;
      TextView collectionTag = rootView.findViewById(id);
      if (collectionTag == null) {
        break missingId;
      }

      id = R.id.collection_title;
      TextView collectionTitle = rootView.findViewById(id);
      if (collectionTitle == null) {
        break missingId;
      }

      id = R.id.img_background;
      ImageView imgBackground = rootView.findViewById(id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.result_tag;
      TextView resultTag = rootView.findViewById(id);
      if (resultTag == null) {
        break missingId;
      }

      id = R.id.score_animation;
      LottieAnimationView scoreAnimation = rootView.findViewById(id);
      if (scoreAnimation == null) {
        break missingId;
      }

      id = R.id.score_description;
      TextView scoreDescription = rootView.findViewById(id);
      if (scoreDescription == null) {
        break missingId;
      }

      id = R.id.score_subtitle;
      TextView scoreSubtitle = rootView.findViewById(id);
      if (scoreSubtitle == null) {
        break missingId;
      }

      id = R.id.score_title;
      TextView scoreTitle = rootView.findViewById(id);
      if (scoreTitle == null) {
        break missingId;
      }

      id = R.id.solution_layout;
      LinearLayout solutionLayout = rootView.findViewById(id);
      if (solutionLayout == null) {
        break missingId;
      }

      id = R.id.solution_list;
      RecyclerView solutionList = rootView.findViewById(id);
      if (solutionList == null) {
        break missingId;
      }

      id = R.id.solution_tag;
      TextView solutionTag = rootView.findViewById(id);
      if (solutionTag == null) {
        break missingId;
      }

      id = R.id.solution_title;
      TextView solutionTitle = rootView.findViewById(id);
      if (solutionTitle == null) {
        break missingId;
      }

      // Reaching this return means all eighteen lookups succeeded; the root cast still throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new MetalDetoxResultShareViewBinding((ConstraintLayout) rootView,
          collectionItemDescription, collectionItemMention, collectionItemSubtitle,
          collectionItemTitle, collectionLayout, collectionList, collectionTag, collectionTitle,
          imgBackground, resultTag, scoreAnimation, scoreDescription, scoreSubtitle, scoreTitle,
          solutionLayout, solutionList, solutionTag, solutionTitle);
    }
    // The raw integer ID is converted to its resource name so the exception names the missing
    // view, for example the form package:id/solution_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
