/*
 * Runs the moodboard home screen. It shows category moodboards loaded for the current country and
 * locale ids, the user's own boards with drag reordering, a search result list, a side menu with
 * spotlight tutorials, and a camera or gallery entry that opens the picked image in an item
 * viewer. onCreate wires the views and click actions, starts loading, registers the LiveData
 * observers that feed the three adapters, then reads the launch intent. onStart reloads the
 * personal boards, and onResume re-reads the deep-link extras to decide whether to jump to the
 * try-on tab. The deep-link state lives in moodboardId, showShades and goToTryOn, plus a
 * shared-preferences flag that onNewIntent sets and onResume clears.
 */
package com.selverel.loreal.swatchbook.ui.moodboards

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.hardware.display.DisplayManagerCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.batch.android.Batch
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.service.ShadePictureUpdater
import com.selverel.loreal.swatchbook.databinding.ActivityMoodboardsBinding
import com.selverel.loreal.swatchbook.domain.Board
import com.selverel.loreal.swatchbook.domain.CategoryBoard
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.home.MenuAdapter
import com.selverel.loreal.swatchbook.ui.login.LoginActivity
import com.selverel.loreal.swatchbook.ui.main.MainActivity
import com.selverel.loreal.swatchbook.ui.moodboard.MoodboardActivity
import com.selverel.loreal.swatchbook.ui.moodboard.itemviewer.ItemViewerFragment
import com.selverel.loreal.swatchbook.ui.moodboard.itemviewer.ItemViewerParentViewModel
import com.selverel.loreal.swatchbook.ui.moodboard.save.SaveBottomSheetViewModel
import com.selverel.loreal.swatchbook.ui.moodboard.save.SaveDialogFragment
import com.selverel.loreal.swatchbook.ui.moodboards.category.CategoryMooadboardDetailActivity
import com.selverel.loreal.swatchbook.ui.moodboards.movetools.OnStartDragListener
import com.selverel.loreal.swatchbook.ui.moodboards.movetools.SimpleItemTouchHelperCallback
import com.selverel.loreal.swatchbook.ui.mybrand.BrandViewModel
import com.selverel.loreal.swatchbook.ui.profile.ProfileActivity
import com.selverel.loreal.swatchbook.ui.technicalguide.TechnicalGuideActivity
import com.selverel.loreal.swatchbook.util.BoardUtils
import com.selverel.loreal.swatchbook.util.CountryUtils
import com.selverel.loreal.swatchbook.util.FranchiseManager
import com.selverel.loreal.swatchbook.util.ImagePicker
import com.selverel.loreal.swatchbook.util.MenuManager
import com.selverel.loreal.swatchbook.util.PermissionsUtils
import com.selverel.loreal.swatchbook.util.SessionManager
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.TutorialPreferencesHelper
import com.selverel.loreal.swatchbook.util.TutorialSpotlightUtils
import com.selverel.loreal.swatchbook.util.batch.BatchUser
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent
import com.selverel.loreal.swatchbook.util.gtm.TagManagerScreen
import com.selverel.loreal.swatchbook.util.user.UserDataStateSingleton
import com.takusemba.spotlight.OnSpotlightStateChangedListener
import com.takusemba.spotlight.Spotlight
import java.util.Locale

/**
 * Moodboards activity
 */
class MoodboardsActivity : MainActivity(), OnStartDragListener {
    /**
     * Assigned in onCreate before setupViews runs, so any view access before that point would
     * throw because the property is lateinit.
     */
    private lateinit var binding: ActivityMoodboardsBinding
    private val viewModel: MoodboardsViewModel by viewModels()
    private val itemViewerViewModel: ItemViewerParentViewModel by viewModels()
    private val bottomSheetViewModel: SaveBottomSheetViewModel by viewModels()
    /**
     * Kept as a field so onStartDrag can begin a drag on the personal list; setupViews creates it
     * and attaches it to rvPerso only.
     */
    private var mItemTouchHelper: ItemTouchHelper? = null
    private val brandViewModel: BrandViewModel by viewModels()
    private lateinit var menuAdpater: MenuAdapter
    /**
     * Set from deep-link extras in setupFromIntent and onResume, and consumed in onResume, where
     * it selects the try-on navigation item.
     */
    var goToTryOn = false
    /**
     * Holds the "id" extra of a deep link; redirectToCategoryMooadboardDetailActivity compares it
     * with each board id converted to a string.
     */
    var moodboardId: String? = null
    /**
     * True only when a deep link carries an id and its URI contains "shades"; passed on to the
     * category detail screen.
     */
    var showShades = false
    /**
     * Set when the intent has the "updated_language" extra; it suppresses one error toast in the
     * categoryBoards observer and is reset there.
     */
    var hasUpdatedLanguage = false

