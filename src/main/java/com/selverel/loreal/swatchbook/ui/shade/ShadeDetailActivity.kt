/*
 * Shows the detail screen for one Shade and lets the user favourite it, write a note, save it to a
 * moodboard, open its technical guide, buy it online and add their own photos. onCreate inflates
 * the binding and then runs setupViews, setupActions, setupObservers and setupTutorial before
 * handing the Shade from the intent extra to ShadeDetailViewModel, so every adapter, lateinit view
 * and observer exists before the first LiveData value arrives. The observers turn view-model state
 * into adapter updates, visibility changes and navigation to other activities. The favourite
 * buttons toggle membership in the shared BasketManager. The displayLockButton and
 * displayUnlockButton overrides dim and block the user features, and a three-stage Spotlight
 * tutorial chains each stage from the previous stage's onEnded callback.
 */
package com.selverel.loreal.swatchbook.ui.shade

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.hardware.display.DisplayManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.batch.android.Batch
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.data.local.PictureDB
import com.selverel.loreal.swatchbook.data.manager.BasketManager
import com.selverel.loreal.swatchbook.databinding.ActivityShadeDetailBinding
import com.selverel.loreal.swatchbook.domain.OlapicMedia
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.ui.AnimBounceInterpolator
import com.selverel.loreal.swatchbook.ui.guide.GuideActivity
import com.selverel.loreal.swatchbook.ui.main.MainActivity
import com.selverel.loreal.swatchbook.ui.moodboard.itemviewer.ItemViewerFragment
import com.selverel.loreal.swatchbook.ui.moodboard.itemviewer.ItemViewerParentViewModel
import com.selverel.loreal.swatchbook.ui.moodboard.save.SaveBottomSheetViewModel
import com.selverel.loreal.swatchbook.ui.moodboard.save.SaveDialogFragment
import com.selverel.loreal.swatchbook.ui.note.NoteActivity
import com.selverel.loreal.swatchbook.ui.shade.buyOnline.BuyOnlineActivity
import com.selverel.loreal.swatchbook.util.BoardUtils
import com.selverel.loreal.swatchbook.util.CountryUtils
import com.selverel.loreal.swatchbook.util.ImagePicker
import com.selverel.loreal.swatchbook.util.PermissionsUtils
import com.selverel.loreal.swatchbook.util.SessionManager
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.TutorialPreferencesHelper
import com.selverel.loreal.swatchbook.util.TutorialSpotlightUtils.Position
import com.selverel.loreal.swatchbook.util.TutorialSpotlightUtils.ViewShape
import com.selverel.loreal.swatchbook.util.TutorialSpotlightUtils.buildTarget
import com.selverel.loreal.swatchbook.util.TutorialSpotlightUtils.getDefaultListener
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent
import com.selverel.loreal.swatchbook.util.gtm.TagManagerScreen
import com.selverel.loreal.swatchbook.util.user.UserDataStateSingleton
import com.selverel.loreal.swatchbook.util.getFranchiseColor
import com.selverel.loreal.swatchbook.util.getFranchiseImageID
import com.selverel.loreal.swatchbook.util.getFranchiseName
import com.selverel.loreal.swatchbook.util.getPictureFile
import com.selverel.loreal.swatchbook.util.getTextColor
import com.squareup.picasso.Picasso
import com.takusemba.spotlight.OnSpotlightStateChangedListener
import com.takusemba.spotlight.Spotlight
import java.util.ArrayList

/**
 * Phone and tablet layouts expose different views, so most bindings are nullable and reached with
 * ?. while isPhone picks between paired views. onResume calls canDisplayLockButton each time the
 * screen comes back, and the lock state itself is applied through the two display*Button overrides
 * below.
 */
class ShadeDetailActivity : MainActivity() {

    /**
     * These view models are scoped to this activity. setupObservers chains them so that a bitmap
     * saved in the item viewer ends in a SaveDialogFragment for the current shade.
     */
    private val viewModel by viewModels<ShadeDetailViewModel>()
    private val itemViewerViewModel by viewModels<ItemViewerParentViewModel>()
    private val bottomSheetViewModel by viewModels<SaveBottomSheetViewModel>()

    /**
     * This is assigned first in onCreate; every setup method and callback reads views through it,
     * so nothing may touch it earlier.
     */
    lateinit var binding : ActivityShadeDetailBinding

    /**
     * Read from R.bool.is_phone in onCreate before setupViews. It decides which of each paired
     * phone or tablet view the !! lookups expect to exist.
     */
    private var isPhone: Boolean = false
    /**
     * Created in setupViews with empty lists; the liveOlapic and livePictures observers later
     * replace its medias and pictures and notify it.
     */
    private lateinit var mediaPagerAdpater: MediaSlidePagerAdapter
    /**
     * Assigned on demand in the franchise observer or in setBuyOnlineTvStyle, whichever runs
     * first, because the target view depends on isPhone.
     */
    private lateinit var buyOnlineButton: Button
    /**
     * Set by setShadeNewTextView during setupViews. The liveShadeAvailability observer reads it,
     * so setupViews must run before setupObservers.
     */
    private lateinit var newTextView: TextView

