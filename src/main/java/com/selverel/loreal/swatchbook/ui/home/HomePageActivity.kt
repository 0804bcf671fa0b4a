/*
 * Runs the home screen, which shows a list of shade categories, a shade search, a franchise filter
 * strip and a side menu, and starts spotlight tutorials over them. onCreate seeds
 * HomePageViewModel with the franchise lists stored by FranchiseManager, then wires the views, the
 * listeners and the LiveData observers in that order. Each observer rebuilds or updates an adapter
 * from the view model's output, and user input (search text, franchise taps, category clicks) goes
 * back into the view model or opens another activity. The three tutorials share one skipView,
 * decorViewGroup and the isUseAppItemClicked flag, so whichever tutorial was built last decides
 * what the skip button records.
 */
package com.selverel.loreal.swatchbook.ui.home

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.batch.android.Batch
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ActivityHomePageBinding
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.domain.ShadeCategory
import com.selverel.loreal.swatchbook.ui.login.LoginActivity
import com.selverel.loreal.swatchbook.ui.main.MainActivity
import com.selverel.loreal.swatchbook.ui.profile.ProfileActivity
import com.selverel.loreal.swatchbook.ui.shade.ShadeDetailActivity
import com.selverel.loreal.swatchbook.ui.shades.ShadeSelectorActivity
import com.selverel.loreal.swatchbook.util.CountryUtils
import com.selverel.loreal.swatchbook.util.FranchiseManager
import com.selverel.loreal.swatchbook.util.MenuManager
import com.selverel.loreal.swatchbook.util.SessionManager
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.TutorialPreferencesHelper
import com.selverel.loreal.swatchbook.util.TutorialSpotlightUtils
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent
import com.selverel.loreal.swatchbook.util.gtm.TagManagerScreen
import com.teldatec.slantedlayout.SlantedLayout
import com.teldatec.slantedlayout.addSlantItemDecoration
import com.takusemba.spotlight.OnSpotlightStateChangedListener
import com.takusemba.spotlight.Spotlight

class HomePageActivity : MainActivity() {

    /**
     * Activity-scoped view model, created lazily on first access in onCreate, so its LiveData
     * outlives configuration changes.
     */
    internal val viewModel: HomePageViewModel by viewModels()

    private lateinit var binding: ActivityHomePageBinding

    /**
     * Starts with empty lists and is filled later by the liveShadeFranchises and
     * unselectedFranchises observers; the bound callbacks send selection changes to the view model
     * and play the check animation on a filter tap.
     */
    private val franchiseAdapter = FranchisesAdapter(emptyList(),
        mutableListOf(),
        this::onFranchiseSelectionChanged,
        this::onFranchiseFilterClicked
    )
    /**
     * Assigned in setupViews; reading it before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var menuAdpater : MenuAdapter

    /**
     * Holds the slant decoration now attached to rvShadeCategory so it can be removed before a new
     * one is added; without it each category emission would stack another decoration.
     */
    var decor: RecyclerView.ItemDecoration? = null
    /**
     * Mirrors whether the franchise filter strip is shown; btnFilters flips it together with the
     * icon.
     */
    var isFilterOpen = false


    /**
     * The binding must exist before any setup step, and the observers are attached after the view
     * model is seeded; LiveData still hands them the latest values once the activity starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHomePageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Two stored lists are loaded: the user's unselected franchises and the filter's
        // unselected franchises, the latter going through the same path as a tap in the franchise
        // adapter.
        viewModel.setUserUnselectedFranchises(FranchiseManager.getUserUnselectedFranchises(this))
        viewModel.onFranchiseSelectionChanged(FranchiseManager.getUserFilterUnselectedFranchises(this))

        setupViews()
        setupActions()
        setupObservers()

        //homepage tracking
        TagManagerScreen.tagBrandSelectionScreen(this, binding.topHome.editSearchShade.text.toString())

        //if the user is just launching the app, the tutorial is started only here and not in onResume
        if (TutorialPreferencesHelper.isUserLaunchTutorial(this) && !TutorialPreferencesHelper.isHomepageViewed(this)) {
            // Waits until the category list has laid out more than one child before spotlighting
            // it; with zero or one child the listener stays registered, and it removes itself so
            // the tutorial is built once.
            binding.rvShadeCategory.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (binding.rvShadeCategory.childCount > 1) {
                        binding.rvShadeCategory.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        buildTutorial()
                    }
                }
            })
        }
    }

    /**
     * Category and search-result adapters are not set here; their observers create them when data
     * arrives, and the search results use a three-column grid.
     */
    private fun setupViews() {
        binding.rvShadeCategory.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvShadeCategory.isNestedScrollingEnabled  = false

        binding.rvShadeSearchResult.layoutManager = GridLayoutManager(this, 3)

        binding.rvMenu.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        menuAdpater = MenuAdapter(MenuManager.buildSideMenu(this)) { menuItem ->
            onMenuItemClicked(menuItem)
        }
        binding.rvMenu.adapter = menuAdpater

        binding.rvFranchises.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvFranchises.adapter = franchiseAdapter

        // Kept hidden until a franchise filter tap plays it; onAnimationEnd hides it again.
        binding.animationCheckView.visibility = View.INVISIBLE

        setupNavigation(binding.nav.navigation)
    }

