/*
 * Binds the lsmh_live_coloring_page layout, whose root is a RelativeLayout, to typed fields for
 * its camera controls, before/after comparison, hint area, color bars, intensity slider and
 * progress bar. inflate builds the tree detached, optionally adds it to the parent, and passes the
 * root to bind. bind looks up 24 views by ID in a fixed order, and every one must exist. The first
 * missing view aborts with a NullPointerException carrying its resource name. Three of them,
 * grabber_view, hint_text_image and takePicBar, have no field but are still required.
 */
package com.selverel.hairstyles.common.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selverel.hairstyles.colorbar.ComplexProductBarHolder;
import com.selverel.hairstyles.colorbar.SimpleProductBarHolder;
import com.selverel.hairstyles.common.R;
import com.selverel.hairstyles.widgets.BeforeAfterDivider;
import com.selverel.hairstyles.widgets.OvalView;
import com.selverel.hairstyles.widgets.SlidingDrawerLayout;

public final class LiveColoringPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the first ID bind checks, so it is the one reported when the layout contains none of
   * these views.
   */
  @NonNull
  public final ImageView beautyFilterToggle;

  @NonNull
  public final BeforeAfterDivider beforeAfterDivider;

  @NonNull
  public final TextView cameraCountdown;

  @NonNull
  public final ImageView cameraShutter;

  /**
   * Typed as SlidingDrawerLayout, so the view under color_bar_container must be that class or a
   * subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SlidingDrawerLayout colorBarContainer;

  @NonNull
  public final ImageView compareButton;

  @NonNull
  public final ImageView compareButtonClose;

  /**
   * The complex and simple color bar holders are both required. bind fails if either one is absent
   * from the layout.
   */
  @NonNull
  public final ComplexProductBarHolder complexColorBarHolder;

  @NonNull
  public final LinearLayout finishButton;

  @NonNull
  public final TextView finishText;

  @NonNull
  public final RecyclerView haircolorGroupList;

  @NonNull
  public final LinearLayout hintTextContainer;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final ImageView importButton;

  @NonNull
  public final SeekBar intensitySeekbar;

  @NonNull
  public final FrameLayout selverelViewContainer;

  /**
   * Looked up under R.id.oval, an ID that differs from the field name. Renaming that ID in the
   * layout must be mirrored in bind.
   */
  @NonNull
  public final OvalView ovalView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SimpleProductBarHolder simpleColorBarHolder;

  /**
   * Declared as a plain View, so any view class under swipe_haireffect_view satisfies the lookup.
   */
  @NonNull
  public final View swipeHaireffectView;

  @NonNull
  public final ImageView switchCamButton;

  /**
   * The argument order must match the call in bind exactly. Several neighbours share a type, such
   * as compareButton and compareButtonClose, which are both ImageView, so swapping them would
   * still compile.
   */
  private LiveColoringPageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView beautyFilterToggle, @NonNull BeforeAfterDivider beforeAfterDivider,
      @NonNull TextView cameraCountdown, @NonNull ImageView cameraShutter,
      @NonNull SlidingDrawerLayout colorBarContainer, @NonNull ImageView compareButton,
      @NonNull ImageView compareButtonClose,
      @NonNull ComplexProductBarHolder complexColorBarHolder,
      @NonNull LinearLayout finishButton, @NonNull TextView finishText,
      @NonNull View grabberView, @NonNull RecyclerView haircolorGroupList,
      @NonNull LinearLayout hintTextContainer, @NonNull ImageView hintTextImage,
      @NonNull TextView hintTextView, @NonNull ImageView importButton,
      @NonNull SeekBar intensitySeekbar, @NonNull FrameLayout selverelViewContainer,
      @NonNull OvalView ovalView, @NonNull ProgressBar progressBar,
      @NonNull SimpleProductBarHolder simpleColorBarHolder, @NonNull View swipeHaireffectView,
      @NonNull ImageView switchCamButton, @NonNull RelativeLayout takePicBar) {
    this.rootView = rootView;
    this.beautyFilterToggle = beautyFilterToggle;
    this.beforeAfterDivider = beforeAfterDivider;
    this.cameraCountdown = cameraCountdown;
    this.cameraShutter = cameraShutter;
    this.colorBarContainer = colorBarContainer;
    this.compareButton = compareButton;
    this.compareButtonClose = compareButtonClose;
    this.complexColorBarHolder = complexColorBarHolder;
    this.finishButton = finishButton;
    this.finishText = finishText;
    this.haircolorGroupList = haircolorGroupList;
    this.hintTextContainer = hintTextContainer;
    this.hintTextView = hintTextView;
    this.importButton = importButton;
    this.intensitySeekbar = intensitySeekbar;
    this.selverelViewContainer = selverelViewContainer;
    this.ovalView = ovalView;
    this.progressBar = progressBar;
    this.simpleColorBarHolder = simpleColorBarHolder;
    this.swipeHaireffectView = swipeHaireffectView;
    this.switchCamButton = switchCamButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveColoringPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so parent only supplies layout params. The addView below needs a non-null
    // parent if attachToParent is true.
    View root = inflater.inflate(R.layout.lsmh_live_coloring_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveColoringPageBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its ID in id before searching. A break therefore leaves id pointing at
    // the missing view, and the message names it.
    missingId: {
      id = R.id.beauty_filter_toggle;
      ImageView beautyFilterToggle = rootView.findViewById(id);
      if (beautyFilterToggle == null) {
        break missingId;
      }

      id = R.id.before_after_divider;
      BeforeAfterDivider beforeAfterDivider = rootView.findViewById(id);
      if (beforeAfterDivider == null) {
        break missingId;
      }

      id = R.id.camera_countdown;
      TextView cameraCountdown = rootView.findViewById(id);
      if (cameraCountdown == null) {
        break missingId;
      }

      id = R.id.camera_shutter;
      ImageView cameraShutter = rootView.findViewById(id);
      if (cameraShutter == null) {
        break missingId;
      }

      id = R.id.color_bar_container;
      SlidingDrawerLayout colorBarContainer = rootView.findViewById(id);
      if (colorBarContainer == null) {
        break missingId;
      }

      id = R.id.compare_button;
      ImageView compareButton = rootView.findViewById(id);
      if (compareButton == null) {
        break missingId;
      }

      id = R.id.compare_button_close;
      ImageView compareButtonClose = rootView.findViewById(id);
      if (compareButtonClose == null) {
        break missingId;
      }

      id = R.id.complex_color_bar_holder;
      ComplexProductBarHolder complexColorBarHolder = rootView.findViewById(id);
      if (complexColorBarHolder == null) {
        break missingId;
      }

      id = R.id.finish_button;
      LinearLayout finishButton = rootView.findViewById(id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.finish_text;
      TextView finishText = rootView.findViewById(id);
      if (finishText == null) {
        break missingId;
      }

      // grabber_view has no field but is still required; a layout without it fails here.
      id = R.id.grabber_view;
      View grabberView = rootView.findViewById(id);
      if (grabberView == null) {
        break missingId;
      }

      id = R.id.haircolor_group_list;
      RecyclerView haircolorGroupList = rootView.findViewById(id);
      if (haircolorGroupList == null) {
        break missingId;
      }

      id = R.id.hint_text_container;
      LinearLayout hintTextContainer = rootView.findViewById(id);
      if (hintTextContainer == null) {
        break missingId;
      }

      // hint_text_image is required in the same way, even though only its container and text view
      // are exposed.
      id = R.id.hint_text_image;
      ImageView hintTextImage = rootView.findViewById(id);
      if (hintTextImage == null) {
        break missingId;
      }

      id = R.id.hint_text_view;
      TextView hintTextView = rootView.findViewById(id);
      if (hintTextView == null) {
        break missingId;
      }

      // importButton, switchCamButton and takePicBar use camelCase IDs, so the layout must spell
      // them exactly that way.
      id = R.id.importButton;
      ImageView importButton = rootView.findViewById(id);
      if (importButton == null) {
        break missingId;
      }

      id = R.id.intensity_seekbar;
      SeekBar intensitySeekbar = rootView.findViewById(id);
      if (intensitySeekbar == null) {
        break missingId;
      }

      id = R.id.selverel_view_container;
      FrameLayout selverelViewContainer = rootView.findViewById(id);
      if (selverelViewContainer == null) {
        break missingId;
      }

      id = R.id.oval;
      OvalView ovalView = rootView.findViewById(id);
      if (ovalView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.simple_color_bar_holder;
      SimpleProductBarHolder simpleColorBarHolder = rootView.findViewById(id);
      if (simpleColorBarHolder == null) {
        break missingId;
      }

      id = R.id.swipe_haireffect_view;
      View swipeHaireffectView = rootView.findViewById(id);
      if (swipeHaireffectView == null) {
        break missingId;
      }

      id = R.id.switchCamButton;
      ImageView switchCamButton = rootView.findViewById(id);
      if (switchCamButton == null) {
        break missingId;
      }

      // This is the last check, so takePicBar is reported only when all 23 earlier views were
      // found.
      id = R.id.takePicBar;
      RelativeLayout takePicBar = rootView.findViewById(id);
      if (takePicBar == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout root. The arguments follow the constructor's
      // parameter order one for one.
      return new LiveColoringPageBinding((RelativeLayout) rootView, beautyFilterToggle,
          beforeAfterDivider, cameraCountdown, cameraShutter, colorBarContainer, compareButton,
          compareButtonClose, complexColorBarHolder, finishButton, finishText, grabberView,
          haircolorGroupList, hintTextContainer, hintTextImage, hintTextView, importButton,
          intensitySeekbar, selverelViewContainer, ovalView, progressBar, simpleColorBarHolder,
          swipeHaireffectView, switchCamButton, takePicBar);
    }
    // This code is reached only through a break, with id holding the first ID whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