    /**
     * Starts empty and is filled by the liveShadeRanges observer. A tapped brand goes through
     * onGuideClicked to the view model, which answers through actionDisplayGuide.
     */
    private val shadeRangeAdapter = ShadeRangeAdapter(listOf()) { brandDB -> onGuideClicked(brandDB = brandDB) }
    /**
     * Holds two lists, remote medias and the user's own pictures, with a separate click callback
     * for each kind. Both clicks are forwarded to the view model.
     */
    private val mediaAdapter = MediasAdapter(listOf(), ArrayList(),
        { olapicMedia -> onMediaClicked(olapicMedia) },
        { pictureDB -> onPictureClicked(pictureDB) }
    )
    /**
     * Tapping a recommended shade goes through the view model and comes back via
     * actionClickDetailShade, which opens a new detail screen.
     */
    private val recoAdapter = RecoShadeAdapter(listOf()) { onShadeRecoClicked(it) }
    private val toneAdapter = ToneShadeAdapter(listOf())


    private fun onShadeRecoClicked(shade: Shade) {
        viewModel.onShadeRecoClicked(shade)
    }

    private fun onPictureClicked(pictureDB: PictureDB) {
        viewModel.onPictureClicked(pictureDB)
    }

    private fun onMediaClicked(olapicMedia: OlapicMedia) {
        viewModel.onMediaClicked(media = olapicMedia)
    }


    /**
     * The setup order matters: views and adapters first, then click handlers, then observers,
     * which rely on the lateinit fields set in setupViews. setShade comes last so that the
     * observers see its effects.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShadeDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        isPhone = resources.getBoolean(R.bool.is_phone)
        setupViews()
        setupActions()
        setupObservers()
        setupTutorial()
        postponeEnterTransition()

        // With no Shade extra, setShade is never called and the screen keeps its empty adapters.
        val shade = intent.getParcelableExtra<Shade>(ARG_SHADE)
        if (shade != null) viewModel.setShade(shade)

    }


    /**
     * Builds the static layout: sizes the collapsing header, attaches every adapter with empty
     * data and hides the recommendations block until data arrives.
     */
    private fun setupViews() {
        // appbar exists only in the layout that has it. Its height is set to 85% of the real
        // display height, for example 2000 px gives (2000 * 0.85).toInt() = 1700 px.
        binding.appbar?.let {
            val metrics = DisplayMetrics()
            val displays = DisplayManagerCompat.getInstance(this).displays
            // getRealMetrics reports the full screen size including system bars, taken from the
            // first display returned.
            displays.first().getRealMetrics(metrics)
            it.layoutParams.height = (metrics.heightPixels * 0.85).toInt()

            // Posted so it runs after the first layout pass, when measuredHeight values are no
            // longer 0.
            binding.detailConstraint?.post {
                binding.toolbar?.let {
                    val height1 = binding.toolbarContentLayout?.measuredHeight ?: 0
                    val height2 = binding.btnLayout?.measuredHeight ?: 0

                    // The toolbar gets whichever is larger: its content plus the button row, or
                    // the space the coordinator leaves under detailConstraint. For example, 120 +
                    // 80 = 200 against 1800 - 1500 = 300 gives 300.
                    it.layoutParams?.let { params ->
                        params.height = Math.max(height1 + height2, binding.coordinator.measuredHeight - (binding.detailConstraint?.measuredHeight ?: 0))
                    }
                }

                // The new heights only take effect after these views are laid out again.
                binding.toolbar?.requestLayout()
                binding.scrollView?.requestLayout()
                binding.detailConstraint?.requestLayout()
            }
        }

        // At this point rvRange has usually not been measured, so the parent height passed here
        // may be 0. The liveShadeRanges observer passes it again with each update.
        binding.shadeDetails.let {
            it.textViewReco.visibility = View.GONE
            it.rvReco.visibility = View.GONE
            it.rvRange.adapter = shadeRangeAdapter
            shadeRangeAdapter.setParentHeight(it.rvRange.measuredHeight)
            shadeRangeAdapter.notifyDataSetChanged()
        }

        binding.colorResults.let {
            it.rvColor.adapter = mediaAdapter
        }

        mediaPagerAdpater = MediaSlidePagerAdapter(supportFragmentManager, listOf(), listOf())
        binding.medias.let {
            it.mediasPager.adapter = mediaPagerAdpater
        }

        binding.shadeDetails.let {
            it.rvReco.adapter = recoAdapter
            it.rvTones.adapter = toneAdapter
        }

        setShadeNewTextView()

        increaseBrightness()

    }


