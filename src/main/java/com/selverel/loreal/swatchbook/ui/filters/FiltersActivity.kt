/*
 * Lets the user choose which franchises and families to leave out of a shade list, then hands that
 * choice back to the launching screen as an activity result. onCreate seeds FiltersViewModel from
 * the launching intent and from stored user choices, then sets up the views, click handlers,
 * observers and tutorial in that order. The two adapters report each selection change to the view
 * model through their callbacks. The view model's LiveData then pushes the lists back into the
 * adapters and into the analytics tags. Apply returns RESULT_OK with the unselected lists, and
 * back returns RESULT_CANCELED. On an eligible visit, a two-part Spotlight tutorial first
 * highlights the franchise grid, then the families list and the Apply button.
 */
package com.selverel.loreal.swatchbook.ui.filters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ActivityFiltersBinding
import com.selverel.loreal.swatchbook.ui.AnimBounceInterpolator
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.util.FranchiseManager
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.TutorialPreferencesHelper
import com.selverel.loreal.swatchbook.util.TutorialSpotlightUtils
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent
import com.selverel.loreal.swatchbook.util.gtm.TagManagerScreen
import com.takusemba.spotlight.OnSpotlightStateChangedListener
import com.takusemba.spotlight.Spotlight

class FiltersActivity : BaseActivity() {

    private val filtersViewModel: FiltersViewModel by viewModels()
    private lateinit var binding: ActivityFiltersBinding

    private var isPhone = false
    /**
     * Starts with no families; the list is filled when allFamilies emits. The callback receives
     * the whole unselected list after each change, not a single toggled item.
     */
    private val familiesAdapter = FamiliesAdapter(emptyList(), ArrayList() /*unselectedFamilies*/) { unSelectedFamilies ->
        onFamilySelectionChanged(unSelectedFamilies)
    }

    /**
     * Franchise grid adapter; like the families adapter, it starts empty and forwards every change
     * of the unselected list to the view model.
     */
    private var franchisesAdapter = FranchisesAdapter(emptyList(), ArrayList()/*unselectedFranchises*/) { unselectedFranchises ->
        onFranchiseSelectionChanged(unselectedFranchises)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFiltersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Read from resources so it can differ by device configuration; it only affects where the
        // tutorial descriptions are placed.
        isPhone = resources.getBoolean(R.bool.is_phone)

        // Franchises come from two sources: userUnselectedFranchises is read from stored state via
        // this activity, while unselectedFranchises and unselectedFamilies come from the launching
        // intent. postValue sets each value later on the main thread, and LiveData still hands the
        // latest value to the observers attached in setupObservers once the activity is started.
        filtersViewModel.setShadeCategory(FranchiseManager.getShadeCategory(intent))
        filtersViewModel.userUnselectedFranchises.postValue(FranchiseManager.getUserUnselectedFranchises(this))
        filtersViewModel.unselectedFamilies.postValue(FranchiseManager.getUnselectedFamilies(intent))
        filtersViewModel.unselectedFranchises.postValue(FranchiseManager.getUnselectedFranchises(intent))

        setupViews()
        setupActions()
        setupObservers()
        // Runs last because the tutorial waits on the franchise grid's layout, which needs the
        // layout manager and adapter set by setupViews.
        launchTutorial()
    }

    private fun setupViews() {
        val ctx = this
        // Row direction with wrapping lets family items flow onto further lines as space runs out;
        // FLEX_START aligns each item to the top of its line.
        val flexboxLayoutManager = FlexboxLayoutManager(ctx)
        flexboxLayoutManager.flexDirection = (FlexDirection.ROW)
        flexboxLayoutManager.flexWrap = (FlexWrap.WRAP)
        flexboxLayoutManager.alignItems = (AlignItems.FLEX_START)
        binding.rvFamilies.layoutManager = flexboxLayoutManager
        binding.rvFamilies.adapter = familiesAdapter

        // The column count comes from a resource, so the grid width can vary per device
        // configuration without code changes.
        val span = resources.getInteger(R.integer.filter_franchise_guide_span)
        binding.rvFranchises.layoutManager = GridLayoutManager(ctx, span)
        binding.rvFranchises.adapter = franchisesAdapter
    }

    private fun onFranchiseSelectionChanged(unselectedFranchises: List<String>) {
        filtersViewModel.onFranchiseSelectionChanged(unselectedFranchises)
    }

    private fun onFamilySelectionChanged(unselectedFamilies: List<String>) {
        filtersViewModel.onFamilySelectionChanged(unselectedFamilies)
    }

