/*
 * Shows one category's shades in a grid, with a horizontal basket strip below it, a filter screen,
 * sharing of the basket as an image, and spotlight tutorials. onCreate loads the intent into the
 * view model, either a category name from a deep link or a parcelable category with its unselected
 * franchises. It then wires views, actions, observers, tutorial and navigation in that order.
 * After that, the view model's LiveData drive the screen: each shade list rebuilds the grid
 * adapter, and each basket event copies the view model's manage and delete flags into the basket
 * adapter and reloads shades from BasketManager. Each tutorial runs only while its
 * TutorialPreferencesHelper flag is unset, and it sets that flag when it ends or is skipped.
 */
package com.selverel.loreal.swatchbook.ui.shades

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.hardware.display.DisplayManagerCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Explode
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.manager.BasketManager
import com.selverel.loreal.swatchbook.databinding.ActivityShadeSelectorBinding
import com.selverel.loreal.swatchbook.databinding.ShadesShareViewBinding
import com.selverel.loreal.swatchbook.domain.ShadeCategory
import com.selverel.loreal.swatchbook.ui.AnimBounceInterpolator
import com.selverel.loreal.swatchbook.ui.MatrixView
import com.selverel.loreal.swatchbook.ui.filters.FiltersActivity
import com.selverel.loreal.swatchbook.ui.main.MainActivity
import com.selverel.loreal.swatchbook.ui.shade.ShadeDetailActivity
import com.selverel.loreal.swatchbook.ui.shades.selection.SelectionAdapter
import com.selverel.loreal.swatchbook.ui.shades.selection.ShadeSelectionActivity
import com.selverel.loreal.swatchbook.ui.shades.selection.ShadeSelectionViewModel
import com.selverel.loreal.swatchbook.util.FranchiseManager
import com.selverel.loreal.swatchbook.util.SessionManager
import com.selverel.loreal.swatchbook.util.ShareUtils
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.TutorialPreferencesHelper
import com.selverel.loreal.swatchbook.util.TutorialSpotlightUtils
import com.selverel.loreal.swatchbook.util.batch.BatchUser
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent
import com.selverel.loreal.swatchbook.util.gtm.TagManagerScreen
import com.takusemba.spotlight.OnSpotlightStateChangedListener
import com.takusemba.spotlight.OnTargetStateChangedListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.target.CustomTarget
import kotlin.comparisons.naturalOrder
import kotlin.comparisons.nullsLast

/**
 * Subclass of MainActivity that overrides displayLockButton and displayUnlockButton to lock or
 * unlock the basket button.
 */
class ShadeSelectorActivity : MainActivity() {

    companion object {
        /**
         * Extra key shared by newIntent, which writes the category, and onCreate, which reads it
         * back with getParcelableExtra on the non-deep-link path.
         */
        private const val ARG_SHADE_CATEGORY = "SHADE_CATEGORY"

        @JvmStatic
        fun newIntent(context: Context, shadeCategory: ShadeCategory): Intent {
            // Only the parcelable category is stored here. The deep-link flag is never set, so
            // onCreate takes its false branch for this intent.
            val intent = Intent(context, ShadeSelectorActivity::class.java)
            intent.putExtra(ARG_SHADE_CATEGORY, shadeCategory as Parcelable)
            return intent
        }

        /**
         * Builds the plain category intent, then passes it through
         * FranchiseManager.buildFilteredIntent with the category label, the excluded franchises
         * and an empty list. onCreate reads the franchises back with
         * FranchiseManager.getUnselectedFranchises.
         */
        @JvmStatic
        fun newIntent(
            context: Context,
            shadeCategory: ShadeCategory,
            excludeFranchises: List<String>
        ): Intent {
            return FranchiseManager.buildFilteredIntent(
                newIntent(
                    context,
                    shadeCategory
                ), shadeCategory.label, excludeFranchises, emptyList()
            )
        }
    }

    /**
     * Starts empty. It is filled in setupViews and refreshed in onResume and on every
     * actionUpdateShades event, always from BasketManager.getShades().
     */
    private val basketAdpater = BasketAdapter(emptyList())

    /**
     * Assigned only inside the liveShades observer, and replaced by a new instance on each
     * emission. Reading it before the first list arrives throws.
     */
    private lateinit var adapter: ShadeSelectorAdapter
    /**
     * Column count read from resources in setupViews. The item decoration divides by it, so it
     * must be set before the grid is laid out; with 0 the decoration would divide by zero.
     */
    private var gridSpan: Int = 0