    private fun setupActions() {
        // This is the phone favourite button; the tablet one further down has an identical
        // handler.
        binding.btnAddToSelectionMobi?.setOnClickListener {
            viewModel.getShadeValue()?.shadeNumber?.let {
                TagManagerEvent.tagUGCFavorite(this, it.toLowerCase())
            }

            // The "basket full" dialog shows only when the basket is full and this shade is not
            // already in it, so a shade that is already there can still be removed from a full
            // basket. If no shade is set, the != true test counts it as absent.
            if (BasketManager.isFull() && viewModel.getShadeValue()?.let { BasketManager.containsShade(it) } != true) {
                val basketFullMessage = TranslationUtils.getStringForKey(this, "basket.full")
                val alertDialog = AlertDialog.Builder(this)
                    .setMessage(basketFullMessage)
                    .create()
                alertDialog.show()
            } else {
                // Toggles membership, then refreshes both heart icons to match the new basket
                // state.
                viewModel.getShadeValue()?.let {
                    if (BasketManager.containsShade(it))
                        BasketManager.deleteShade(it)
                    else
                        BasketManager.addShade(it)
                    updateBtnAddToSelectionDisplay(it)
                }
            }
        }

        binding.btnNote?.setOnClickListener {
            openNoteActivity()
        }
        binding.noteImg?.setOnClickListener {
            openNoteActivity()
        }

        // Phone and tablet save buttons both open the moodboard save dialog for the current shade,
        // under an empty tag.
        binding.btnSave?.setOnClickListener {
            viewModel.getShadeValue()?.let {
                SaveDialogFragment.newInstanceForMoodboard(it).show(supportFragmentManager,"")
            }
        }
        binding.btnSaveTab?.setOnClickListener {
            viewModel.getShadeValue()?.let {
                SaveDialogFragment.newInstanceForMoodboard(it).show(supportFragmentManager,"")
            }
        }

        binding.shadeDetails.btnAddToSelection?.setOnClickListener {
            viewModel.getShadeValue()?.shadeNumber?.let {
                TagManagerEvent.tagUGCFavorite(this, it.toLowerCase())
            }

            if (BasketManager.isFull() && viewModel.getShadeValue()?.let { BasketManager.containsShade(it) } != true) {
                val basketFullMessage = TranslationUtils.getStringForKey(this, "basket.full")
                val alertDialog = AlertDialog.Builder(this)
                    .setMessage(basketFullMessage)
                    .create()
                alertDialog.show()
            } else {
                viewModel.getShadeValue()?.let {
                    if (BasketManager.containsShade(it))
                        BasketManager.deleteShade(it)
                    else
                        BasketManager.addShade(it)
                    updateBtnAddToSelectionDisplay(it)
                }
            }
        }
        binding.shadeDetails.btnNoteTab?.setOnClickListener {
            openNoteActivity()
        }
        binding.shadeDetails.noteImgTab?.setOnClickListener {
            openNoteActivity()
        }

        // A null brand makes the guide observer fall back to the default logos and a black
        // background. The bounce animation plays independently of navigation.
        binding.shadeDetails.btnColorPhilosophy.setOnClickListener {
            viewModel.onGuideClicked(null)
            val anim = AnimationUtils.loadAnimation(this, R.anim.bounce)
            anim.interpolator = AnimBounceInterpolator(0.2, 20.0)
            it.startAnimation(anim)
        }
        // The picker opens at once when the camera permission is granted. Otherwise a request with
        // a rationale is made, and onRequestPermissionsResult picks it up under
        // CAMERA_REQUEST_CODE_PICKER.
        binding.colorResults.btnAddContent.setOnClickListener {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                displayImagePicker()
            else {
                PermissionsUtils.requestPermission(this, CAMERA_REQUEST_CODE_PICKER,
                    Manifest.permission.CAMERA, resources.getString(R.string.permission_rationale_camera)
                )
            }

        }
    }