    private fun setupActions() {
        binding.btnCloseSettings.setOnClickListener {
            onBackPressed()
        }

        binding.btnSelectAllFranchises.setOnClickListener {
            filtersViewModel.selectAllFranchises()
            bounceView(it)
        }

        binding.btnClearFranchises.setOnClickListener {
            filtersViewModel.deselectAllFranchises()
            bounceView(it)
        }

        binding.btnSelectAllFamilies.setOnClickListener {
            filtersViewModel.selectAllFamilies()
            bounceView(it)
        }

        binding.btnClearFamilies.setOnClickListener {
            filtersViewModel.deselectAllFamilies()
            bounceView(it)
        }

        binding.btnApply.setOnClickListener {
            bounceView(it)

            // Current values at the moment Apply is pressed, read from the view model rather than
            // from the adapters.
            val unselectedFranchises = filtersViewModel.unselectedFranchisesOrEmpty()
            val userUnselectedFranchises = filtersViewModel.userUnselectedFranchisesOrEmpty()
            val unselectedFamilies = filtersViewModel.unselectedFamiliesOrEmpty()

            TagManagerEvent.setUnselectedBrands(unselectedFranchises)
            TagManagerEvent.setUnselectedReflects(unselectedFamilies)
            TagManagerEvent.tagShadeFilter(this)

            // The shade category is left unchanged by the filter result
            val intent = FranchiseManager.buildFilteredIntent(
                Intent(),
                null,
                unselectedFranchises + userUnselectedFranchises,
                unselectedFamilies
            )
            // The result uses a null shade category and joins both franchise lists with +, which
            // keeps duplicates; for example ["A"] + ["A", "B"] gives ["A", "A", "B"]. The families
            // list is passed on as it is.
            setResult(Activity.RESULT_OK, intent)
            finish()
            // Called after finish so this exit uses the slide-down animation while the screen
            // underneath stays in place.
            overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
        }
    }

    private fun bounceView(view: View) {
        val bounce = AnimationUtils.loadAnimation(this, R.anim.bounce)
        // The interpolator replaces the timing curve defined in the bounce animation resource; a
        // new animation is loaded on each click.
        val interpolator = AnimBounceInterpolator(0.2, 20.0)
        bounce.interpolator = interpolator
        view.startAnimation(bounce)
    }

    private fun setupObservers() {
        // Each emission replaces the adapter's whole unselected list, so Select all and Clear take
        // effect through these two observers and not by touching the adapters directly.
        filtersViewModel.unselectedFranchises.observe(this, { unselectedFranchises ->
            franchisesAdapter.setUnselectedFranchises(unselectedFranchises)
        })

        filtersViewModel.unselectedFamilies.observe(this, { unselectedFamilies ->
            familiesAdapter.setUnselectedFamilies(unselectedFamilies)
        })

        filtersViewModel.allFamilies.observe(this, { allFamilies ->
            Log.d("FiltersActivity", "Retrieved all families: $allFamilies")
            // Families are shown first, then the filter values and the currently unselected
            // families are stored for tagging.
            familiesAdapter.updateFamilies(allFamilies)

            TagManagerScreen.setFilterReflects(allFamilies)
            TagManagerScreen.setUnselectedReflects(filtersViewModel.unselectedFamiliesOrEmpty())
            TagManagerEvent.setReflects(allFamilies)
        })

        filtersViewModel.allFranchises.observe(this, { allFranchises ->
            Log.d("FiltersActivity", "Retrieved all franchises: $allFranchises")
            franchisesAdapter.updateFranchises(allFranchises)

            TagManagerScreen.setFilterBrands(allFranchises)
            TagManagerScreen.setUnselectedBrands(filtersViewModel.unselectedFranchisesOrEmpty())
            TagManagerEvent.setBrands(allFranchises)
            // The screen tag is sent only from this observer, so the family values set above are
            // included only if families arrived before franchises.
            TagManagerScreen.tagFilterScreen(this)
        })
    }

