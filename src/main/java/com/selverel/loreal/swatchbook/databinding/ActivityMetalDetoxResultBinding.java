/*
 * Binds the activity_metal_detox_result layout to one immutable object with a field for each
 * required view. inflate builds the tree without letting the inflater attach it, then hands it to
 * bind. bind looks up each view by id in a fixed order and stops at the first one that is absent.
 * The nav entry is an included layout, so bind wraps it in its own NavigationViewBinding instead
 * of storing the bare view. Once an instance exists every field is non-null, because the private
 * constructor is called only after all lookups succeed.
 */
package com.selverel.loreal.swatchbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.selverel.loreal.swatchbook.R;

public final class ActivityMetalDetoxResultBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; it is the same view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnInfos;

  /**
   * Typed TextView, not Button, so the binding only promises TextView methods. If the layout holds
   * a view of another class under this id, bind throws ClassCastException at the assignment.
   */
  @NonNull
  public final TextView buttonLearnMore;

  @NonNull
  public final Button buttonShare;

  @NonNull
  public final TextView buttonStartDiagnosis;

  /**
   * A TabLayout from the Material library; the same cast rule applies, so the layout must declare
   * that class under collection_indicators.
   */
  @NonNull
  public final TabLayout collectionIndicators;

  @NonNull
  public final TextView collectionItemDescription;

  @NonNull
  public final TextView collectionItemMention;

  @NonNull
  public final TextView collectionItemSubtitle;

  @NonNull
  public final TextView collectionItemTitle;

  @NonNull
  public final LinearLayout collectionLayoutFooter;

  @NonNull
  public final LinearLayout collectionLayoutHeader;

  @NonNull
  public final RecyclerView collectionPager;

  @NonNull
  public final TextView collectionTag;

  @NonNull
  public final TextView collectionTitle;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final ScrollView mainScrollView;

  /**
   * Holds the binding of the included navigation layout rather than a view; its child views are
   * reached through this object.
   */
  @NonNull
  public final NavigationViewBinding nav;

  @NonNull
  public final TextView resultTag;

  /**
   * Typed LottieAnimationView from the Lottie library, so the layout must declare that class under
   * score_animation or bind throws ClassCastException.
   */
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

  private ActivityMetalDetoxResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnInfos, @NonNull TextView buttonLearnMore,
      @NonNull Button buttonShare, @NonNull TextView buttonStartDiagnosis,
      @NonNull TabLayout collectionIndicators, @NonNull TextView collectionItemDescription,
      @NonNull TextView collectionItemMention, @NonNull TextView collectionItemSubtitle,
      @NonNull TextView collectionItemTitle, @NonNull LinearLayout collectionLayoutFooter,
      @NonNull LinearLayout collectionLayoutHeader, @NonNull RecyclerView collectionPager,
      @NonNull TextView collectionTag, @NonNull TextView collectionTitle,
      @NonNull TextView headerTitle, @NonNull ImageView imgBackground,
      @NonNull ConstraintLayout mainContainer, @NonNull ScrollView mainScrollView,
      @NonNull NavigationViewBinding nav, @NonNull TextView resultTag,
      @NonNull LottieAnimationView scoreAnimation, @NonNull TextView scoreDescription,
      @NonNull TextView scoreSubtitle, @NonNull TextView scoreTitle,
      @NonNull LinearLayout solutionLayout, @NonNull RecyclerView solutionList,
      @NonNull TextView solutionTag, @NonNull TextView solutionTitle) {
    this.rootView = rootView;
    this.btnInfos = btnInfos;
    this.buttonLearnMore = buttonLearnMore;
    this.buttonShare = buttonShare;
    this.buttonStartDiagnosis = buttonStartDiagnosis;
    this.collectionIndicators = collectionIndicators;
    this.collectionItemDescription = collectionItemDescription;
    this.collectionItemMention = collectionItemMention;
    this.collectionItemSubtitle = collectionItemSubtitle;
    this.collectionItemTitle = collectionItemTitle;
    this.collectionLayoutFooter = collectionLayoutFooter;
    this.collectionLayoutHeader = collectionLayoutHeader;
    this.collectionPager = collectionPager;
    this.collectionTag = collectionTag;
    this.collectionTitle = collectionTitle;
    this.headerTitle = headerTitle;
    this.imgBackground = imgBackground;
    this.mainContainer = mainContainer;
    this.mainScrollView = mainScrollView;
    this.nav = nav;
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
  public static ActivityMetalDetoxResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from one and is left unattached, so the
    // caller must attach getRoot, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMetalDetoxResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the root is attached only by the
    // addView below and never twice. parent is still passed so that the root gets layout
    // parameters matching it.
    View root = inflater.inflate(R.layout.activity_metal_detox_result, parent, false);
    // Requires a non-null parent: with parent null and attachToParent true, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMetalDetoxResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw after it. The order of the lookups decides which missing view is reported when
    // several are absent.
    missingId: {
      // id is set before every lookup so that, on a break, it names the view that was not found.
      id = R.id.btn_infos;
      // findViewById searches rootView and all its descendants, so a view nested at any depth is
      // found; the result type is inferred from the local variable.
      ImageButton btnInfos = rootView.findViewById(id);
      if (btnInfos == null) {
        break missingId;
      }

      id = R.id.button_learn_more;
      TextView buttonLearnMore = rootView.findViewById(id);
      if (buttonLearnMore == null) {
        break missingId;
      }

      id = R.id.button_share;
      Button buttonShare = rootView.findViewById(id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.button_start_diagnosis;
      TextView buttonStartDiagnosis = rootView.findViewById(id);
      if (buttonStartDiagnosis == null) {
        break missingId;
      }

      id = R.id.collection_indicators;
      TabLayout collectionIndicators = rootView.findViewById(id);
      if (collectionIndicators == null) {
        break missingId;
      }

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

      id = R.id.collection_layout_footer;
      LinearLayout collectionLayoutFooter = rootView.findViewById(id);
      if (collectionLayoutFooter == null) {
        break missingId;
      }

      id = R.id.collection_layout_header;
      LinearLayout collectionLayoutHeader = rootView.findViewById(id);
      if (collectionLayoutHeader == null) {
        break missingId;
      }

      id = R.id.collection_pager;
      RecyclerView collectionPager = rootView.findViewById(id);
      if (collectionPager == null) {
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

      id = R.id.header_title;
      TextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.img_background;
      ImageView imgBackground = rootView.findViewById(id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.main_container;
      ConstraintLayout mainContainer = rootView.findViewById(id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.main_scroll_view;
      ScrollView mainScrollView = rootView.findViewById(id);
      if (mainScrollView == null) {
        break missingId;
      }

      id = R.id.nav;
      // Looked up as a plain View because only the root of the included layout is needed here; its
      // typed binding is built next.
      View nav = rootView.findViewById(id);
      if (nav == null) {
        break missingId;
      }
      // The included root is handed to NavigationViewBinding.bind, and only the resulting binding
      // is stored, in the nav field.
      NavigationViewBinding binding_nav = NavigationViewBinding.bind(nav);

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

      // The root is cast to ConstraintLayout only here, after all lookups. A root of another class
      // therefore fails with ClassCastException only when every required view is present.
      return new ActivityMetalDetoxResultBinding((ConstraintLayout) rootView, btnInfos,
          buttonLearnMore, buttonShare, buttonStartDiagnosis, collectionIndicators,
          collectionItemDescription, collectionItemMention, collectionItemSubtitle,
          collectionItemTitle, collectionLayoutFooter, collectionLayoutHeader, collectionPager,
          collectionTag, collectionTitle, headerTitle, imgBackground, mainContainer, mainScrollView,
          binding_nav, resultTag, scoreAnimation, scoreDescription, scoreSubtitle, scoreTitle,
          solutionLayout, solutionList, solutionTag, solutionTitle);
    }
    // Example: if every view through score_subtitle is found but score_title is absent, id still
    // holds R.id.score_title. getResourceName gives a string of the form package:id/score_title,
    // and the message becomes Missing required view with ID: package:id/score_title.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, which is the only part of the exception that
    // identifies which view was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