    private fun setupObservers() {

        // An empty franchise list hides the buy button. A non-empty list leaves it as it is; its
        // text and click handler come from setBuyOnlineTvStyle.
        viewModel.liveShadeBuyFranchises.observe(this) {
            if (it.isEmpty()) {
                // The !! expects the phone layout to contain mainTvBuyOnline and the tablet layout
                // mainTvBuyOnlineTab.
                buyOnlineButton = if (isPhone) binding.shadeDetails.mainTvBuyOnline!! else binding.shadeDetails.mainTvBuyOnlineTab!!
                buyOnlineButton.visibility = View.GONE
            }
        }

        viewModel.liveShadeAvailability.observe(this) {
            // The "new" badge shows while the current time is at or before newStatusEndDate. A
            // null end date becomes 0, which any current time exceeds, so the badge is hidden.
            if(System.currentTimeMillis() <= (it.newStatusEndDate ?: 0L)) {
                newTextView.visibility = View.VISIBLE
            } else {
                // The tablet layout uses INVISIBLE so the badge keeps its space; the phone layout
                // collapses it.
                newTextView.visibility = if (isPhone) View.GONE else View.INVISIBLE
            }
        }

        // The pair holds an optional brand in first and the guide argument in second, which goes
        // straight to GuideActivity.
        viewModel.actionDisplayGuide.observe(this) {
            if (it != null) {
                var brandLogoId = -1
                var brandName = ""
                var logoLafrenchId = -1
                var shadeBackgroundColor = ContextCompat.getColor(this, R.color.black)

                // With a brand, its franchise logo, colour and name are used and the second logo
                // id is 0. Without one, the default logo pair is used on black, and an empty brand
                // name is tagged.
                if (it.first != null) {
                    brandLogoId = it.first!!.getFranchiseImageID()
                    shadeBackgroundColor = it.first!!.getFranchiseColor()
                    brandName = it.first!!.getFranchiseName()
                    logoLafrenchId = 0
                } else {
                    brandLogoId = R.drawable.logo
                    logoLafrenchId = R.drawable.logo_lafrench
                }

                TagManagerEvent.tagUGCTechnicalGuideSelection(this, brandName.toLowerCase())

                startActivity(GuideActivity.newIntent(this, it.second, brandLogoId, shadeBackgroundColor, logoLafrenchId))
                overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
            }
        }

        // The value is the pager index to open, so the tapped item is shown in the full-screen
        // pager.
        viewModel.actionDisplayMedias.observe(this) {
            if (it != null) {
                binding.medias.root.visibility = View.VISIBLE
                binding.medias.mediasPager.currentItem = it
            }
        }
        viewModel.actionHideMedias.observe(this) {
            binding.medias.root.visibility = View.GONE
        }

        // Opens a new instance of this same activity for the recommended shade through newIntent.
        viewModel.actionClickDetailShade.observe(this) {
            if (it != null) {
                startActivity(newIntent(this, it))
                overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
            }

        }

        // Passes the range list's height again; by now it has been laid out, unlike in setupViews.
        viewModel.liveShadeRanges.observe(this) {
            shadeRangeAdapter.setParentHeight(binding.shadeDetails.rvRange.measuredHeight)
            shadeRangeAdapter.update(it)
        }
        // The same list feeds both the thumbnail row and the full-screen pager, so their indexes
        // line up.
        viewModel.liveOlapic.observe(this) {
            mediaAdapter.setMedias(it)
            mediaAdapter.notifyDataSetChanged()

            mediaPagerAdpater.medias = it
            mediaPagerAdpater.notifyDataSetChanged()
        }

        // Stored pictures go back into the view model; the UI is refreshed only from livePictures.
        viewModel.databasePictures.observe(this) {
            Log.d(TAG, "databasePictures pictures retrieved for shade $it")
            viewModel.updatePictures(it)
        }
        // Pictures can be opened only when the user is logged in or the country does not show
        // locked features. displayUnlockButton can set clickability to true later.
        viewModel.livePictures.observe(this) { livePictures ->
            Log.d(TAG, "livePictures update UI $livePictures")
            mediaAdapter.pictures = livePictures.toMutableList()
            val isUserLoggedInOrLogoutWithNoLockFeatureSupport = SessionManager.isLoggedIn(this) || !CountryUtils.showLockedFeatures(application)
            mediaAdapter.isItemClickable = isUserLoggedInOrLogoutWithNoLockFeatureSupport
            mediaAdapter.notifyDataSetChanged()

            mediaPagerAdpater.pictures = livePictures
            mediaPagerAdpater.notifyDataSetChanged()
        }

        // Each new shade reloads the header image; pictureLoadCallback then recolours the header
        // text and buttons from the shade.
        viewModel.shade.observe(this) { shade: Shade ->
            Picasso.get().load(shade.getPictureFile(this)).into(binding.ivShade, pictureLoadCallback)

            // A shade without a number hides both number views and shows only the translated name.
            if (shade.shadeNumber != null) {
                binding.shadeDetails.tvShadeNumber?.text = shade.shadeNumber.toString()
                binding.shadeDetails.tvShadeName?.text = TranslationUtils.getStringForKey(this, shade.name)
                binding.mainTvShadeNumber?.text = shade.shadeNumber.toString()
                binding.mainTvShadeName?.text = TranslationUtils.getStringForKey(this, shade.name)
            } else {
                binding.shadeDetails.tvShadeName?.text = TranslationUtils.getStringForKey(this, shade.name)
                binding.shadeDetails.tvShadeNumber?.visibility = View.GONE
                binding.mainTvShadeName?.text = TranslationUtils.getStringForKey(this, shade.name)
                binding.mainTvShadeNumber?.visibility = View.GONE
            }

            TagManagerScreen.tagShadeDetailScreen(this)

            // The name is lower-cased and each whitespace character becomes "_", so "Ash Blonde"
            // is sent as "ash_blonde".
            val shadeName = shade.name.toLowerCase().replace("\\s".toRegex(), "_")
            Batch.User.trackEvent("checked_shade", shadeName)

            updateBtnAddToSelectionDisplay(shade)
            displayTones(shade)
        }

        // When the country hides recommended shades, the early return leaves the block GONE as set
        // in setupViews. textViewReco is also the header that displayTones rewrites, so whichever
        // runs last decides its state.
        viewModel.liveShadeReco.observe(this) {
            if (CountryUtils.hideRecommandedShades(application)) return@observe
            recoAdapter.setShades(it)
            recoAdapter.notifyDataSetChanged()
            binding.shadeDetails.textViewReco.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            binding.shadeDetails.rvReco.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
        }

        // An empty note shows the plain note button; a non-empty note shows the note image
        // instead. Each swap uses INVISIBLE so the layout does not shift.
        viewModel.liveNote.observe(this) {
            if (it.isEmpty()) {
                binding.noteImg?.visibility = View.INVISIBLE
                binding.shadeDetails.noteImgTab?.visibility = View.INVISIBLE

                binding.btnNote?.visibility = View.VISIBLE
                binding.shadeDetails.btnNoteTab?.visibility = View.VISIBLE

            } else {
                binding.noteImg?.visibility = View.VISIBLE
                binding.shadeDetails.noteImgTab?.visibility = View.VISIBLE

                binding.btnNote?.visibility = View.INVISIBLE
                binding.shadeDetails.btnNoteTab?.visibility = View.INVISIBLE
            }
        }

        // A bitmap saved from the item viewer is stored in the save-sheet model, which then fires
        // actionDisplayRootSaveBottomSheet below.
        itemViewerViewModel.actionItemSaveBitmap.observe(this) {
            it?.let {
                bottomSheetViewModel.setCurrentBitmap(it)
                bottomSheetViewModel.onDisplayRootSaveBottomSheet()
            }
        }

        // Closing the item viewer hides both the viewer frame and the media pager.
        itemViewerViewModel.actionItemClose.observe(this) {
            binding.itemViewerFrame.visibility = View.GONE
            binding.medias.root.visibility = View.GONE
        }


        bottomSheetViewModel.actionDisplayRootSaveBottomSheet.observe(this) {
            viewModel.getShadeValue()?.let {
                SaveDialogFragment.newInstance(it).show(supportFragmentManager, "")
            }
        }

        bottomSheetViewModel.actionDisplayConfirm.observe(this) {
            BoardUtils.displayConfirm(this, binding.coordinator)
        }

        // Picture additions and deletions are applied to the adapter first, and its list is then
        // pushed to the view model so both hold the same pictures. Any other state is ignored.
        UserDataStateSingleton.getPicturesStateLiveData().observe(this) { state ->
            when(state.first) {
                UserDataStateSingleton.State.ADD -> {
                    mediaAdapter.addPictureItem(state.second)
                    viewModel.updatePictures(mediaAdapter.pictures)
                }

                UserDataStateSingleton.State.DELETE -> {
                    mediaAdapter.deletePictureItem(state.second)
                    viewModel.updatePictures(mediaAdapter.pictures)
                }

                else -> {
                    // do nothing
                }
            }

        }

    }