    /**
     * Adapter for the user's own boards. Its clicks open boards as personal boards, and its
     * reorder callbacks go to onMoodboardsMove. The ItemTouchHelper and the UserDataStateSingleton
     * observers both act on this adapter.
     */
    private val boardPersoAdapter =
        BoardPersoAdapter(
            mutableListOf(),
            this::onPersoBoardClickItem,
            this::onMoodboardsMove
        )

    /**
     * Same adapter class as the personal list, but it shows search results and routes clicks
     * through onProBoardClickItem, which decides how each board opens.
     */
    private val filteredBoardPersoAdapter =
        BoardPersoAdapter(
            mutableListOf(),
            this::onProBoardClickItem,
            this::onMoodboardsMove
        )

    /**
     * Starts empty; the categoryBoards observer replaces its content through updateCategories.
     */
    private val categoryBoardsAdapter =
        CategoryBoardsAdapter(emptyList(), this::onCategoryMoodboardClickItem)

    /**
     * The calls run in this order: the adapters are attached in setupViews before any observer can
     * deliver data, and the intent extras are read last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoodboardsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d("MoodboardsActivity", "onCreate activity")

        setupViews()
        setupActions()
        // postValue hands the pair to the main thread asynchronously. The same country and locale
        // ids are also passed straight to getCategoryMoodboards below.
        viewModel.languageIds.postValue(
            Pair(
                LanguageSetting.getCountryId(this),
                LanguageSetting.getLocaleId(this)
            )
        )
        viewModel.getCategoryMoodboards(
            Pair(
                LanguageSetting.getCountryId(this),
                LanguageSetting.getLocaleId(this)
            )
        )
        // Seeds the brand view model with the franchises that FranchiseManager has stored as
        // unselected. The selectedShadeFranchises observer reports
        // brandViewModel.getUserUnselectedFranchises_2() next to the selected ones.
        brandViewModel.updateUserUnselectedFranchises(
            FranchiseManager.getUserUnselectedFranchises(
                this
            )
        )
        initObservers()
        setupFromIntent()
    }

    /**
     * Reads launch extras only; onNewIntent handles later intents. The whole block, including the
     * shade picture check at the end, runs only when the intent has extras.
     */
    private fun setupFromIntent() {
        intent?.extras?.let { extras ->
            if (extras.getBoolean("is_deep_link_flag", false)) {
                // "show_deeplink" defaults to true, so a deep link without that extra is acted on.
                // With an "id" extra the board id is stored; without one, goToTryOn is true only
                // when the URI equals the exact string compared below.
                if (extras.getBoolean("show_deeplink", true)) {
                    val uriString = extras.getString("deep_link_uri")!!
                    if (extras.getString("id") != null) {
                        moodboardId = extras.getString("id")
                        if (uriString.contains("shades")) {
                            showShades = true
                        }
                    } else {
                        goToTryOn = uriString == "smhpro://to_selverel"
                    }
                }
            }
            // The technical guides screen opens after a 1000 ms delay posted on the root view's
            // queue, so it starts on top of this screen once this screen has been shown.
            if (extras.getBoolean(TECHNICAL_GUIDES_REDIRECTION)) {
                binding.root.postDelayed(
                    {
                        val intentToTechnicalGuides =
                            Intent(this, TechnicalGuideActivity::class.java)
                        startActivity(intentToTechnicalGuides)
                    }, 1000
                )
            }
            if (extras.getBoolean(REFRESH_MOODBOARDS)) {
                Log.d("MoodboardsActivity", "onCreate refresh moodboard")
                viewModel.refreshPersoMoodboards()
            }
            if (extras.getBoolean("updated_language")) {
                hasUpdatedLanguage = true
            }

            // firstDisplay is a companion property, so it is shared by every instance in the
            // process. ShadePictureUpdater is checked at most once per process, and never on a
            // launch that goes to try-on.
            if (!goToTryOn && firstDisplay) {
                firstDisplay = false
                ShadePictureUpdater.checkService(this, this)
            }

        }
    }