    override fun onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResult(Activity.RESULT_CANCELED, Intent())
        super.onBackPressed()
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    private fun launchTutorial() {
        // Runs only if the tutorial is active and the franchise part has not been marked as
        // viewed; the families part is not checked here and always follows the first part.
        if (TutorialPreferencesHelper.isUserLaunchTutorial(this) && !TutorialPreferencesHelper.isShadeSelectorFilterFranchiseViewed(this)) {
            binding.rvFranchises.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {

                    // Global layout fires on every layout pass. The tutorial waits until the grid
                    // has at least one child, so the Spotlight target has something to frame, and
                    // the listener is removed after the first build so the tutorial starts only
                    // once. If the grid never gets children, the listener stays attached.
                    if (binding.rvFranchises.childCount > 0) {
                        buildTutorial(isPhone)

                        binding.rvFranchises.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
    }

    /** Set onClickListener for skip button and add close tutorial behaviour **/
    private fun setSkipButtonListenerForFilter(hasBrandsTutorial: Boolean) {
        // Replaces any earlier click listener on the shared skip button, so the flag saved matches
        // the tutorial part currently shown. Skipping the second part also scrolls back to the
        // top, matching what happens when that part ends normally.
        skipView.button.setOnClickListener {
            decorViewGroup.removeView(skipView)

            if (hasBrandsTutorial) {
                TutorialPreferencesHelper.saveShadeSelectorFilterFranchiseViewed(this, true)
            } else {
                TutorialPreferencesHelper.saveShadeSelectorFilterReflectViewed(this, true)
                binding.scrollView.scrollTo(0, 0)
            }

            Spotlight.with(this).closeSpotlight()
        }
    }

    /**
     * First tutorial part: a single target on the franchise grid, with the skip button moved to
     * the bottom right.
     */
    fun buildTutorial(isPhoneMode: Boolean) {
        skipView.setButtonGravityBottomRight()
        val targets = arrayOf(
            TutorialSpotlightUtils.buildTarget(
                activity = this, context = this, view = binding.rvFranchises,
                descText = TranslationUtils.getStringForKey(this, "tutorial.filter.brands"),
                shape = TutorialSpotlightUtils.ViewShape.RECTANGLE,
                listener = TutorialSpotlightUtils.getDefaultListener()
            )
        )

        setSkipButtonListenerForFilter(hasBrandsTutorial = true)

        Spotlight.with(this)
            .setOverlayColor(R.color.transparent_black)
            .setTargets(*targets)
            .setClosedOnTouchedOutside(true)
            .setOnSpotlightStateListener(object : OnSpotlightStateChangedListener {
                override fun onStarted() {
                    decorViewGroup.addView(skipView)
                }

                override fun onEnded() {
                    decorViewGroup.removeView(skipView)
                    TutorialPreferencesHelper.saveShadeSelectorFilterFranchiseViewed(this@FiltersActivity, true)
                    // Scrolling to the bottom brings the families list and Apply into view. The
                    // 300 ms delay lets the scroll settle before the second part measures its
                    // target views.
                    binding.scrollView.fullScroll(View.FOCUS_DOWN)
                    binding.root.postDelayed({
                        buildSecondPartTutorial(isPhoneMode)
                    }, 300)
                }
            })
            .start()
    }

    /**
     * Second tutorial part: families, then Apply, shown in array order. On phones the descriptions
     * use fixed corner positions, and the families text is placed above its view.
     */
    fun buildSecondPartTutorial(isPhoneMode: Boolean) {
        skipView.setButtonGravityTopRight()
        val targets = arrayOf(
            TutorialSpotlightUtils.buildTarget(
                activity = this, context = this, view = binding.rvFamilies,
                descText = TranslationUtils.getStringForKey(this, "tutorial.filter.reflects"),
                shape = TutorialSpotlightUtils.ViewShape.RECTANGLE,
                position = if (isPhoneMode) TutorialSpotlightUtils.Position.TOP_LEFT else TutorialSpotlightUtils.Position.DEFAULT,
                listener = TutorialSpotlightUtils.getDefaultListener(),
                isAbove = true
            ),
            TutorialSpotlightUtils.buildTarget(
                activity = this, context = this, view = binding.btnApply,
                descText = TranslationUtils.getStringForKey(this, "tutorial.filter.apply"),
                shape = TutorialSpotlightUtils.ViewShape.RECTANGLE,
                position = if (isPhoneMode) TutorialSpotlightUtils.Position.BOTTOM_RIGHT else TutorialSpotlightUtils.Position.DEFAULT,
                listener = TutorialSpotlightUtils.getDefaultListener()
            )
        )

        setSkipButtonListenerForFilter(hasBrandsTutorial = false)

        Spotlight.with(this)
            .setOverlayColor(R.color.transparent_black)
            .setTargets(*targets)
            .setClosedOnTouchedOutside(true)
            .setOnSpotlightStateListener(object : OnSpotlightStateChangedListener {
                override fun onStarted() {
                    decorViewGroup.addView(skipView)
                }

                override fun onEnded() {
                    decorViewGroup.removeView(skipView)
                    TutorialPreferencesHelper.saveShadeSelectorFilterReflectViewed(this@FiltersActivity, true)
                    // Returns the scroll view to the top once both parts are done.
                    binding.scrollView.scrollTo(0, 0)
                }
            })
            .start()
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, excludeFamilies: List<String>, excludeFranchises: List<String>, shadeCategory: String?): Intent {
            return FranchiseManager.buildFilteredIntent(
                Intent(context, FiltersActivity::class.java), shadeCategory, excludeFranchises, excludeFamilies
            )
        }
    }
}