    /**
     * Runs only when the tutorial was launched and this screen's part has not yet been viewed. The
     * first stage starts at the first global layout, when the target views have sizes.
     */
    private fun setupTutorial() {
        if (TutorialPreferencesHelper.isUserLaunchTutorial(this)) {
            if (!TutorialPreferencesHelper.isShadeDetailViewed(this)) {
                // Wait for the layout so the tutorial targets are measured
                binding.coordinator.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        buildFirstPartTutorial()
                        // ensure the listener is properly removed so this part is done only one time
                        binding.coordinator.viewTreeObserver.removeOnGlobalLayoutListener(this) }
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        canDisplayLockButton()
    }

    private fun onGuideClicked(brandDB: BrandDB?) {
        viewModel.onGuideClicked(brand = brandDB)
    }

    /**
     * With show=true, the user features are dimmed to alpha 0.45 and made unclickable, and lock
     * overlays appear on top of them. With false, everything is reversed and the overlays are
     * GONE.
     */
    private fun setupLockedViews(show: Boolean) {
        val alphaValue = if (show) 0.45f else  1.0f
        binding.shadeDetails.btnAddToSelection?.alpha = alphaValue
        binding.btnAddToSelectionMobi?.alpha = alphaValue
        binding.btnSave?.alpha = alphaValue
        binding.btnSaveTab?.alpha = alphaValue
        binding.btnNote?.alpha = alphaValue
        binding.shadeDetails.btnNoteTab?.alpha = alphaValue
        binding.colorResults.btnAddContent.alpha = alphaValue
        binding.colorResults.txtResult.alpha = alphaValue
        binding.colorResults.rvColor.alpha = alphaValue

        binding.shadeDetails.btnAddToSelection?.let { it.isClickable = !show }
        binding.btnAddToSelectionMobi?.let { it.isClickable = !show }
        binding.btnSave?.let { it.isClickable = !show }
        binding.btnSaveTab?.let { it.isClickable = !show }
        binding.btnNote?.let { it.isClickable = !show }
        binding.shadeDetails.btnNoteTab?.let { it.isClickable = !show }
        binding.colorResults.btnAddContent.let { it.isClickable = !show }

        // A new layout manager is installed on each call, so scrolling of the media row follows
        // the latest show value.
        val layoutManager = object : LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false) {
            // Media list can't be scrolled while locked
            override fun canScrollHorizontally(): Boolean = !show && super.canScrollHorizontally()
        }
        binding.colorResults.rvColor.layoutManager = layoutManager
        val visibilityHiddenIfUnlocked = if (show) View.VISIBLE else View.GONE
        binding.btnLockAddSelection?.visibility = visibilityHiddenIfUnlocked
        binding.shadeDetails.btnLockAddSelectionTab?.visibility = visibilityHiddenIfUnlocked
        binding.btnLockSave.visibility = visibilityHiddenIfUnlocked
        binding.colorResults.btnLockAddContent.visibility = visibilityHiddenIfUnlocked
        binding.btnLockNote?.visibility = visibilityHiddenIfUnlocked
        binding.shadeDetails.btnLockNoteTab?.visibility = visibilityHiddenIfUnlocked

        // A single listener serves all six overlays. It only reacts when locked, and it opens the
        // feature page tagged "shade detail".
        val lockButtonListener = View.OnClickListener {
            if (show) displayFeaturePage("shade detail")
        }

        binding.btnLockAddSelection?.setOnClickListener(lockButtonListener)
        binding.shadeDetails.btnLockAddSelectionTab?.setOnClickListener(lockButtonListener)
        binding.btnLockSave.setOnClickListener(lockButtonListener)
        binding.colorResults.btnLockAddContent.setOnClickListener(lockButtonListener)
        binding.btnLockNote?.setOnClickListener(lockButtonListener)
        binding.shadeDetails.btnLockNoteTab?.setOnClickListener(lockButtonListener)
    }