    /**
     * Sizes the shimmer placeholders to match the category cards and attaches every adapter, the
     * touch helper and the side menu.
     */
    private fun setupViews() {
        // post defers the sizing until the placeholder list has been laid out, so its children
        // exist when it runs.
        binding.itemCategoryLoadingList.post {
            for (i in 0 until binding.itemCategoryLoadingList.childCount) {
                val itemView = binding.itemCategoryLoadingList.getChildAt(i)
                val displayMetrics = DisplayMetrics()
                DisplayManagerCompat.getInstance(this).displays.first()
                    .getRealMetrics(displayMetrics)
                // Example: width 1080 px, medium_padding 32 px, span 3 gives (1080 - 32) / 3 = 349
                // px with integer division. The height is then 349 * 0.7 / 0.61 ≈ 400.49,
                // truncated to 400 px.
                val itemDimen =
                    (displayMetrics.widthPixels - resources.getDimensionPixelSize(R.dimen.medium_padding)) / resources.getInteger(
                        R.integer.moodboard_home_span
                    )
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.width = itemDimen
                params.height = (itemDimen * 0.7 / 0.61).toInt()
                params.marginEnd = resources.getDimensionPixelSize(R.dimen.small_margin)
                params.marginStart = resources.getDimensionPixelSize(R.dimen.small_margin)
                itemView.layoutParams = params
            }
        }
        // The shimmer keeps running until the categoryBoards observer stops it or retry restarts
        // it.
        binding.shimmerViewContainer.startShimmer()
        binding.rvCategory.adapter = categoryBoardsAdapter

        binding.noMoodboardTV.text =
            TranslationUtils.getStringForKey(this, "moodboard.empty")

        binding.retryButton.text =
            TranslationUtils.getStringForKey(this, "moodboard.retry")

        binding.rvPerso.adapter = boardPersoAdapter
        binding.rvPerso.isNestedScrollingEnabled = false
        // Only the personal list gets drag support; the filtered list shares the move callback but
        // has no touch helper attached.
        val callback = SimpleItemTouchHelperCallback(boardPersoAdapter)
        mItemTouchHelper = ItemTouchHelper(callback)
        mItemTouchHelper?.attachToRecyclerView(binding.rvPerso)

        binding.rvFiltered.adapter = filteredBoardPersoAdapter

        binding.rvMenu.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The menu is built once here; clicks go to the inherited onMenuItemClicked.
        menuAdpater = MenuAdapter(MenuManager.buildSideMenu(this)) {
            onMenuItemClicked(it)
        }
        binding.rvMenu.adapter = menuAdpater

        canDisplayLockButton()
        setupNavigation(binding.nav.navigation)
    }