    private fun setupActions() {
        // Shows the download confirmation and then closes the end drawer.
        binding.menuBottom.downloadBtn.setOnClickListener {
            displayDownloadConfirm()
            binding.drawer.closeDrawer(GravityCompat.END)
        }

        // INVISIBLE keeps the strip's layout space when closed, and the filter tutorial is only
        // considered when the strip opens.
        binding.btnFilters.setOnClickListener {
            if (!isFilterOpen) {
                binding.btnFilters.setImageResource(R.drawable.ic_filter_black)
                binding.franchisesFilter.visibility = View.VISIBLE
                isFilterOpen = true
                displayFilterTutorial()
            } else {
                binding.btnFilters.setImageResource(R.drawable.ic_filter_white)
                binding.franchisesFilter.visibility = View.INVISIBLE
                isFilterOpen = false
            }
        }

        // The burger-menu event is tagged only when the drawer opens, not when it closes.
        binding.btnSettings.setOnClickListener {
            if(binding.drawer.isDrawerOpen(GravityCompat.END))
                binding.drawer.closeDrawer(GravityCompat.END)
            else {
                binding.drawer.openDrawer(GravityCompat.END)
                TagManagerEvent.tagBurgerMenuPicto(this, "swatchbook")
            }
        }

        // Clearing the text fires afterTextChanged with an empty value, which already calls
        // hideSearchResult.
        binding.topHome.btnClear.setOnClickListener {
            binding.topHome.editSearchShade.text.clear()
            hideKeyboard()
        }

        // Every non-empty edit runs a search, tags it and shows results; typing "ab" searches
        // twice, for "a" then "ab", while null or empty text hides the results.
        binding.topHome.editSearchShade.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                if (p0 != null && p0.isNotEmpty()) {
                    viewModel.searchShade(p0.toString())
                    TagManagerEvent.tagSwatchbookSearch(this@HomePageActivity,p0.toString())
                    showSearchResult()
                } else {
                    hideSearchResult()
                }
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        binding.animationCheckView.addAnimatorListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {
                Log.e("Animation:", "repeat")
            }
            override fun onAnimationEnd(animation: Animator) {
                Log.e("Animation:", "end")
                binding.animationCheckView.visibility = View.INVISIBLE
            }
            override fun onAnimationCancel(animation: Animator) {
                Log.e("Animation:", "cancel")
            }
            override fun onAnimationStart(animation: Animator) {
                Log.e("Animation:", "start")
            }

        })

        // Requests the keyword list on every touch; returning false lets the EditText still handle
        // the touch for focus and the keyboard.
        binding.topHome.editSearchShade.setOnTouchListener { view, motionEvent ->
            viewModel.getListKeywords()
            false
        }

        // Opening the drawer hides the keyboard and may start the menu tutorial; closing it
        // rebuilds the homepage tutorial only while isUseAppItemClicked is true, a flag the
        // homepage and filter tutorials reset when they end or are skipped.
        binding.drawer.addDrawerListener(object : DrawerLayout.DrawerListener{
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerOpened(drawerView: View) {
                hideKeyboard()
                displayMenuTutorial()
            }
            override fun onDrawerClosed(drawerView: View) {
                if (isUseAppItemClicked) {
                    buildTutorial()
                }

            }
            override fun onDrawerStateChanged(newState: Int) {}
        })
    }

    private fun setupObservers() {
        // A new ShadeResultAdapter replaces the old one on each result, and the empty-text label
        // shows only for an empty list.
        viewModel.liveShadeResult.observe(this, Observer { result ->
            binding.rvShadeSearchResult.adapter = ShadeResultAdapter(result, this::onSearchResultClicked)
            if (result.isEmpty())
                binding.emptyText.visibility = View.VISIBLE
            else
                 binding.emptyText.visibility = View.GONE
        })

        // The category adapter is recreated with the view model's current unselectedShadeCategory
        // so franchise filtering survives a new category list.
        viewModel.liveShadeCategoriesCountry.observe(this, Observer { result ->
            binding.rvShadeCategory.adapter = ShadeCategoryAdapter(result, viewModel.unselectedShadeCategory, this::onShadeCategoryClicked)

            // Posted so the RecyclerView has laid out child 0, whose slantedSize sizes the
            // decoration; with an empty list getChildAt(0) is null, the cast throws, and the catch
            // leaves no decoration attached.
            binding.rvShadeCategory.post {

                try {
                    decor?.let {
                        binding.rvShadeCategory.removeItemDecoration(it)
                    }
                    // The 2dp gap is converted to pixels by display density, e.g. 6px at density
                    // 3.0.
                    decor = binding.rvShadeCategory.addSlantItemDecoration(
                        (binding.rvShadeCategory.layoutManager as LinearLayoutManager).orientation,
                        (binding.rvShadeCategory.getChildAt(0) as SlantedLayout).slantedSize,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            2f,
                            resources.displayMetrics
                        ))
                }catch (e : Exception){
                    e.printStackTrace()
                }
            }
        })

        // Stores the result in the view model for the next category adapter, updates the current
        // adapter if one is set, and saves the filter's unselected franchises, an empty list when
        // the LiveData has no value.
        viewModel.liveShadeCategoriesFranchises.observe(this, Observer { result ->
            viewModel.unselectedShadeCategory = result

            (binding.rvShadeCategory.adapter as ShadeCategoryAdapter?)?.setUnselectedShadeCategories(result)

            FranchiseManager.saveUserFilterUnselectedFranchises(this, viewModel.unselectedFranchises.value ?: emptyList())
        })

        // Franchise list and its unselected subset arrive separately and are pushed into the same
        // adapter.
        viewModel.liveShadeFranchises.observe(this, Observer {
            franchiseAdapter.updateFranchises(it)
        })

        viewModel.unselectedFranchises.observe(this, Observer { unselectedFranchises ->
            franchiseAdapter.setUnselectedFranchises(unselectedFranchises)
        })
    }

    /**
     * The account button is set up on each resume, so the login check happens at click time; it is
     * hidden entirely when CountryUtils.showLockedFeatures is false.
     */
    override fun onResume() {
        super.onResume()

        selectNavigation(Menu.SWATCHBOOK)


        if (CountryUtils.showLockedFeatures(this@HomePageActivity.application)) {

            // The button text is set from a translation only on non-phone layouts.
            if (!resources.getBoolean(R.bool.is_phone)) {
                binding.menuHeader.accountButton.text = TranslationUtils.getStringForKey(this, "sidemenu.button.account")
            }

            binding.menuHeader.accountButton.setOnClickListener {
                // Profile opens only when a logged user exists and the session reports logged in;
                // otherwise Login opens, both with the slide-up transition.
                if(SessionManager.getLoggedUser(this) != null && SessionManager.isLoggedIn(this)){
                    val intent = Intent(this, ProfileActivity::class.java)
                    startActivity(intent)
                    overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
                }else{
                    val intent = Intent(this,LoginActivity::class.java)
                    startActivity(intent)
                    overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
                }
            }
        } else {
            binding.menuHeader.accountButton.visibility = View.GONE
        }
    }

    /**
     * Opens the tapped shade's detail screen with a slide-up transition.
     */
    private fun onSearchResultClicked(shade: Shade) {
        startActivity(ShadeDetailActivity.newIntent(this, shade))
        overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
    }

    /**
     * Called on every non-empty edit, so the shade-selection screen is tagged with each new query.
     */
    fun showSearchResult() {
        binding.rvShadeSearchResult.visibility = View.VISIBLE
        binding.topHome.btnClear.visibility = View.VISIBLE
        binding.topHome.picLoop.visibility = View.INVISIBLE
        TagManagerScreen.tagShadeSelectionScreen(this, binding.topHome.editSearchShade.text.toString())
    }

    /**
     * Also hides the empty-text label, which the result observer may have left visible.
     */
    fun hideSearchResult() {
        binding.rvShadeSearchResult.visibility = View.GONE
        binding.emptyText.visibility = View.GONE
        binding.topHome.btnClear.visibility = View.INVISIBLE
        binding.topHome.picLoop.visibility = View.VISIBLE
    }

    /**
     * Tag Manager receives the translated label, while Batch receives the raw label lowercased
     * with each whitespace character turned into an underscore, e.g. "Blonde Shades" gives
     * "blonde_shades".
     */
    private fun onShadeCategoryClicked(shadeCategory: ShadeCategory) {

        //tag
        TagManagerEvent.tagShadeCategorySelect(this, TranslationUtils.getStringForKey(this, shadeCategory.label, false))

        //batch
        Batch.User.trackEvent("visited_color_category", shadeCategory.label.lowercase().replace("\\s".toRegex(), "_"))

        // Passes all unselected franchises so the selector screen applies the same filtering.
        startActivity(ShadeSelectorActivity.newIntent(this, shadeCategory, viewModel.getAllUnselectedFranchises()))
    }

    /**
     * replace removes every "range." occurrence, not only a leading one, e.g. "range.x" is tagged
     * as "x".
     */
    private fun onFranchiseFilterClicked(brandName: String) {
        TagManagerEvent.tagFilterBrandSelect(this, brandName.replace("range.","") )
        binding.animationCheckView.visibility= View.VISIBLE
        binding.animationCheckView.playAnimation()
    }

    private fun onFranchiseSelectionChanged(newUnselectedFranchises: List<String>) {
        viewModel.onFranchiseSelectionChanged(newUnselectedFranchises)
    }

    /**
     * Only request code 1 with RESULT_OK and non-null data updates the user's unselected
     * franchises; that code is never passed to super, and other codes are.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1)  {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val unselectedFranchises = FranchiseManager.getUnselectedFranchises(data)
                viewModel.setUserUnselectedFranchises(unselectedFranchises)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Reassigns the shared skip button so skipping marks the homepage tutorial viewed, clears
     * isUseAppItemClicked and closes the spotlight.
     */
    private fun setSkipButtonListenerForHomepage() {
        skipView.button.setOnClickListener {
            decorViewGroup.removeView(skipView)
            TutorialPreferencesHelper.saveHomepageViewed(this, true)
            isUseAppItemClicked = false
            Spotlight.with(this).closeSpotlight()
        }
    }

    /**
     * Spotlights the search bar, menu button, filter button and category list in that order, with
     * the skip button placed bottom right.
     */
    fun buildTutorial() {
        // search bar
        skipView.setButtonGravityBottomRight()

        val targetEditSearchShade = TutorialSpotlightUtils.buildTarget(this, this,
            binding.topHome.editSearchShade,
            TranslationUtils.getStringForKey(this, "tutorial.homepage.search"),
            TutorialSpotlightUtils.ViewShape.RECTANGLE, TutorialSpotlightUtils.defaultListener)

// main menu picto
        val targetMenu = TutorialSpotlightUtils.buildTarget(this, this,
            binding.btnSettings,
            TranslationUtils.getStringForKey(this, "tutorial.homepage.menu"),
            TutorialSpotlightUtils.ViewShape.CIRCLE,
            TutorialSpotlightUtils.Position.TOP_RIGHT,
            1.5f,
            TutorialSpotlightUtils.defaultListener
            )
// filter picto
        val targetFilters = TutorialSpotlightUtils.buildTarget(this, this,
            binding.btnFilters,
            TranslationUtils.getStringForKey(this, "tutorial.category.showfilter"),
            TutorialSpotlightUtils.ViewShape.CIRCLE,
            TutorialSpotlightUtils.Position.TOP_LEFT,
            1.5f,
            TutorialSpotlightUtils.defaultListener
            )

        //category list
        val targetShadeCategories = TutorialSpotlightUtils.buildTarget(this, this,
            binding.rvShadeCategory,
            TranslationUtils.getStringForKey(this,"tutorial.homepage.scroll"),
            TutorialSpotlightUtils.ViewShape.RECTANGLE, TutorialSpotlightUtils.defaultListener)

        // Set before start so the skip button already has this tutorial's listener when onStarted
        // adds it.
        setSkipButtonListenerForHomepage()

        Spotlight.with(this)
            .setOverlayColor(R.color.transparent_black)
            .setTargets(targetEditSearchShade,targetMenu, targetFilters, targetShadeCategories)
            .setClosedOnTouchedOutside(true)
            .setOnSpotlightStateListener(object :
                OnSpotlightStateChangedListener {
                override fun onStarted() {
                    decorViewGroup.addView(skipView)
                }

                // Marks the homepage tutorial viewed and clears the flag, so closing the drawer
                // later does not rebuild it.
                override fun onEnded() {
                    decorViewGroup.removeView(skipView)
                    TutorialPreferencesHelper.saveHomepageViewed(this@HomePageActivity, true)
                    isUseAppItemClicked = false
                }
            })
            .start()
    }

    /**
     * Runs only while the launch tutorial is active and the filter tutorial is unseen, and it
     * waits for more than one franchise child before building the spotlight.
     */
    private fun displayFilterTutorial() {
        if (TutorialPreferencesHelper.isUserLaunchTutorial(this) && !TutorialPreferencesHelper.isHomepageFilterViewed(this)) {
            hideKeyboard()
            binding.rvFranchises.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (binding.rvFranchises.childCount > 1) {
                        buildFilterTutorial()
                        binding.rvFranchises.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
    }

    /**
     * Same as the homepage skip handler but records the filter tutorial as viewed.
     */
    private fun setSkipButtonListenerForFilter() {
        skipView.button.setOnClickListener {
            decorViewGroup.removeView(skipView)
            TutorialPreferencesHelper.saveHomepageFilterViewed(this, true)
            isUseAppItemClicked = false
            Spotlight.with(this).closeSpotlight()
        }
    }

    /**
     * A single target covering the franchise strip; it reuses the skip button position set by the
     * last tutorial built.
     */
    fun buildFilterTutorial() {
        //Brands
        val targetBrands = TutorialSpotlightUtils.buildTarget(this, this,
            binding.rvFranchises,
            TranslationUtils.getStringForKey(this,"tutorial.homepage.filter"),
            TutorialSpotlightUtils.ViewShape.RECTANGLE, TutorialSpotlightUtils.defaultListener)

        setSkipButtonListenerForFilter()

        Spotlight.with(this)
            .setOverlayColor(R.color.transparent_black)
            .setTargets(targetBrands)
            .setClosedOnTouchedOutside(true)
            .setOnSpotlightStateListener(object :
                OnSpotlightStateChangedListener {
                override fun onStarted() {
                    decorViewGroup.addView(skipView)
                }

                override fun onEnded() {
                    decorViewGroup.removeView(skipView)
                    TutorialPreferencesHelper.saveHomepageFilterViewed(this@HomePageActivity, true)
                    isUseAppItemClicked = false
                }
            })
            .start()
    }

    /**
     * Unlike the other skip handlers, this one leaves isUseAppItemClicked unchanged, so closing
     * the drawer afterwards can still start the homepage tutorial.
     */
    private fun setSkipButtonListenerForMenu() {
        skipView.button.setOnClickListener {
            decorViewGroup.removeView(skipView)
            TutorialPreferencesHelper.saveMenuViewed(this, true)
            Spotlight.with(this).closeSpotlight()
        }
    }

    /**
     * Runs on every drawer open and moves the skip button bottom left even when no spotlight
     * starts; only a non-null target list from MenuManager starts one.
     */
    fun displayMenuTutorial() {

        skipView.setButtonGravityBottomLeft()

        val targets = MenuManager.buildSideMenuTutorialTargets(this, binding.rvMenu)

        if (targets != null) {

            setSkipButtonListenerForMenu()

            Spotlight.with(this)
                .setOverlayColor(R.color.transparent_black)
                .setTargets(*targets.toTypedArray())
                .setClosedOnTouchedOutside(true)
                .setOnSpotlightStateListener(object : OnSpotlightStateChangedListener {
                    override fun onStarted() {
                        decorViewGroup.addView(skipView)
                    }

                    override fun onEnded() {
                        decorViewGroup.removeView(skipView)
                        TutorialPreferencesHelper.saveMenuViewed(this@HomePageActivity, true)
                    }
                })
                .start()
        }
    }

    /**
     * Builds a plain intent with no extras for starting this screen.
     */
    companion object {
        @JvmStatic
        fun newIntent(context: Context) = Intent(context, HomePageActivity::class.java)
    }
}