    override fun displayLockButton() {
       setupLockedViews(true)
    }

    override fun displayUnlockButton() {
        setupLockedViews(false)
        // Re-enable item clicks once rvColor has been laid out
        binding.colorResults.rvColor.post {
            // The cast expects rvColor to hold the MediasAdapter set in setupViews.
            if (binding.colorResults.rvColor.adapter != null) {
                (binding.colorResults.rvColor.adapter as MediasAdapter).isItemClickable = true
            }
        }
    }

    /**
     * Null tones leave the tone views untouched. An empty list hides them, and a non-empty list
     * shows them with the translated "detailview.tones" header in textViewReco.
     */
    private fun displayTones(shade : Shade) {
        val tones = shade.tones ?: return
        toneAdapter.tones = tones
        toneAdapter.notifyDataSetChanged()
        if (tones.isEmpty()) {
            binding.shadeDetails.textViewReco.visibility = View.GONE
            binding.shadeDetails.rvTones.visibility = View.GONE
        } else {
            binding.shadeDetails.textViewReco.visibility = View.VISIBLE
            binding.shadeDetails.textViewReco.text = TranslationUtils.getStringForKey(this, "detailview.tones")
            binding.shadeDetails.rvTones.visibility = View.VISIBLE
        }
    }

    /**
     * This runs from pictureLoadCallback, so the buy button gets its text and handler only after
     * the header image loads. A tap tags the shade number, bounces the button and opens
     * BuyOnlineActivity.
     */
    private fun setBuyOnlineTvStyle() {
        buyOnlineButton = if (isPhone) binding.shadeDetails.mainTvBuyOnline!! else binding.shadeDetails.mainTvBuyOnlineTab!!
        buyOnlineButton.text = TranslationUtils.getStringForKey(this, "detailview.saloncentric")
        buyOnlineButton.setOnClickListener {
            viewModel.getShadeValue()?.shadeNumber?.let {
                TagManagerEvent.tagUGCBuyOnline(this, it)
            }
            val anim = AnimationUtils.loadAnimation(this, R.anim.bounce)
            anim.interpolator = AnimBounceInterpolator(0.2, 20.0)
            it.startAnimation(anim)
            viewModel.getShadeValue()?.let {shadeIt ->
                startActivity(BuyOnlineActivity.newIntent(this, shadeIt))
                overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
            }

        }
    }

    private fun setShadeNewTextView() {
        // The !! expects mainTvShadeNew in the phone layout and tvShadeNew in the tablet layout.
        // The extra true argument is passed through to TranslationUtils.
        newTextView = if (isPhone) binding.mainTvShadeNew!! else binding.shadeDetails.tvShadeNew!!
        newTextView.text = TranslationUtils.getStringForKey(this, "detailview.new", true)
    }