    internal val viewModel: ShadeSelectorViewModel by viewModels()
    /**
     * Used only in share(), for its repository, which turns basket shades into range groups.
     */
    private val shadeSelectionViewModel: ShadeSelectionViewModel by viewModels()

    lateinit var binding: ActivityShadeSelectorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityShadeSelectorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Get intent values
        intent.apply {
            // A deep link carries only a category name under "idCategory". A missing or empty name
            // skips the fetch, so selectedCategory stays unset and the toolbar title is never
            // filled.
            when (intent.getBooleanExtra("is_deep_link_flag", false)) {
                true -> {
                    val category = getStringExtra("idCategory")
                    if (!category.isNullOrEmpty()) {
                        // The view model resolves the name. The resulting category is expected to
                        // arrive through its LiveData, the same way as the non-deep-link path.
                        viewModel.fetchShadeCategoryByName(category)
                    }
                }
                // postValue delivers on the main thread later. Because LiveData keeps its latest
                // value, observers registered afterwards in setupObservers still receive these
                // posts.
                false -> {
                    // unselected franchises
                    viewModel.liveUnselectedFranchises.postValue(
                        FranchiseManager.getUnselectedFranchises(
                            intent
                        )
                    )

                    // category
                    getParcelableExtra<ShadeCategory>(ARG_SHADE_CATEGORY)?.let { shadeCategory ->
                        viewModel.selectedCategory.postValue(shadeCategory)
                    }
                }
            }
        }

        // Views must exist before actions attach listeners to them and before observers set the
        // grid adapter. The tutorial also listens to the grid's layout.
        setupViews()

        setupActions()

        setupObservers()

        setupTutorial()