    /**
     * Every observer is bound to this activity's lifecycle, so callbacks arrive only while the
     * activity is at least started.
     */
    private fun initObservers() {
        brandViewModel.selectedShadeFranchises.observe(this) {
            BatchUser.saveBrands(
                it,
                brandViewModel.getUserUnselectedFranchises_2()
            )
        }
        // A null list is treated like an empty one. Either way the shimmer stops. A non-empty list
        // also retries the deep-link redirect, because moodboardId may already be set while the
        // categories were still loading.
        viewModel.categoryBoards.observe(this) { categoryBoardsList ->
            binding.shimmerViewContainer.stopShimmer()
            binding.shimmerViewContainer.visibility = View.GONE
            categoryBoardsAdapter.updateCategories(categoryBoardsList ?: emptyList())

            if (!categoryBoardsList.isNullOrEmpty()) {
                binding.errorLoading.visibility = View.GONE
                binding.rvCategory.visibility = View.VISIBLE
                redirectToCategoryMooadboardDetailActivity(categoryBoardsList)
            } else {
                val error = TranslationUtils.getStringForKey(
                    this,
                    "error.service.unavailable"
                )
                // After a language change the first empty result shows no toast, and the flag is
                // consumed so later failures do show one. The error panel is shown in both cases.
                if (hasUpdatedLanguage) {
                    hasUpdatedLanguage = false
                } else {
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
                }
                binding.errorLoading.visibility = View.VISIBLE

                if (binding.rvCategory.visibility == View.VISIBLE) {
                    binding.rvCategory.visibility = View.GONE
                }
            }
        }

        // A null value clears the list instead of keeping stale boards.
        viewModel.persoBoards.observe(this) {
            Log.d("MoodboardsActivity", "observerPersoBoard list is $it")
            boardPersoAdapter.updateBoards(it ?: emptyList())
        }

        // The empty-state text is shown only while a search returns no boards; hideSearchResult
        // hides it again when the query is cleared.
        viewModel.filteredBoards.observe(this) {
            Log.d("FilteredMoodboards", "Boards found: $it")
            filteredBoardPersoAdapter.updateBoards(it)

            if (it.isNotEmpty()) {
                binding.emptyText.visibility = View.GONE
            } else {
                binding.emptyText.visibility = View.VISIBLE
            }
        }

        viewModel.liveError.observe(this) {
            it?.run {
                getMessage(this@MoodboardsActivity)?.let { error ->
                    Toast.makeText(
                        this@MoodboardsActivity,
                        error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        // Applies board changes made on other screens without a reload. The value is a pair of
        // state and board; any other state is ignored.
        UserDataStateSingleton.moodboardListStateLiveData.observe(this) {
            when (it.first) {
                UserDataStateSingleton.State.ADD -> boardPersoAdapter.addBoard(it.second)
                UserDataStateSingleton.State.UPDATE -> boardPersoAdapter.updateBoard(it.second)
                UserDataStateSingleton.State.DELETE -> boardPersoAdapter.deleteBoard(it.second)
                else -> {}
            }
        }

        // The singleton's pending collection is cleared once the adapter has taken the emitted
        // value.
        UserDataStateSingleton.refreshShadeItemsLiveData.observe(this) {
            boardPersoAdapter.addBoardItemShadeList(it)
            UserDataStateSingleton.refreshShadeItems.clear()
        }

        // Same pattern as the shade list: apply the items to the personal adapter, then empty the
        // singleton's pending collection.
        UserDataStateSingleton.refreshItemsLiveData.observe(this) {
            boardPersoAdapter.updateBoardsItems(it)
            UserDataStateSingleton.refreshItems.clear()
        }

        // Boards with an id open by id together with isFromUserDB; boards without one are passed
        // whole. The analytics label is "moodboard favorites" for boards with an id and the board
        // name otherwise. The Batch event lowercases the name and replaces each whitespace
        // character, so "Summer Looks" becomes "summer_looks".
        viewModel.actionShowBoard.observe(this) {
            it?.run {
                TagManagerEvent.tagMoodboardItemSelect(
                    this@MoodboardsActivity,
                    if (id != null) "moodboard favorites" else name
                )
                Batch.User.trackEvent(
                    "checked_moodboard",
                    name.lowercase(Locale.ROOT).replace("\\s".toRegex(), "_")
                )
                id?.let { id ->
                    startActivity(
                        MoodboardActivity.newIntent(
                            this@MoodboardsActivity,
                            id,
                            isFromUserDB
                        )
                    )
                } ?: startActivity(
                    MoodboardActivity.newIntent(
                        this@MoodboardsActivity,
                        this
                    )
                )
            }
        }

        // The category tag is a translation key and is resolved to display text before it is
        // passed to the detail screen.
        viewModel.actionShowCategoryBoard.observe(this) {
            it?.run {
                val boards = moodboards
                val tag = TranslationUtils.getStringForKey(this@MoodboardsActivity, tag)
                startActivity(
                    CategoryMooadboardDetailActivity.newIntent(
                        this@MoodboardsActivity,
                        tag,
                        boards
                    )
                )
            }
        }



        // A bitmap saved from the item viewer is stored in the bottom sheet view model. That view
        // model then emits actionDisplayRootSaveBottomSheet, which the observer below turns into a
        // SaveDialogFragment.
        itemViewerViewModel.actionItemSaveBitmap.observe(this) {
            it?.let {
                bottomSheetViewModel.setCurrentBitmap(it)
                bottomSheetViewModel.onDisplayRootSaveBottomSheet()
            }
        }

        // Only the frame is hidden; the fragment placed in it by onActivityResult is replaced on
        // the next pick.
        itemViewerViewModel.actionItemClose.observe(this) {
            binding.itemViewerFrame.visibility = View.GONE
        }

        bottomSheetViewModel.actionDisplayRootSaveBottomSheet.observe(this) {
            SaveDialogFragment.newInstance().run {
                show(supportFragmentManager, "")
            }
        }

        // The confirmation is anchored to mainContent.
        bottomSheetViewModel.actionDisplayConfirm.observe(this) {
            BoardUtils.displayConfirm(this, binding.mainContent)
        }
    }

    /**
     * Registers every click, drawer and text listener once; the handlers read view-model and
     * preference state at the time of the event.
     */
    private fun setupActions() {
        // Retry uses the application context for the ids and puts the screen back into its loading
        // state; the categoryBoards observer hides the shimmer again when a result arrives.
        binding.retryButton.setOnClickListener {
            viewModel.getCategoryMoodboards(
                Pair(
                    LanguageSetting.getCountryId(application),
                    LanguageSetting.getLocaleId(application)
                )
            )
            binding.errorLoading.visibility = View.GONE
            binding.shimmerViewContainer.visibility = View.VISIBLE
            binding.shimmerViewContainer.startShimmer()
        }
        // The add popup calls viewModel.onMoodboardCreate with what the user enters.
        binding.btnAdd.setOnClickListener {
            TagManagerEvent.tagMoodboardNew(this)
            BoardUtils.displayAddPopup(this, viewModel::onMoodboardCreate)
        }
        // Opening the drawer hides the keyboard and starts the menu tutorial. Closing it starts
        // the moodboard tutorial only while the inherited isUseAppItemClicked flag is set; both
        // ways of ending that tutorial reset the flag.
        binding.drawer.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerOpened(drawerView: View) {
                hideKeyboard()
                displayMenuTutorial()
            }

            override fun onDrawerClosed(drawerView: View) {
                if (isUseAppItemClicked)
                    buildTutorial()
            }

            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

        })
        // The download confirmation is shown first, then the drawer is closed.
        binding.menuBottom.downloadBtn.setOnClickListener {
            displayDownloadConfirm()
            binding.drawer.closeDrawer(GravityCompat.END)
        }
        // With the camera permission granted the picker opens at once. Otherwise the permission is
        // requested with CAMERA_REQUEST_CODE_PICKER, and onRequestPermissionsResult opens the
        // picker afterwards.
        binding.topView.btnCamera.setOnClickListener {
            TagManagerEvent.tagMoodboardCamera(this)
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                displayImagePicker()
            } else {
                PermissionsUtils.requestPermission(
                    this,
                    CAMERA_REQUEST_CODE_PICKER,
                    android.Manifest.permission.CAMERA,
                    resources.getString(R.string.permission_rationale_camera)
                )
            }
        }

        // Non-empty text updates the query, tags a search event on every edit and shows the
        // results. Null or empty text takes the ?: branch and restores the normal content.
        binding.topView.editSearchMood.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.takeIf { it.isNotEmpty() }?.run {
                    viewModel.queryInput.value = s.toString()
                    TagManagerEvent.tagMoodboardSearch(this@MoodboardsActivity, s.toString())
                    showSearchResult()
                } ?: hideSearchResult()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Clearing the field fires afterTextChanged with empty text, which calls hideSearchResult.
        binding.topView.btnClear.setOnClickListener {
            binding.topView.editSearchMood.text.clear()
            hideKeyboard()
        }
        // Toggles the drawer on the end side; the analytics tag is sent only when the drawer
        // opens.
        binding.topView.btnSettings.setOnClickListener {
            if (binding.drawer.isDrawerOpen(GravityCompat.END)) {
                binding.drawer.closeDrawer(GravityCompat.END)
            } else {
                binding.drawer.openDrawer(GravityCompat.END)
                TagManagerEvent.tagBurgerMenuPicto(this,"moodboard")
            }
        }
    }

    private fun onCategoryMoodboardClickItem(item: CategoryBoard) {
        viewModel.onCategoryMoodboardClickItem(item)
    }

    /**
     * A result counts as a category board when any loaded category's moodboards contains it by
     * equality; with no categories loaded, every result opens as a personal board.
     */
    private fun onProBoardClickItem(item: Board) {
        // Search results also hold personal boards, which open as personal ones.
        if (viewModel.categoryBoards.value.orEmpty().any { item in it.moodboards }) viewModel.onProBoardClickItem(item) else onPersoBoardClickItem(item)
    }

    /**
     * Passes the full reordered list and the pair of boards that swapped places straight to the
     * view model.
     */
    private fun onMoodboardsMove(
        list: List<Board>,
        boards: Pair<Board, Board>
    ) {
        viewModel.onMoodboardsMove(list, boards)
    }

    private fun onPersoBoardClickItem(item: Board) {
        viewModel.onPersoBoardClickItem(item)
    }

    /**
     * Hides the personal list and dims the creation controls to 35% opacity. btnAdd is made
     * unclickable after its listener was set, and the lock button opens the "moodboard" feature
     * page.
     */
    override fun displayLockButton() {
        binding.rvPerso.visibility = View.GONE
        binding.btnAdd.isClickable = false
        binding.tvCreationTitle.alpha = 0.35f
        binding.btnAdd.alpha = 0.35f
        binding.btnLockAdd.visibility = View.VISIBLE
        binding.btnLockAdd.setOnClickListener { displayFeaturePage("moodboard") }
    }

    /**
     * Reverses displayLockButton and swaps the lock button's listener for an empty one.
     */
    override fun displayUnlockButton() {
        binding.rvPerso.visibility = View.VISIBLE
        binding.btnAdd.isClickable = true
        binding.tvCreationTitle.alpha = 1f
        binding.btnAdd.alpha = 1f
        binding.btnLockAdd.visibility = View.GONE
        binding.btnLockAdd.setOnClickListener { }
    }

    /**
     * Search results replace the whole content area rather than being shown above it.
     */
    fun showSearchResult() {
        binding.content.visibility = View.GONE
        binding.rvFiltered.visibility = View.VISIBLE
        binding.topView.btnClear.visibility = View.VISIBLE
        binding.topView.picLoop.visibility = View.INVISIBLE
    }

    /**
     * The empty-state text is also hidden here, so it cannot stay visible after the query is
     * cleared.
     */
    fun hideSearchResult() {
        binding.content.visibility = View.VISIBLE
        binding.rvFiltered.visibility = View.GONE
        binding.emptyText.visibility = View.GONE
        binding.topView.btnClear.visibility = View.INVISIBLE
        binding.topView.picLoop.visibility = View.VISIBLE
    }

    /**
     * displayImagePicker checks the camera permission again and passes the result to ImagePicker,
     * so it can open with or without the grant. The result comes back in onActivityResult under
     * PICK_IMAGE_REQUEST.
     */
    private fun displayImagePicker() {
        val intent = ImagePicker.getPickImageIntent(
            this,
            ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        )
        intent?.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivityForResult(intent, PICK_IMAGE_REQUEST)
    }

    /**
     * The picker opens for this request code whatever the grant result; displayImagePicker passes
     * the current permission state to ImagePicker.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            CAMERA_REQUEST_CODE_PICKER -> displayImagePicker()
        }
    }

    /**
     * Personal boards reload every time the screen starts, including each return from another
     * activity.
     */
    override fun onStart() {
        super.onStart()
        Log.d("MoodboardsActivity", "On start")
        viewModel.refreshPersoMoodboards()
    }

    /**
     * Refreshes the account button, the deep-link try-on jump, the analytics screen tag and the
     * lock state on every resume.
     */
    override fun onResume() {
        super.onResume()
        Log.d("MoodboardsActivity", "On resume")
        selectNavigation(MainActivity.Menu.MOODBOARD)

        // When locked features are shown, a logged-in user opens the profile. Otherwise login
        // opens for REFRESH_USER_BOARDS, and a RESULT_OK from it recreates this activity.
        if (CountryUtils.showLockedFeatures(this)) {
            // The translated label is set only on non-phone layouts.
            if (!resources.getBoolean(R.bool.is_phone)) {
                binding.menuHeader.accountButton.text =
                    TranslationUtils.getStringForKey(this, "sidemenu.button.account")
            }
            binding.menuHeader.accountButton.setOnClickListener {
                if (SessionManager.getLoggedUser(this) != null && SessionManager.isLoggedIn(this)) {
                    val intent = Intent(this, ProfileActivity::class.java)
                    startActivity(intent)
                    overridePendingTransition(
                        R.anim.slide_in_up,
                        R.anim.hold
                    )
                } else {
                    val intent = Intent(this, LoginActivity::class.java)
                    startActivityForResult(intent, REFRESH_USER_BOARDS)
                    overridePendingTransition(
                        R.anim.slide_in_up,
                        R.anim.hold
                    )
                }
            }
        } else {
            binding.menuHeader.accountButton.visibility = View.GONE
        }

        // The preference is read before the when block below may clear it.
        val displayDeepLink = isDisplayDeepLink(this)
        // An intent without extras can never request the try-on jump.
        if (intent?.extras == null) {
            goToTryOn = false
        }
        // Unlike setupFromIntent, an "id" extra does not stop goToTryOn from being derived here.
        intent?.extras?.let { extras ->
            if (extras.getBoolean("is_deep_link_flag")) {
                val uriString = extras.getString("deep_link_uri")!!
                goToTryOn = extras.getBoolean("show_deeplink", true) &&
                        uriString == "smhpro://to_selverel"
            }
        }
        TagManagerScreen.tagMoodboardScreen(this, binding.topView.editSearchMood.text.toString())

        // The try-on jump happens once per deep link: the preference is set to false here, and
        // onNewIntent sets it back to true.
        when {
            goToTryOn && displayDeepLink -> {
                saveDisplayDeepLink(this, false)
                goToTryOn = false
                binding.nav.navigation.selectedItemId = R.id.navigation_try_on
            }
            BaseActivity.testTutorialFromStart -> {
                BaseActivity.testTutorialFromStart = false
            }

        }
        canDisplayLockButton()
    }

    /**
     * Replaces the stored intent so that onResume, which follows, reads the new extras, and sets
     * the preference so a new try-on deep link can trigger again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.d("MoodboardsActivity", "On new intent")
        saveDisplayDeepLink(this, true)
        setIntent(intent)
        intent?.let {
            if (it.hasExtra(DISPLAY_DOWNLOAD_DIALOG)) {
                displayDownloadConfirm()
            }
            it.extras?.let { extras ->
                if (extras.getBoolean("is_deep_link_flag")) {
                    val uriString = extras.getString("deep_link_uri")!!
                    if (extras.getString("id") != null) {
                        moodboardId = extras.getString("id")
                        if (uriString.contains("shades")) {
                            showShades = true
                        }
                    }
                    // Uses the categories the adapter already shows. If none have loaded yet the
                    // list is empty and nothing opens here; the categoryBoards observer makes the
                    // same check when the categories arrive.
                    redirectToCategoryMooadboardDetailActivity(categoryBoardsAdapter.categories)
                }

                if (extras.getBoolean(REFRESH_MOODBOARDS)) {
                    Log.d("MoodboardsActivity", "on new intent refresh moodboard")
                    viewModel.refreshPersoMoodboards()
                }
            }
        }

    }

    /**
     * Opens the first category that contains a board whose id, converted to a string, equals
     * moodboardId; for example id 42 matches "42". Nothing happens when moodboardId is null or no
     * category contains it.
     */
    private fun redirectToCategoryMooadboardDetailActivity(categories: List<CategoryBoard>) {
        if (moodboardId != null) {
            val moodboards = categories.filter {
                it.moodboards.any { moodboard -> moodboard.id.toString() == moodboardId }
            }.firstOrNull()

            moodboards?.let { category ->
                val tag = TranslationUtils.getStringForKey(this, category.tag)
                startActivity(
                    CategoryMooadboardDetailActivity.newIntent(
                        this,
                        tag,
                        category.moodboards,
                        moodboardId,
                        showShades
                    )
                )
            }
        }
    }

    /**
     * Clears the stored Batch-launch flag once the dialog closes, but only when it was set.
     */
    override fun dialogDismiss() {
        if (isBatchLaunch(this)) {
            saveBatchLaunch(this, false)
        }
    }

    /**
     * The picked image is decoded within half the screen width in both dimensions, for example 540
     * by 540 px on a 1080 px wide display. commitAllowingStateLoss lets the viewer fragment commit
     * even after state has been saved. Every request code other than REFRESH_USER_BOARDS,
     * including PICK_IMAGE_REQUEST, is forwarded to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PICK_IMAGE_REQUEST &&
            resultCode == RESULT_OK
        ) {
            val displayMetrics = DisplayMetrics()
            DisplayManagerCompat.getInstance(this).displays.first()
                .getRealMetrics(displayMetrics)
            val bitmap = ImagePicker.getImageFromResult(
                this,
                resultCode,
                data,
                displayMetrics.widthPixels / 2,
                displayMetrics.widthPixels / 2
            )
            binding.itemViewerFrame.visibility = View.VISIBLE
            supportFragmentManager.beginTransaction()
                .replace(R.id.itemViewerFrame, ItemViewerFragment.newInstance(bitmap))
                .commitAllowingStateLoss()
        }
        if (requestCode == REFRESH_USER_BOARDS) {
            if (resultCode == RESULT_OK) {
                recreate()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Skipping does what onEnded does: it removes the skip view, records the tutorial as viewed
     * and clears isUseAppItemClicked, then closes the spotlight.
     */
    private fun buildSkipButtonListenerForMoodBoard(): View.OnClickListener? {
        return View.OnClickListener {
            decorViewGroup.removeView(skipView)
            TutorialPreferencesHelper.saveMoodboardHomeViewed(this, true)
            isUseAppItemClicked = false
            Spotlight.with(this).closeSpotlight()
        }
    }

    /**
     * Builds five spotlight targets shown in this order: camera, search field, title, creation
     * title and add button. The skip button is anchored bottom right.
     */
    fun buildTutorial() {
        skipView.setButtonGravityBottomRight()

        val activity: Activity = this
        val context: Context = this

        val picStringTuto = TranslationUtils.getStringForKey(context, "tutorial.moodboard.picture")
        val picTarget = TutorialSpotlightUtils.buildTarget(
            activity, context, binding.topView.btnCamera, picStringTuto,
            TutorialSpotlightUtils.ViewShape.CIRCLE,
            TutorialSpotlightUtils.Position.TOP_LEFT,
            TutorialSpotlightUtils.defaultListener
        )

        val nameStringTuto = TranslationUtils.getStringForKey(context, "tutorial.moodboard.name")
        val searchTarget = TutorialSpotlightUtils.buildTarget(
            activity, context, binding.topView.editSearchMood, nameStringTuto,
            TutorialSpotlightUtils.ViewShape.RECTANGLE,
            TutorialSpotlightUtils.defaultListener
        )

        val titleStringTuto = TranslationUtils.getStringForKey(context, "tutorial.moodboard.corporate")
        val titleTarget = TutorialSpotlightUtils.buildTarget(
            activity, context, binding.lorealTitle, titleStringTuto,
            TutorialSpotlightUtils.ViewShape.RECTANGLE,
            TutorialSpotlightUtils.defaultListener
        )

        val contentStringTuto = TranslationUtils.getStringForKey(context, "tutorial.moodboard.content")
        val contentTarget = TutorialSpotlightUtils.buildTarget(
            activity, context, binding.tvCreationTitle, contentStringTuto,
            TutorialSpotlightUtils.ViewShape.RECTANGLE,
            TutorialSpotlightUtils.Position.BOTTOM_LEFT,
            TutorialSpotlightUtils.defaultListener
        )

        val creationStringTuto = TranslationUtils.getStringForKey(context, "tutorial.moodboard.creation")
        val addTarget = TutorialSpotlightUtils.buildTarget(
            activity, context, binding.btnAdd, creationStringTuto,
            TutorialSpotlightUtils.ViewShape.CIRCLE,
            1.5f,
            TutorialSpotlightUtils.defaultListener
        )

        skipView.button.setOnClickListener(buildSkipButtonListenerForMoodBoard())

        Spotlight.with(activity)
            .setOverlayColor(R.color.transparent_black)
            .setTargets(picTarget, searchTarget, titleTarget, contentTarget, addTarget)
            .setClosedOnTouchedOutside(true)
            .setOnSpotlightStateListener(object : OnSpotlightStateChangedListener {
                override fun onStarted() {
                    // A view that already has a parent cannot be added to another ViewGroup, so
                    // the skip view is detached before it is added to the decor view.
                    if (skipView.parent != null) {
                        (skipView.parent as ViewGroup).removeView(skipView)
                    }
                    decorViewGroup.addView(skipView)
                }

                // Ending the tour normally marks it as viewed, so it is recorded the same way as a
                // skip.
                override fun onEnded() {
                    decorViewGroup.removeView(skipView)
                    TutorialPreferencesHelper.saveMoodboardHomeViewed(this@MoodboardsActivity, true)
                    isUseAppItemClicked = false
                }
            })
            .start()
    }

    /**
     * Skipping marks the menu tutorial as viewed, which matches onEnded below.
     */
    private fun buildSkipButtonListenerForMenu(): View.OnClickListener? {
        return View.OnClickListener {
            decorViewGroup.removeView(skipView)
            TutorialPreferencesHelper.saveMenuViewed(this, true)
            Spotlight.with(this).closeSpotlight()
        }
    }

    /**
     * Runs only when MenuManager returns targets for the menu list; each target is passed to
     * Spotlight in list order.
     */
    fun displayMenuTutorial() {
        skipView.setButtonGravityBottomLeft()
        val activity: Activity = this
        MenuManager.buildSideMenuTutorialTargets(activity, binding.rvMenu)?.let {
            skipView.button.setOnClickListener(buildSkipButtonListenerForMenu())
            Spotlight.with(activity)
                .setOverlayColor(R.color.transparent_black)
                .setTargets(
                    *it.toTypedArray()
                )
                .setClosedOnTouchedOutside(true)
                .setOnSpotlightStateListener(object : OnSpotlightStateChangedListener {
                    override fun onStarted() {
                        decorViewGroup.addView(skipView)
                    }

                    override fun onEnded() {
                        decorViewGroup.removeView(skipView)
                        TutorialPreferencesHelper.saveMenuViewed(this@MoodboardsActivity, true)
                    }
                })
                .start()
        }
    }

    /**
     * Called from the personal adapter's drag handle; it does nothing before setupViews has
     * created the helper.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        mItemTouchHelper?.startDrag(viewHolder)
    }

    /**
     * Request codes 100 and 101 identify the login and camera-permission results. The preference
     * names pick the files and keys for the Batch-launch and deep-link flags.
     */
    companion object {
        private const val DISPLAY_DOWNLOAD_DIALOG = "display_download_dialog"
        private const val REFRESH_MOODBOARDS = "refresh_moodboards"
        private const val TECHNICAL_GUIDES_REDIRECTION = "technical_guides_redirection"
        private const val CAMERA_REQUEST_CODE_PICKER = 101
        private const val REFRESH_USER_BOARDS = 100
        private const val PREFERENCES_LOGIN = "login.properties"
        private const val PREFERENCES_LAUNCH_BATCH = "launch_batch"
        private const val PREFERENCES_SELVEREL = "selverel.properties"
        private const val PREFERENCES_DISPLAY_FROM_DEEPLINK = "display_from_deeplink"
        var firstDisplay = true

        @JvmStatic
        fun newIntent(context: Context) = Intent(context, MoodboardsActivity::class.java)

        /**
         * Builds an intent whose extra makes both onCreate and onNewIntent reload the personal
         * boards.
         */
        @JvmStatic
        fun newIntentRefreshMoodboards(context: Context, refresh: Boolean): Intent {
            val intent = Intent(context, MoodboardsActivity::class.java)
            intent.putExtra(REFRESH_MOODBOARDS, refresh)
            return intent
        }

        /**
         * The extra is checked with hasExtra in onNewIntent, so passing false still shows the
         * download dialog there.
         */
        @JvmStatic
        fun newIntent(context: Context, displayDownloadDialog: Boolean): Intent {
            val intent = Intent(context, MoodboardsActivity::class.java)
            intent.putExtra(DISPLAY_DOWNLOAD_DIALOG, displayDownloadDialog)
            return intent
        }

        /**
         * Builds an intent that opens the technical guides screen one second after this screen is
         * created.
         */
        @JvmStatic
        fun newIntentTechnicalGuides(context: Context): Intent {
            val intent = Intent(context, MoodboardsActivity::class.java)
            intent.putExtra(TECHNICAL_GUIDES_REDIRECTION, true)
            return intent
        }

        /**
         * Defaults to false when the flag was never written.
         */
        fun isBatchLaunch(context: Context): Boolean {
            return context.getSharedPreferences(
                PREFERENCES_LOGIN,
                Context.MODE_PRIVATE
            ).getBoolean(PREFERENCES_LAUNCH_BATCH, false)
        }

        /**
         * SharedPreferences.apply writes asynchronously, so the new value is visible in memory at
         * once but may reach disk later.
         */
        fun saveBatchLaunch(context: Context, value: Boolean) {
            context.getSharedPreferences(PREFERENCES_LOGIN, Context.MODE_PRIVATE).apply {
                edit().putBoolean(PREFERENCES_LAUNCH_BATCH, value).apply()
            }
        }

        /**
         * Defaults to true, so the first try-on deep link works before anything has been saved.
         */
        fun isDisplayDeepLink(context: Context): Boolean {
            return context.getSharedPreferences(
                PREFERENCES_SELVEREL,
                Context.MODE_PRIVATE
            ).getBoolean(PREFERENCES_DISPLAY_FROM_DEEPLINK, true)
        }

        fun saveDisplayDeepLink(context: Context, value: Boolean) {
            context.getSharedPreferences(PREFERENCES_SELVEREL, Context.MODE_PRIVATE).apply {
                edit().putBoolean(PREFERENCES_DISPLAY_FROM_DEEPLINK, value).apply()
            }
        }
    }

}