    /**
     * A basket shade gets the pink heart with no filter, and a "liked_shade" event is sent each
     * time this runs. Otherwise the empty heart is tinted black on tablet and copies btnSave's
     * filter on phone, which pictureLoadCallback sets to the shade text colour.
     */
    fun updateBtnAddToSelectionDisplay(shade: Shade) {
        if (BasketManager.containsShade(shade)) {
            binding.shadeDetails.btnAddToSelection?.setImageResource(R.drawable.ic_heart_pink)
            binding.shadeDetails.btnAddToSelection?.clearColorFilter()
            binding.btnAddToSelectionMobi?.setImageResource(R.drawable.ic_heart_pink)
            binding.btnAddToSelectionMobi?.clearColorFilter()

            val shadeName = shade.name.toLowerCase().replace("\\s".toRegex(), "_")
            Batch.User.trackEvent("liked_shade", shadeName)
        } else {
            binding.shadeDetails.btnAddToSelection?.setImageResource(R.drawable.ic_icon_heart_empty)
            binding.shadeDetails.btnAddToSelection?.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.btnAddToSelectionMobi?.setImageResource(R.drawable.ic_icon_heart_empty)
            binding.btnAddToSelectionMobi?.setColorFilter(binding.btnSave?.colorFilter)
        }

    }

    /**
     * Tags the note action with the lower-cased shade number, which may be null, then opens
     * NoteActivity with a slide-up animation. Nothing happens before a shade is set.
     */
    private fun openNoteActivity() {
        viewModel.getShadeValue()?.let {
            TagManagerEvent.tagUGCNote(this, it.shadeNumber?.toLowerCase())
            startActivity(NoteActivity.newIntent(this, it))
            overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
        }
    }

    /**
     * The camera flag is checked again at this point, so the picker offers the camera only when
     * the permission is actually held.
     */
    private fun displayImagePicker() {
        val pickImageIntent = ImagePicker.getPickImageIntent(
            this, ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager
                .PERMISSION_GRANTED
        )
        pickImageIntent?.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // 2 is the image picker request code
        startActivityForResult(pickImageIntent, PICK_IMAGE_REQUEST)
    }

    /**
     * After the camera request is answered either way, the picker opens. It includes the camera
     * option only if the permission was granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_REQUEST_CODE_PICKER) {
            displayImagePicker()
        }
    }


    /**
     * A successful pick is decoded at half the screen width in both dimensions, for example 1080
     * px gives 540 x 540. It is then shown in ItemViewerFragment. commitAllowingStateLoss avoids a
     * crash if state has already been saved. Cancelled picks do nothing, and other request codes
     * go to super.
     */
    override fun onActivityResult(requestCode: Int, result: Int, data: Intent?) {
        if (requestCode == PICK_IMAGE_REQUEST) {
            if (result == RESULT_OK) {
                val metrics = DisplayMetrics()
                val displays = DisplayManagerCompat.getInstance(this).displays
                displays.first().getRealMetrics(metrics)
                val bmp = ImagePicker.getImageFromResult(this, result, data, metrics.widthPixels / 2, metrics.widthPixels / 2)
                binding.itemViewerFrame.visibility = View.VISIBLE
                supportFragmentManager.beginTransaction()
                    .replace(R.id.itemViewerFrame, ItemViewerFragment.newInstance(bmp))
                    .commitAllowingStateLoss()

            }
        }
        else
            super.onActivityResult(requestCode, result, data)
    }

    /**
     * Plays the reverse of the slide-up animation used when this screen was opened.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    /**
     * Styling that depends on the shade's text colour waits for the header image to load: the text
     * colours, button tints, buy button setup and heart refresh.
     */
    private val pictureLoadCallback: com.squareup.picasso.Callback = object : com.squareup.picasso.Callback {
        override fun onSuccess() {

            viewModel.getShadeValue()?.let {
                val textColor = it.getTextColor(this@ShadeDetailActivity)
                binding.mainTvShadeName?.setTextColor(textColor)
                binding.mainTvShadeNumber?.setTextColor(textColor)
                setBuyOnlineTvStyle()
                binding.btnSave?.setColorFilter(textColor)
                binding.btnSaveTab?.setColorFilter(textColor)
                binding.btnNote?.setColorFilter(textColor)
                binding.noteImg?.setColorFilter(textColor)
                updateBtnAddToSelectionDisplay(it)

            }
        }

        override fun onError(e: Exception) {

        }

    }

    /**
     * The skip button ends the tutorial: it removes the skip view, records this screen as viewed
     * and closes the running Spotlight.
     */
    private fun setSkipButtonListenerForShade() {
        skipView.button.setOnClickListener {
            decorViewGroup.removeView(skipView)
            /** SAVE SHADE TUTORIAL DISPLAYED  */
            TutorialPreferencesHelper.saveShadeDetailViewed(this, true)
            /** STOP TUTORIAL  */
            Spotlight.with(this).closeSpotlight()
        }
    }