        setupNavigation(binding.nav.navigation)
    }

    private fun setupViews() {


        // The skip view is shared by every tutorial on this screen. Each tutorial builder sets its
        // gravity again before showing it.
        skipView.setButtonGravityBottomRight()

        binding.rvShades.apply {

            // Get columns for Grid Layout
            gridSpan = resources.getInteger(R.integer.shade_selector_span)

            // With clipping off, children and their animations can draw outside the RecyclerView's
            // bounds.
            clipToOutline = false
            clipChildren = false
            layoutManager = GridLayoutManager(this@ShadeSelectorActivity, gridSpan)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                // Adjusts spacing by row count. For a short grid, first-row items get a top
                // offset; for a tall grid, only the last item gets a bottom offset.
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    parent.adapter?.let { adapter ->
                        val itemCount = adapter.itemCount

                        // Row count, i.e. itemCount divided by gridSpan rounded up. With gridSpan
                        // 3: 4 items give (3/3)+1 = 2 rows, and 6 items give (5/3)+1 = 2 rows.
                        val rEmptySpan = ((itemCount - 1) / gridSpan) + 1

                        outRect.bottom = 0
                        // The grid counts as short when it has fewer rows than gridSpan*1.2; with
                        // gridSpan 3 the threshold is 3.6.
                        if (rEmptySpan < (gridSpan * 1.2)) {
                            val childWidth = parent.measuredWidth / gridSpan

                            val firstChild = parent.getChildAdapterPosition(view) < gridSpan
                            if (firstChild) {
                                // Example: width 900 and gridSpan 3 give childWidth 300. Two rows
                                // give 0.5*300*(3.6-2) = 240 px above each first-row item, so
                                // fewer rows push the grid further down.
                                val topPadding = (0.5 * childWidth * (gridSpan * 1.2 - rEmptySpan))
                                    .toInt()

                                outRect.top = topPadding
                            }

                            // FIX Horizontal button position
                            if (adapter.itemCount == 1) {
                                // A positive left offset with an equal negative right offset moves
                                // the cell sideways without changing its width: two column widths
                                // for a single item, one column width for three items.
                                outRect.left = childWidth * 2
                                outRect.right = -childWidth * 2
                            } else if (adapter.itemCount == 3) {
                                outRect.left = childWidth
                                outRect.right = -childWidth
                            }
                        } else {
                            // Compares with state.itemCount rather than the adapter's count. Only
                            // the last item gets extra space, equal to the basket view's measured
                            // height, which is 0 until that view has been measured.
                            if (parent.getChildAdapterPosition(view) == (state.itemCount - 1)) {
                                outRect.bottom = binding.basketView.measuredHeight
                            }
                        }
                    }
                }
            })

        }

        binding.basketView.apply {
            clipToPadding = false
            clipChildren = false
            // Deferred with post so the basket view has been laid out first. Logged-out users get
            // the basket hidden at once; logged-in users get an animated show.
            post {
                if (!SessionManager.isLoggedIn(this@ShadeSelectorActivity)) {
                    setViewVisibility(View.INVISIBLE)
                } else {
                    animateVisibility(View.VISIBLE)
                }
            }
        }


        binding.rvbasket.apply {
            // The basket adapter is long-lived. Unlike the shade grid adapter, it is never
            // replaced, only updated in place.
            adapter = basketAdpater
            layoutManager =
                LinearLayoutManager(this@ShadeSelectorActivity, RecyclerView.HORIZONTAL, false)
            clipToPadding = false
            clipChildren = false
        }

        basketAdpater.updateShades(BasketManager.getShades())

        // Tag Analytics Screen
        TagManagerScreen.tagShadeSelectionMainScreen(this)
        // Checked again in onResume, so lock state follows login changes made on other screens.
        canDisplayLockButton()
    }

    private fun setupActions() {
        // Sends the current unselected families, unselected franchises and category label. The
        // result comes back in onActivityResult under FILTER_REQUEST.
        binding.shadeToolbar.btnFilters.setOnClickListener {
            // Go to the filters page.
            startActivityForResult(
                FiltersActivity.newIntent(
                    this@ShadeSelectorActivity,
                    viewModel.getUnselectedFamilies(),
                    viewModel.getUnselectedFranchises(),
                    viewModel.getSelectedShadeCategory()?.label
                ),
                FILTER_REQUEST
            )
            overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
        }

        /**
         * Show or hide the basket view.
         */
        binding.btnBasket.setOnClickListener {
            // Any visibility other than VISIBLE, including GONE, counts as hidden, so the tap
            // shows the basket.
            if (binding.basketView.visibility == View.VISIBLE) {
                binding.basketView.animateVisibility(View.INVISIBLE)
            } else {
                binding.basketView.animateVisibility(View.VISIBLE)
            }
            // The tapped button bounces each time, whatever the new state is.
            val anim = AnimationUtils.loadAnimation(this, R.anim.bounce)
            anim.interpolator = AnimBounceInterpolator(0.2, 20.0)
            it.startAnimation(anim)
        }

        // Returns false, so the touch is not consumed. Scrolling and the item touch listener still
        // see every event; the view model is only told that a touch happened.
        binding.rvShades.setOnTouchListener { _, _ ->
            viewModel.onTouchSelector()
            false
        }

        binding.rvShades.addOnItemTouchListener(ShadeTapTouchListener(this))

        binding.rvbasket.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only attached children exist here. Each one is redrawn on every scroll step, not
                // just those whose position changed.
                for (i in 0 until binding.rvbasket.childCount) {
                    binding.rvbasket.getChildAt(i).invalidate()
                }
            }
        })

        binding.rvbasket.addOnItemTouchListener(BasketTouchListener(this))
    }

    private fun setupObservers() {
        // The category label is used as a translation key, so the title is the translated label.
        viewModel.selectedCategory.observe(this, Observer { selectedCategory ->
            binding.shadeToolbar.btnBack.text =
                TranslationUtils.getStringForKey(this, selectedCategory.label, true)
        })

        // Each list gets a new adapter and the layout animation is set again, so the grid slides
        // in from the bottom on every refresh, including filter changes.
        viewModel.liveShades.observe(this, Observer { shadeList ->
            // Animate list
            val controller = AnimationUtils.loadLayoutAnimation(
                this,
                R.anim.grid_layout_animation_slide_from_bottom
            )
            binding.rvShades.layoutAnimation = controller
            adapter = ShadeSelectorAdapter(shadeList)
            binding.rvShades.adapter = adapter
        })

        /**
         * Manage basket clicked
         */
        viewModel.actionClickManageBasket.observe(this, Observer {
            // Logged-out users get no response here: flags, arrow and tutorial all stay unchanged.
            if (SessionManager.isLoggedIn(this)) {
                basketAdpater.deleteMode = viewModel.deleteModeBasket
                basketAdpater.manage = viewModel.manageBasket
                // A full rebind, since switching manage or delete mode changes how every basket
                // cell is drawn.
                basketAdpater.notifyDataSetChanged()
                if (viewModel.manageBasket) {
                    binding.imgArrowBasket.visibility = View.INVISIBLE
                } else {
                    binding.imgArrowBasket.visibility = View.VISIBLE
                }
                // manage was just copied from viewModel.manageBasket, so the selection tutorial
                // can start only when manage mode is turned on.
                if (basketAdpater.manage) {
                    TagManagerEvent.tagSwatchbookMoreButton(this)
                    displaySelectionTutorial()
                }
            }
        })

        /**
         * Basket selection clicked
         */
        viewModel.actionClickBasketSelection.observe(this, Observer {

            TagManagerEvent.tagSwatchbookShadeSelection(this)

            // The flags are copied without notifying the adapter. The basket redraws with them on
            // the next update or rebind.
            basketAdpater.deleteMode = viewModel.deleteModeBasket
            basketAdpater.manage = viewModel.manageBasket

            startActivity(ShadeSelectionActivity.newIntent(this))
            overridePendingTransition(R.anim.slide_in_up, R.anim.hold)

            if (viewModel.manageBasket) {
                binding.imgArrowBasket.visibility = View.INVISIBLE
            } else {
                binding.imgArrowBasket.visibility = View.VISIBLE
            }
        })


        /**
         * Basket updated
         */
        viewModel.actionUpdateShades.observe(this, Observer {
            // Runs after any basket change. It reloads shades, checks whether the add-shade
            // tutorial should show (only at exactly one shade), then saves the basket through
            // BatchUser.
            basketAdpater.manage = viewModel.manageBasket
            basketAdpater.deleteMode = viewModel.deleteModeBasket
            basketAdpater.updateShades(BasketManager.getShades())
            if (viewModel.manageBasket) {
                binding.imgArrowBasket.visibility = View.INVISIBLE
            } else {
                binding.imgArrowBasket.visibility = View.VISIBLE
            }
            displayAddShadeBasketTutorial()
            BatchUser.saveFavoriteShades(BasketManager.getShades())
        })

        /**
         * Basket empty
         */
        viewModel.actionBasketEmpty.observe(this, Observer {
            // The message is a translated string with no buttons, for when the basket is empty.
            val msg = TranslationUtils.getStringForKey(this, "basket.empty")
            AlertDialog.Builder(this)
                .setMessage(msg)
                .create()
                .show()
        })

        /**
         * Basket full
         */
        viewModel.actionBasketFull.observe(this, Observer {
            val msg = TranslationUtils.getStringForKey(this, "basket.full")
            AlertDialog.Builder(this)
                .setMessage(msg)
                .create()
                .show()
        })

        /**
         * Basket share
         */
        viewModel.actionClickShareBasket.observe(this, Observer {
            // An empty basket makes share a no-op, with no tag, render or message.
            if (BasketManager.getSize() > 0) {
                share()
            }
        })

        /**
         * Shade detail clicked
         */
        viewModel.actionClickDetailShade.observe(this, Observer { shade ->
            shade?.let {
                // A null shade is ignored and nothing opens.
                startActivity(ShadeDetailActivity.newIntent(this, shade))
                overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
            }
        })

        /**
         * Shade delete
         */
        viewModel.actionConfirmDelete.observe(this, BasketDeleteObserver(this))
    }

    private fun setupTutorial() {
        // Runs only when tutorials are enabled and this one has not been seen yet.
        if (TutorialPreferencesHelper.isUserLaunchTutorial(this)) {
            if (!TutorialPreferencesHelper.isShadeSelectorViewed(this)) {
                // Build the tutorial once the shades are laid out
                binding.rvShades.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Global layout fires on every layout pass. The listener stays until the
                        // grid has at least one child, because the tutorial targets the first
                        // shade. It is removed right after building, so the tutorial is built
                        // once.
                        if (binding.rvShades.childCount > 0) {
                            buildShadeSelectorTutorial()
                            binding.rvShades.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                })
            }
        }
    }

    /**
     * While locked, the basket button is dimmed and ignores taps, and the lock button opens the
     * feature page for this screen.
     */
    override fun displayLockButton() {
        binding.btnBasket.alpha = 0.75f
        binding.btnBasket.isClickable = false
        binding.btnLockBasket.visibility = View.VISIBLE
        binding.btnLockBasket.setOnClickListener {
            displayFeaturePage("shade selection - main")
        }
    }

    /**
     * Reverses the lock. It also forces the basket view visible, and swaps in an empty click
     * listener so the hidden lock button does nothing.
     */
    override fun displayUnlockButton() {
        binding.btnBasket.alpha = 1f
        binding.btnBasket.isClickable = true
        binding.basketView.animateVisibility(View.VISIBLE)
        binding.btnLockBasket.visibility = View.GONE
        binding.btnLockBasket.setOnClickListener { }
    }

    fun share() {

        TagManagerEvent.tagSwatchbookShare(this)

        // This local binding shadows the activity's binding for the rest of share. It inflates a
        // separate layout that is never attached to the window; it is only measured and drawn into
        // a bitmap.
        val binding = ShadesShareViewBinding.inflate(layoutInflater)
        val shareRecyclerView = binding.rvSelection
        // The selection view model's repository turns the basket shades into range groups. The
        // observer below renders those groups off-screen and shares the picture, once per tap: it
        // leaves after the first list, and each tap asks afresh, so no earlier basket is replayed.
        val ranges = shadeSelectionViewModel.repository.getRangesForShades(BasketManager.getShades(),
            LanguageSetting.getCountryCode(this), LanguageSetting.getLocaleCode(this))
        ranges.observe(
            this,
            Observer {
                ranges.removeObservers(this)
                // Compares strings in natural order, with nulls after every non-null value.
                // ShadeRangeComparator uses it to order the ranges.
                val order = nullsLast(naturalOrder<String>())
                val sortedList = it.sortedWith(ShadeRangeComparator(order))

                // An empty range list shares nothing and gives no message.
                if (sortedList.isNotEmpty()) {
                    val adapter = shareRecyclerView.adapter as SelectionAdapter?
                    if (adapter == null) {
                        shareRecyclerView.adapter = SelectionAdapter(sortedList, null, true)
                    } else {
                        adapter.shades = sortedList
                        adapter.notifyDataSetChanged()
                    }

                    shareRecyclerView.apply {
                        // Get recyclerView dimensions
                        layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                        )
                        background = ContextCompat.getDrawable(
                            this@ShadeSelectorActivity,
                            R.color.white
                        )

                        // Real metrics give the full physical display width, and the first display
                        // reported by DisplayManagerCompat is used.
                        val displayMetrics = DisplayMetrics()
                        DisplayManagerCompat.getInstance(this@ShadeSelectorActivity).let {
                            it.displays.first().getRealMetrics(displayMetrics)
                        }
                        // Width is fixed at the screen width. The unspecified height lets the list
                        // report whatever height its content asks for, and that height becomes the
                        // bitmap height.
                        measure(
                            View.MeasureSpec.makeMeasureSpec(
                                displayMetrics.widthPixels,
                                View.MeasureSpec.EXACTLY
                            ),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )

                        val rawHeight = measuredHeight

                        // A manual layout at the origin, so the detached view has sizes and child
                        // positions before it is drawn.
                        layout(0, 0, displayMetrics.widthPixels, rawHeight)


                        val adapter = this.adapter!!
                        // Inside adapter.apply, itemCount refers to the adapter. resources and
                        // draw refer to the enclosing RecyclerView, because the adapter has no
                        // such members.
                        adapter.apply {
                            // The bitmap can be narrower than the laid-out width. draw then keeps
                            // only the left part, which trims empty columns when there are few
                            // ranges.
                            val bitmap = Bitmap.createBitmap(
                                getShareBitmapWidth(
                                    itemCount,
                                    displayMetrics.widthPixels,
                                    resources.getBoolean(R.bool.is_phone)
                                ),
                                rawHeight,
                                Bitmap.Config.ARGB_8888
                            )
                            val canvas = Canvas(bitmap)
                            draw(canvas)

                            // A null intent from ShareUtils means no chooser is started.
                            ShareUtils.shareShadesBitmap(applicationContext, bitmap)?.let {
                                startActivity(it)
                            }
                        }
                    }
                }
            }
        )


    }

    /**
     * Bitmap width by device type and range count. Phone with 1 range: half width. Tablet with 1
     * range: a third. Tablet with 2 ranges: two thirds. Otherwise full width. Example: tablet,
     * 1200 px, 2 ranges → (1200/3)*2 = 800; integer division happens before the multiply.
     */
    private fun getShareBitmapWidth(
        itemCount: Int,
        screeWidthInPixels: Int,
        isPhone: Boolean
    ): Int {
        return when {
            isPhone && itemCount == 1 -> {
                screeWidthInPixels / 2
            }
            !isPhone && itemCount == 1 -> {
                screeWidthInPixels / 3
            }
            !isPhone && itemCount == 2 -> {
                (screeWidthInPixels / 3) * 2
            }
            else -> {
                screeWidthInPixels
            }
        }

    }

    /**
     * Animates the shade grid exploding away and finishes the activity when the transition ends.
     */
    private fun letsExplodeIt() {
        val transitionSet = TransitionSet()
        val explodeFrom = Explode()
        explodeFrom.duration = 500
        transitionSet.addTransition(explodeFrom)
        transitionSet.addListener(object : Transition.TransitionListener {

            override fun onTransitionStart(transition: Transition) {}

            override fun onTransitionEnd(transition: Transition) {
                finish()
            }

            override fun onTransitionCancel(transition: Transition) {}

            override fun onTransitionPause(transition: Transition) {}

            override fun onTransitionResume(transition: Transition) {}

        })
        // beginDelayedTransition records the grid's current state. Setting the adapter to null
        // removes the children, and that removal is what the explode animates.
        TransitionManager.beginDelayedTransition(binding.rvShades, transitionSet)
        binding.rvShades.adapter = null
    }

    override fun onResume() {
        super.onResume()

        // Keeps the bottom navigation on the swatchbook entry after returning from another screen.
        selectNavigation(MainActivity.Menu.SWATCHBOOK)

        // Refresh basket view: the basket may have changed on another screen (the shade detail's heart)
        basketAdpater.updateShades(BasketManager.getShades())
        // Login or feature state may have changed elsewhere, so the lock button is re-evaluated on
        // each resume.
        canDisplayLockButton()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            FILTER_REQUEST -> {
                // Only an OK result with data replaces the unselected families and franchises. A
                // cancel keeps the current filters. Any other request code goes to MainActivity.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    viewModel.liveUnselectedFamilies.postValue(
                        FranchiseManager.getUnselectedFamilies(
                            data
                        )
                    )
                    viewModel.liveUnselectedFranchises.postValue(
                        FranchiseManager.getUnselectedFranchises(
                            data
                        )
                    )
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        // Explode the shades grid while leaving
        letsExplodeIt()
        // The transition starts before back handling runs, and its end listener also calls finish.
        super.onBackPressed()
    }


    /**
     * The three skip-listener helpers share one pattern: remove the skip view, save a seen flag,
     * close Spotlight. They differ only in which flag they save.
     */
    private fun setSkipButtonListenerForShadeSelector() {
        skipView.button.setOnClickListener {
            decorViewGroup.removeView(skipView)
            TutorialPreferencesHelper.saveShadeSelectorViewed(this, true)
            Spotlight.with(this@ShadeSelectorActivity).closeSpotlight()

        }
    }


    /**
     * Builds a three-step tour: the filters button, then the first grid item for the info message,
     * then the same item for the selection message. It is called from setupTutorial's layout
     * listener once the grid has children.
     */
    fun buildShadeSelectorTutorial() {

        //Button gravity
        skipView.setButtonGravityBottomRight()


        val context = this
        val activity = this

        //========= STEP A ==========
        val msg_a = TranslationUtils.getStringForKey(context, "tutorial.category.filter")
        val target_a = TutorialSpotlightUtils.buildTarget(
            activity,
            context,
            binding.shadeToolbar.btnFilters,
            msg_a,
            TutorialSpotlightUtils.ViewShape.RECTANGLE,
            TutorialSpotlightUtils.Position.TOP_RIGHT,
            TutorialSpotlightUtils.defaultListener
        )

        //========= STEP B ==========
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        // Adapter position 0 is the first shade. Its holder is null if that item is not currently
        // bound.
        val firstItem = binding.rvShades.findViewHolderForAdapterPosition(0)

        // maybe a cheap protection agains crashs ...
        val firstItemView = if (firstItem != null) {
            firstItem.itemView
        } else {
            View(context)
        }

        val msg_b = TranslationUtils.getStringForKey(context, "tutorial.category.info.android")
        val target_b = TutorialSpotlightUtils.buildTarget(
            activity,
            context,
            firstItemView,
            msg_b,
            TutorialSpotlightUtils.ViewShape.CIRCLE,
            TutorialSpotlightUtils.defaultListener
        )

        //========= STEP C ==========
        val val_c = TranslationUtils.getStringForKey(context, "tutorial.category.selection")
        val target_c = TutorialSpotlightUtils.buildTarget(
            activity,
            context,
            firstItemView,
            val_c,
            TutorialSpotlightUtils.ViewShape.CIRCLE,
            object : OnTargetStateChangedListener<CustomTarget> {
                override fun onStarted(target: CustomTarget?) {
                    // Plays the first cell's animation when this step begins. This relies on
                    // firstItemView being a child of rvShades with a ShadeSelectorViewHolder.
                    val viewHolder = binding.rvShades.getChildViewHolder(firstItemView)
                    (viewHolder as ShadeSelectorViewHolder).playAnimation()
                }

                override fun onEnded(target: CustomTarget?) {}
            }
        )

        //========= RUN TUTORIAL ==========
        setSkipButtonListenerForShadeSelector()

        // Touching outside closes the tour. onEnded saves the seen flag, so setupTutorial does not
        // build the tour again on a later launch.
        Spotlight.with(activity)
            .setOverlayColor(R.color.transparent_black)
            .setTargets(target_a, target_b, target_c)
            .setClosedOnTouchedOutside(true)
            .setOnSpotlightStateListener(object : OnSpotlightStateChangedListener {
                override fun onStarted() {
                    decorViewGroup.addView(skipView)
                }

                override fun onEnded() {
                    decorViewGroup.removeView(skipView)
                    TutorialPreferencesHelper.saveShadeSelectorViewed(
                        this@ShadeSelectorActivity,
                        true
                    )
                }

            })
            .start()
    }

    private fun setSkipButtonListenerForSelection() {
        skipView.button.setOnClickListener {
            decorViewGroup.removeView(skipView)
            TutorialPreferencesHelper.saveShadeSelectionViewed(this, true)
            Spotlight.with(this@ShadeSelectorActivity).closeSpotlight()

        }
    }

    /**
     * Shown when basket manage mode turns on, and only once. It highlights the basket cell at
     * child index 1 with the compare message.
     */
    private fun displaySelectionTutorial() {
        if (TutorialPreferencesHelper.isUserLaunchTutorial(this)) {
            if (!TutorialPreferencesHelper.isShadeSelectionViewed(this)) {

                //Button gravity
                skipView.setButtonGravityBottomRight()

                val context = this
                val activity = this

                //======== COMPARE ========
                val firstMatrix = binding.rvbasket.getChildAt(1) as MatrixView
                // The holder's matrixView is the view that gets highlighted. getHitRect gives its
                // bounds in its parent's coordinates.
                val holder = binding.rvbasket.getChildViewHolder(firstMatrix)
                val matrixView = (holder as BasketViewHolder).matrixView
                val rect = Rect()
                matrixView.getHitRect(rect)

                val thirdLocation = IntArray(2)
                binding.rvbasket.getLocationInWindow(thirdLocation)
                val basketParentX = thirdLocation[0]
                val basketParentY = thirdLocation[1]

                // Adds rvbasket's window position to the cell's centre to get window coordinates;
                // this holds when the hit rect's parent is rvbasket. Example: list at (0, 1600),
                // centre (300, 80) → (300, 1680).
                val compareMatrixPoint = PointF(
                    basketParentX.toFloat() + rect.centerX(),
                    basketParentY.toFloat() + rect.centerY()
                )


                val msg_b = TranslationUtils.getStringForKey(context, "tutorial.category.compare")
                val target_b = TutorialSpotlightUtils.buildTarget(
                    activity,
                    context,
                    matrixView,
                    compareMatrixPoint,
                    msg_b,
                    TutorialSpotlightUtils.ViewShape.CIRCLE_POINT,
                    TutorialSpotlightUtils.Position.DEFAULT,
                    1.4f,
                    TutorialSpotlightUtils.defaultListener,
                    false
                )

                //========= RUN TUTORIAL ==========
                setSkipButtonListenerForSelection()

                // Unlike the shade selector tour, this single-step tour sets a decelerating
                // animation on Spotlight.
                Spotlight.with(activity)
                    .setOverlayColor(R.color.transparent_black)
                    .setAnimation(DecelerateInterpolator(2f))
                    .setTargets(target_b)
                    .setClosedOnTouchedOutside(true)
                    .setOnSpotlightStateListener(object : OnSpotlightStateChangedListener {
                        override fun onStarted() {
                            decorViewGroup.addView(skipView)
                        }

                        override fun onEnded() {
                            decorViewGroup.removeView(skipView)
                            TutorialPreferencesHelper.saveShadeSelectionViewed(
                                this@ShadeSelectorActivity,
                                true
                            )
                        }

                    })
                    .start()
            }
        }
    }

    private fun setSkipButtonListenerForAddShadeBasket() {
        skipView.button.setOnClickListener {
            decorViewGroup.removeView(skipView)
            TutorialPreferencesHelper.saveShadeSelectorFirstItemAdded(this, true)
            Spotlight.with(this@ShadeSelectorActivity).closeSpotlight()
        }
    }

    /**
     * Called after each basket update. It runs only when the basket holds exactly one shade,
     * tutorials are enabled, and the first-item flag is unset.
     */
    private fun displayAddShadeBasketTutorial() {
        if (BasketManager.getShades().size == 1) {
            if (TutorialPreferencesHelper.isUserLaunchTutorial(this)) {
                if (!TutorialPreferencesHelper.isShadeSelectorFirstItemAdded(this)) {
                    val context = this
                    val activity = this

                    //Button gravity
                    skipView.setButtonGravityBottomRight()

                    //======== MODE prompt ========
                    var firstMatrix = binding.rvbasket.getChildAt(1) as MatrixView
                    // Child index 1 of the basket strip gets the delete-mode message, located with
                    // the same hit-rect-plus-window-offset method as the selection tutorial.
                    var holder = binding.rvbasket.getChildViewHolder(firstMatrix)
                    var matrixView = (holder as BasketViewHolder).matrixView
                    var rect = Rect()
                    matrixView.getHitRect(rect)

                    val thirdLocation = IntArray(2)
                    binding.rvbasket.getLocationInWindow(thirdLocation)
                    val basketParentX = thirdLocation[0]
                    val basketParentY = thirdLocation[1]

                    var compareMatrixPoint = PointF(
                        basketParentX.toFloat() + rect.centerX(),
                        basketParentY.toFloat() + rect.centerY()
                    )


                    val msg_a = TranslationUtils.getStringForKey(context, "tutorial.category.deletemode")
                    val target_a = TutorialSpotlightUtils.buildTarget(
                        activity,
                        context,
                        matrixView,
                        compareMatrixPoint,
                        msg_a,
                        TutorialSpotlightUtils.ViewShape.CIRCLE_POINT,
                        TutorialSpotlightUtils.Position.DEFAULT,
                        1.4f,
                        TutorialSpotlightUtils.defaultListener,
                        false
                    )

                    //======== SEE prompt ========
                    firstMatrix = binding.rvbasket.getChildAt(2) as MatrixView
                    // Child index 2 gets the add message.
                    holder = binding.rvbasket.getChildViewHolder(firstMatrix)
                    matrixView = (holder as BasketViewHolder).matrixView
                    rect = Rect()
                    matrixView.getHitRect(rect)


                    binding.rvbasket.getLocationInWindow(IntArray(2))
                    // Reuses the window offset captured for the first target, so both points
                    // assume the strip has not moved.
                    compareMatrixPoint = PointF(
                        basketParentX.toFloat() + rect.centerX(),
                        basketParentY.toFloat() + rect.centerY()
                    )

                    val msg_b = TranslationUtils.getStringForKey(context, "tutorial.category.add")
                    val target_b = TutorialSpotlightUtils.buildTarget(
                        activity,
                        context,
                        matrixView,
                        compareMatrixPoint,
                        msg_b,
                        TutorialSpotlightUtils.ViewShape.CIRCLE_POINT,
                        TutorialSpotlightUtils.Position.DEFAULT,
                        1.4f,
                        TutorialSpotlightUtils.defaultListener,
                        false
                    )

                    //========= RUN TUTORIAL ==========
                    setSkipButtonListenerForAddShadeBasket()

                    // Two steps run in order: delete mode first, then add. Ending or skipping
                    // saves the first-item flag, so later updates do not show it again.
                    Spotlight.with(this)
                        .setOverlayColor(R.color.transparent_black)
                        .setTargets(target_a, target_b)
                        .setClosedOnTouchedOutside(true)
                        .setOnSpotlightStateListener(object : OnSpotlightStateChangedListener {
                            override fun onStarted() {
                                decorViewGroup.addView(skipView)
                            }

                            override fun onEnded() {
                                decorViewGroup.removeView(skipView)
                                TutorialPreferencesHelper.saveShadeSelectorFirstItemAdded(
                                    this@ShadeSelectorActivity,
                                    true
                                )
                            }

                        })
                        .start()
                }
            }
        }
    }
}