    /**
     * First stage: it highlights the favourite button and then the note button, choosing the phone
     * or tablet view and its tooltip position. Its onEnded starts the second stage.
     */
    fun buildFirstPartTutorial() {
        skipView.setButtonGravityTopLeft()

        val view1 = if (isPhone) binding.btnAddToSelectionMobi!! else binding.shadeDetails.btnAddToSelection!!
        val position1 = if (isPhone) Position.BOTTOM_RIGHT else Position.TOP_RIGHT
        val message1 = TranslationUtils.getStringForKey(this,"tutorial.detail.selection")
        val target1 = buildTarget(this, this, view1, message1, ViewShape.CIRCLE, position1, 1.4f, getDefaultListener())

        val view2 = if (isPhone) binding.btnNote!! else binding.shadeDetails.btnNoteTab!!
        val position2 = if (isPhone) Position.BOTTOM_RIGHT else Position.TOP_RIGHT
        val message2 = TranslationUtils.getStringForKey(this,"tutorial.detail.note")
        val target2 = buildTarget(this, this, view2, message2, ViewShape.CIRCLE, position2, 1.4f, getDefaultListener())

        // The skip view is added when each stage starts and removed when it ends, so it is never
        // attached twice.
        setSkipButtonListenerForShade()

        Spotlight.with(this)
            .setOverlayColor(R.color.transparent_black)
            .setTargets(target1, target2)
            .setClosedOnTouchedOutside(true)
            .setOnSpotlightStateListener(object : OnSpotlightStateChangedListener {
                override fun onStarted() { decorViewGroup.addView(skipView) }

                override fun onEnded() {
                    decorViewGroup.removeView(skipView)
                    buildSecondPartTutorial()
                }
            })
            .start()
    }

    /**
     * Second stage: a rectangular highlight on the range list, which explains the technical guide.
     * Its onEnded starts the final stage.
     */
    fun buildSecondPartTutorial() {
        val view = binding.shadeDetails.rangeWrapper
        val message = TranslationUtils.getStringForKey(this,"tutorial.detail.technicalguide")
        val target = buildTarget(this, this, view, message, ViewShape.RECTANGLE, getDefaultListener())

        setSkipButtonListenerForShade()

        Spotlight.with(this)
            .setOverlayColor(R.color.transparent_black)
            .setTargets(target)
            .setClosedOnTouchedOutside(true)
            .setOnSpotlightStateListener(object : OnSpotlightStateChangedListener {
                override fun onStarted() { decorViewGroup.addView(skipView) }

                override fun onEnded() {
                    decorViewGroup.removeView(skipView)
                    buildThirdPartTutorial()
                }
            })
            .start()
    }

    /**
     * Behaves the same as the shade skip listener and is installed for the final stage.
     */
    private fun setSkipButtonListenerForFinish() {
        skipView.button.setOnClickListener {
            decorViewGroup.removeView(skipView)
            /** SAVE SHADE DETAIL TUTORIAL DISPLAYED  */
            TutorialPreferencesHelper.saveShadeDetailViewed(this, true)
            /** STOP TUTORIAL  */
            Spotlight.with(this).closeSpotlight()
        }
    }

    /**
     * Final stage: it highlights the add-content button and the media row. Finishing it also
     * records the screen as viewed, so the tutorial is not shown again.
     */
    fun buildThirdPartTutorial() {

        val position1 = if (isPhone) Position.BOTTOM_RIGHT else Position.DEFAULT
        val message1 = TranslationUtils.getStringForKey(this,"tutorial.detail.mycontent")
        val target1 = buildTarget(this, this, binding.colorResults.btnAddContent, message1, ViewShape.CIRCLE, position1, 1.3f, getDefaultListener())

        val message2 = TranslationUtils.getStringForKey(this,"tutorial.detail.olapic")
        val target2 = buildTarget(this, this, binding.colorResults.rvColor, message2, ViewShape.RECTANGLE, getDefaultListener())

        setSkipButtonListenerForFinish()

        Spotlight.with(this)
            .setOverlayColor(R.color.transparent_black)
            .setTargets(target1, target2)
            .setClosedOnTouchedOutside(true)
            .setOnSpotlightStateListener(object : OnSpotlightStateChangedListener {
                override fun onStarted() { decorViewGroup.addView(skipView) }

                override fun onEnded() {
                    decorViewGroup.removeView(skipView)
                    /** SAVE SHADE DETAIL TUTORIAL DISPLAYED  */
                    TutorialPreferencesHelper.saveShadeDetailViewed(this@ShadeDetailActivity, true)
                }
            })
            .start()
    }

    /**
     * ARG_SHADE is the intent extra key read in onCreate. CAMERA_REQUEST_CODE_PICKER ties the
     * permission answer back to the picker.
     */
    companion object {
        private const val TAG = "ShadeDetailActivity"
        private const val ARG_SHADE = "SHADE"
        private const val CAMERA_REQUEST_CODE_PICKER = 101

        /**
         * This is the only place that writes ARG_SHADE. The recommended-shade observer uses it
         * too, to open another instance of this screen.
         */
        @JvmStatic
        fun newIntent(context: Context, shade: Shade): Intent {
            return Intent(context, ShadeDetailActivity::class.java).also {
                it.putExtra(ARG_SHADE, shade)
            }
        }
    }
}
