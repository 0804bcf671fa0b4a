/*
 * Shows one moodboard: its items in a list and a full-screen pager, a button leading to its
 * shades, and an add button that hands a picked image to viewModel.saveBitmap. The board arrives
 * by one of three intent routes: a deep-link public id resolved through moodboardsViewModel, a
 * numeric id loaded through setIdBoard, or a Board parcelled in the intent. Each route ends by
 * setting viewModel.board, whose observer refills both adapters and the shades button. The item
 * viewer and save sheet report back through their own view models, and this activity turns those
 * LiveData events into dialogs. A Spotlight tutorial runs once per user, only after the list has
 * laid out its first child.
 */
package com.selverel.loreal.swatchbook.ui.moodboard

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.hardware.display.DisplayManagerCompat
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.databinding.ActivityMoodboardBinding
import com.selverel.loreal.swatchbook.domain.Board
import com.selverel.loreal.swatchbook.ui.main.MainActivity
import com.selverel.loreal.swatchbook.ui.moodboard.itemviewer.ItemViewerParentViewModel
import com.selverel.loreal.swatchbook.ui.moodboard.itemviewer.ItemViewerSlidePagerAdapter
import com.selverel.loreal.swatchbook.ui.moodboard.save.SaveBottomSheetViewModel
import com.selverel.loreal.swatchbook.ui.moodboard.save.SaveDialogFragment
import com.selverel.loreal.swatchbook.ui.moodboard.shades.MoodboardShadeSelectionActivity
import com.selverel.loreal.swatchbook.ui.moodboards.MoodboardsActivity
import com.selverel.loreal.swatchbook.ui.moodboards.MoodboardsViewModel
import com.selverel.loreal.swatchbook.ui.shade.ShadeDetailActivity
import com.selverel.loreal.swatchbook.util.BoardUtils
import com.selverel.loreal.swatchbook.util.ImagePicker
import com.selverel.loreal.swatchbook.util.PermissionsUtils
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.TutorialPreferencesHelper
import com.selverel.loreal.swatchbook.util.TutorialSpotlightUtils
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent
import com.selverel.loreal.swatchbook.util.user.UserDataStateSingleton
import com.takusemba.spotlight.OnSpotlightStateChangedListener
import com.takusemba.spotlight.Spotlight
import java.io.Serializable
import java.util.Locale

class MoodboardActivity : MainActivity() {

    /**
     * Guards setupTutorial so the board observer, which runs on every board update, starts the
     * tutorial at most once per activity instance.
     */
    private var isShadeTutoStarted = false

    private lateinit var binding: ActivityMoodboardBinding
    internal val viewModel: MoodboardViewModel by viewModels()
    private val itemViewerViewModel: ItemViewerParentViewModel by viewModels()
    private val bottomSheetViewModel: SaveBottomSheetViewModel by viewModels()
    private val moodboardsViewModel: MoodboardsViewModel by viewModels()

    /**
     * Comes from the intent extra and is cleared the first time a board with shades arrives, so
     * the shades screen opens on its own only once.
     */
    private var showShades: Boolean = false
    /**
     * Tracks whether the last observed board had a non-empty shades list and keeps its old value
     * when shades is null. It picks the tutorial targets and blocks the image-result tutorial
     * path.
     */
    private var hasShades: Boolean = false
    /**
     * Set to false for deep-link opens; both tutorial entry points require it, so deep-linked
     * boards never start the tutorial.
     */
    private var showDisplay = true

    /**
     * Views, actions and observers are set up before the intent is read, so each route below only
     * has to post into a LiveData that is already observed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoodboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        setupActions()
        setupObservers()
        moodboardsViewModel.languageIds.postValue(Pair(LanguageSetting.getCountryId(this), LanguageSetting.getLocaleId(this)))
        setupNavigation(binding.nav.navigation)

        // The deep-link flag selects the public-id route. Otherwise the numeric id and the
        // parcelled Board are both checked, and both may be present.
        val isDeepLook = intent.getBooleanExtra("is_deep_link_flag", false)
        if (isDeepLook) {
            val publicModellId = intent.getStringExtra("id")
            publicModellId.let {
                // A null or empty id skips the fetch entirely and leaves showDisplay true.
                if (it != null && it.isNotEmpty()) {
                    showDisplay = false
                    moodboardsViewModel.getSingleCorpoMoodboard(it)
                }
            }

        } else {
            // 0 is the default when the extra is absent, so only a non-zero id enables the
            // rename/delete menu and the add button.
            val idBoard = intent.getIntExtra(ARG_ID_BOARD, 0)
            val isFromUserDB = intent.getBooleanExtra(ARG_FROM_USER_DB, false)
            if (idBoard != 0) {
                displayMenu = true
                viewModel.setIdBoard(Pair(idBoard, isFromUserDB))
                binding.fab.visibility = View.VISIBLE
            }
            // A parcelled board is shown directly; the add button appears only when it has an id,
            // so a board with a null id gets no add button.
            val board = intent.getParcelableExtra<Board?>(ARG_BOARD)
            if (board != null) {
                viewModel.board.postValue(board)
                showShades = intent.getBooleanExtra(ARG_SHOW_SHADES, false)
                if (board.id != null) {
                    binding.fab.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * When false, no menu resource is inflated, so the edit and delete items never exist and the
     * handlers below cannot be reached.
     */
    private var displayMenu: Boolean = false
    override fun onCreateOptionsMenu(menu: android.view.Menu?): Boolean {
        if (displayMenu) {
            menuInflater.inflate(R.menu.moodboard_menu, menu)
            // The item titles come from translation keys and replace the titles defined in the
            // menu resource.
            val renameText = TranslationUtils.getStringForKey(this, "moodboard.detail.rename")
            menu?.findItem(R.id.action_edit)?.title = renameText
            val deleteText = TranslationUtils.getStringForKey(this, "moodboard.detail.delete")
            menu?.findItem(R.id.action_delete)?.title = deleteText
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Starts true, so edit and delete report the event as consumed even when no popup opens
        // because the board has no name.
        var handled = true
        when (item.itemId) {
            R.id.action_edit -> {
                val title = viewModel.board.value?.name
                if (title != null) {
                    val context = this
                    // viewModel::onMoodboardEdit is passed as the popup's callback, so the rename
                    // itself happens in the view model.
                    BoardUtils.displayRenamePopup(context, title, viewModel::onMoodboardEdit)
                }
            }
            R.id.action_delete -> {

                val title = TranslationUtils.getStringForKey(this, "moodboard.detail.delete")
                val txt = TranslationUtils.getStringForKey(this, "moodboard.delete.confirmation.title")
                val yes = TranslationUtils.getStringForKey(this, "moodboard.delete.confirmation.agreed")
                val no = TranslationUtils.getStringForKey(this, "moodboard.delete.confirmation.cancel")
                AlertDialog.Builder(this).apply {
                    setTitle(title)
                    setMessage(txt)
                    // Only the positive button deletes; the negative button just dismisses the
                    // dialog.
                    setPositiveButton(yes) { _, _ ->
                        viewModel.onMoodboardDelete()
                    }
                    setNegativeButton(no) { _, _ ->
                    }
                }.create().show()
            }
            else -> handled = super.onOptionsItemSelected(item)
        }
        return handled
    }

    private fun setupActions() {
        // With camera permission the picker opens at once. Otherwise the request is tagged
        // CAMERA_REQUEST_CODE_PICKER so that onRequestPermissionsResult can open the picker
        // afterwards.
        binding.fab.setOnClickListener {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
                displayImagePicker()
            } else {
                PermissionsUtils.requestPermission(this, CAMERA_REQUEST_CODE_PICKER,
                    Manifest.permission.CAMERA,
                    resources.getString(R.string.permission_rationale_camera))
            }
        }
    }


    /**
     * Checks the camera permission again and passes the result to ImagePicker.getPickImageIntent.
     * The intent is started under PICK_IMAGE_REQUEST, so the picked image comes back through
     * onActivityResult.
     */
    fun displayImagePicker() {
        val pickImageIntent = ImagePicker.getPickImageIntent(
            this,
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED)
        pickImageIntent?.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivityForResult(pickImageIntent, PICK_IMAGE_REQUEST)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The picker opens for this code whatever the grant result; displayImagePicker checks the
        // permission again, so after a denial it builds the intent with the camera flag false.
        when (requestCode) {
            CAMERA_REQUEST_CODE_PICKER -> displayImagePicker()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PICK_IMAGE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                val metrics = DisplayMetrics()
                // Uses the real metrics of the first display. The bitmap is requested at half the
                // screen width in both dimensions, e.g. a 1080-px-wide screen asks for 540 by 540.
                DisplayManagerCompat.getInstance(this).displays.first().getRealMetrics(metrics)
                val bitmap = ImagePicker.getImageFromResult(this, resultCode, data, metrics.widthPixels / 2, metrics.widthPixels / 2)
                viewModel.saveBitmap(bitmap)
                val context = this
                // This path starts the tutorial only for boards without shades; boards with shades
                // get it from setupTutorial through the board observer.
                if (TutorialPreferencesHelper.isUserLaunchTutorial(context)
                    && !TutorialPreferencesHelper.isMoodboardDetailViewed(context)
                    && showDisplay
                    && !hasShades) {
                        displayTutorial()
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onStart() {
        super.onStart()
        // Reloads the board each time the screen becomes visible again, for example after coming
        // back from the shade or detail screens.
        viewModel.refreshBoard()
    }

    override fun onResume() {
        super.onResume()
        // Marks the moodboard entry as selected in the shared navigation.
        selectNavigation(MainActivity.Menu.MOODBOARD)
    }

    private fun setupViews() {
        // A fixed title uppercased with the default locale, shown until the board observer
        // replaces it with the board name.
        binding.tooltab.title = "Moodboard".toUpperCase(Locale.getDefault())
        setSupportActionBar(binding.tooltab)
    }

    private fun setupObservers() {

        // A missing corporate board, or one with no id, counts as not found, so the user is sent to
        // the board list and this screen closes.
        moodboardsViewModel.singleCorpoBoard.observe(this) { board ->
            if (board?.id != null) {
                viewModel.board.postValue(board)
                binding.loader.visibility = View.GONE
            } else {
                startActivity(MoodboardsActivity.newIntent(this))
                finish()
            }
        }

        // The first board creates the list adapter, and later boards replace its items and redraw
        // the whole list. The items are copied with toMutableList, so the add and delete events
        // below change the adapter's list rather than board.items.
        viewModel.board.observe(this) { board ->
            if (board != null) {
                Log.d(TAG, "observer -> board $board")
                binding.tooltab.title = board.name!!.toUpperCase(Locale.getDefault())
                val items = board.items
                Log.d(TAG, "Board named ${board.name} has ${items.size} items")
                if (binding.rvMood.adapter == null) {
                    binding.rvMood.adapter = MoodboardAdapter(items.toMutableList(), viewModel::onClickItem)
                } else {
                    (binding.rvMood.adapter as MoodboardAdapter).items = items.toMutableList()
                    (binding.rvMood.adapter as MoodboardAdapter).notifyDataSetChanged()
                }
                // Passes the same items to itemsViewer, so the pager shows the same items as the
                // list.
                viewModel.itemsViewer.value = items
                val shades = board.shades
                // When shades is null, the button's visibility and click listener are left
                // unchanged.
                if (shades != null) {
                    Log.d(TAG, "Board named ${board.name} has ${shades.size} shades")
                    if (shades.isEmpty()) {
                        binding.btnShades.visibility = View.GONE
                        hasShades = false
                    } else {
                        binding.btnShades.visibility = View.VISIBLE
                        hasShades = true
                        // Can run on every board update; isShadeTutoStarted keeps the tutorial
                        // from starting twice.
                        setupTutorial()
                        if (showShades) {
                            showShades = false
                            showMoodboardShades()
                        }
                    }
                    // The listener is set again on every update; showMoodboardShades reads the
                    // current board value, not this one.
                    binding.btnShades.setOnClickListener { showMoodboardShades() }
                }
            }
        }

        // A non-null status shows a toast; a null status closes the activity.
        viewModel.errorStatus?.observe(this) { status ->
            if (status != null) {
                Log.d(TAG, "observer errorStatus $status")
                Toast.makeText(this, status.getMessage(this), Toast.LENGTH_SHORT).show()
            } else {
                finish()
            }
        }

        // Events from the shared singleton change the adapter in place instead of reloading the
        // board, then the same pair is passed on to UserDataStateSingleton.addItem. An event that
        // arrives before the list adapter exists is ignored.
        UserDataStateSingleton.getMoodboardStateLiveData().observe(this) { pair ->
            when (pair.first) {
                UserDataStateSingleton.State.ADD -> {
                    if (binding.rvMood.adapter != null) {
                        val adapter = binding.rvMood.adapter as MoodboardAdapter?
                        adapter?.addItem(pair.second)
                        viewModel.itemsViewer.value = adapter?.items
                        UserDataStateSingleton.addItem(Pair(UserDataStateSingleton.State.ADD, pair.second))
                    }
                }
                UserDataStateSingleton.State.DELETE -> {
                    if (binding.rvMood.adapter != null) {
                        val adapter = binding.rvMood.adapter as MoodboardAdapter?
                        adapter?.deleteItem(pair.second)
                        viewModel.itemsViewer.value = adapter?.items
                        UserDataStateSingleton.addItem(Pair(UserDataStateSingleton.State.DELETE, pair.second))
                    }
                }
                else -> {}
            }
        }

        // The pager adapter is created once and reused. An empty list hides the pager, but a
        // non-empty list does not show it; only actionDisplayItemViewer does that.
        viewModel.itemsViewer.observe(this) { items ->
            Log.d(TAG, "observe viewpager")
            if (items != null) {
                if (binding.itemViewerPager.adapter == null) {
                    binding.itemViewerPager.adapter = ItemViewerSlidePagerAdapter(supportFragmentManager, this,  items)
                } else {
                    Log.d(TAG, "update viewpager")
                    (binding.itemViewerPager.adapter as ItemViewerSlidePagerAdapter).items = items
                    (binding.itemViewerPager.adapter as ItemViewerSlidePagerAdapter).notifyDataSetChanged()
                }
                if (items.isEmpty())
                    binding.itemViewerPager.visibility = View.GONE
            }
        }


        // Receives the index from item clicks routed through viewModel::onClickItem. The page is
        // selected first and the pager is shown after.
        viewModel.actionDisplayItemViewer.observe(this) { index ->
            if (index != null) {
                binding.itemViewerPager.currentItem = index
                binding.itemViewerPager.visibility = View.VISIBLE
            }
        }

        viewModel.actionDisplayShade.observe(this) {
            if (it != null) {
                startActivity(ShadeDetailActivity.newIntent(this, it))
                overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
            }
        }


        // Looks up the item at the pager's current page, so the pager adapter must already exist
        // when this event fires.
        itemViewerViewModel.actionItemSaveBitmap.observe(this) {
            if (it != null) {
                bottomSheetViewModel.setCurrentItem((binding.itemViewerPager.adapter as ItemViewerSlidePagerAdapter).items[binding.itemViewerPager.currentItem])
                bottomSheetViewModel.setCurrentBitmap(it)
                bottomSheetViewModel.onDisplayRootSaveBottomSheet()
            }
        }

        itemViewerViewModel.actionItemSave.observe(this) {
            if (it != null) {
                bottomSheetViewModel.setCurrentItem(it)
                SaveDialogFragment.newInstanceForMoodboard(it).show(supportFragmentManager, "")
            }
        }

        itemViewerViewModel.actionItemClose.observe(this) {
            binding.itemViewerPager.visibility = View.GONE
        }

        // Also reached from the bitmap-save path above through onDisplayRootSaveBottomSheet.
        bottomSheetViewModel.actionDisplayRootSaveBottomSheet.observe(this) {
            SaveDialogFragment.newInstance().show(supportFragmentManager, "")
        }

        bottomSheetViewModel.actionDisplayConfirm.observe(this) {
            // The confirmation is anchored on the main layout.
            BoardUtils.displayConfirm(this, binding.mainLayout)
        }
    }


    /**
     * Requires a board with non-null shades. Each shade's string form is joined with commas, e.g.
     * two shades x and y give "x,y", and the board name goes to both the tag event and the next
     * screen.
     */
    fun showMoodboardShades() {
        val shadesString = viewModel.board.value!!.shades!!.joinToString(",")
        TagManagerEvent.tagMoodboardShadeSelection(this, viewModel.board.value!!.name)
        startActivity(MoodboardShadeSelectionActivity.newIntent(this, shadesString, viewModel.board.value!!.name))
        overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
    }


    companion object {
        private const val ARG_ID_BOARD = "ID_BOARD"
        private const val ARG_FROM_USER_DB = "FROM_USER_DB"

        private const val ARG_BOARD = "BOARD"
        private const val ARG_SHOW_SHADES = "SHOW_SHADES"


        private const val TAG: String = "MoodboardActivity"
        /**
         * Links the camera permission request in setupActions to its handling in
         * onRequestPermissionsResult.
         */
        private const val CAMERA_REQUEST_CODE_PICKER = 101

        @JvmStatic
        fun newIntent(context: Context, board: Board): Intent {
            return Intent(context, MoodboardActivity::class.java).apply {
                putExtra(ARG_BOARD, board)
            }
        }

        @JvmStatic
        fun newIntent(context: Context, idBoard: Int?, isFromUserDB: Boolean?): Intent {
            return Intent(context, MoodboardActivity::class.java).apply {
                putExtra(ARG_ID_BOARD, idBoard as Serializable?)
                putExtra(ARG_FROM_USER_DB, isFromUserDB as Serializable?)
            }
        }

        @JvmStatic
        fun newIntent(context: Context, board: Board, showShades: Boolean): Intent {
            return Intent(context, MoodboardActivity::class.java).apply {
                putExtra(ARG_BOARD, board)
                putExtra(ARG_SHOW_SHADES, showShades)
            }
        }
    }

    /************ TUTORIAL ************/

    private fun setupTutorial() {
        val context = this
        // Requires a user who launched the tutorial and has not yet viewed it, a board that was
        // not deep-linked, a board with shades, and no earlier start in this instance.
        if (TutorialPreferencesHelper.isUserLaunchTutorial(context)
                && !TutorialPreferencesHelper.isMoodboardDetailViewed(context)
                && showDisplay
                && hasShades
                && !isShadeTutoStarted) {
            isShadeTutoStarted = true
            displayTutorial()
        }
    }

    /**
     * Skipping removes the skip view, closes the Spotlight and marks the tutorial as viewed, so
     * neither entry point shows it again.
     */
    fun setSkipButtonListenerForMoodboard() {
        skipView.button.setOnClickListener {
            decorViewGroup.removeView(skipView)
            TutorialPreferencesHelper.saveMoodboardDetailViewed(this, true)
            Spotlight.with(this).closeSpotlight()
        }
    }

    /**
     * Waits for a layout pass in which the list has at least one child, because buildTutorial
     * targets child 0. The listener removes itself after its first success and stays registered
     * until then.
     */
    fun displayTutorial() {
        binding.rvMood.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (binding.rvMood.childCount > 0) {
                    binding.rvMood.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    buildTutorial()
                }
            }
        })
    }

    /** Spotlight Tutorial **/

    fun buildTutorial() {
        val activity = this
        // Places the skip button in the bottom-right corner for this screen.
        skipView.setButtonGravityBottomRight()

        val zoomText = TranslationUtils.getStringForKey(this, "tutorial.moodboard.zoom")
        val zoom = TutorialSpotlightUtils.buildTarget(activity,
            activity,
            binding.rvMood.getChildAt(0) as View,
            zoomText,
            TutorialSpotlightUtils.ViewShape.RECTANGLE,
            TutorialSpotlightUtils.defaultListener)

        val shadesText = TranslationUtils.getStringForKey(this, "tutorial.moodboard.shades")
        // The shades target is always built but used only when hasShades is true.
        val shades =  TutorialSpotlightUtils.buildTarget(activity,
            activity,
            binding.btnShades,
            shadesText,
            TutorialSpotlightUtils.ViewShape.CIRCLE,
            TutorialSpotlightUtils.Position.TOP_RIGHT,
            1.5f,
            TutorialSpotlightUtils.defaultListener)

        setSkipButtonListenerForMoodboard()

        // With shades, the Spotlight shows the shades button first and then the first item;
        // without shades it shows only the first item.
        if (hasShades) {
            Spotlight.with(activity)
                .setOverlayColor(R.color.transparent_black)
                .setTargets(shades, zoom)
                .setClosedOnTouchedOutside(true)
                .setOnSpotlightStateListener(object : OnSpotlightStateChangedListener {
                    override fun onStarted() {
                        // Add skip button on screen here.
                        if (skipView.parent != null) {
                            (skipView.parent as ViewGroup).removeView(skipView)
                        }
                        decorViewGroup.addView(skipView)
                    }
                    // Ending the tutorial normally also marks it as viewed, the same as the skip
                    // button does.
                    override fun onEnded() {
                        decorViewGroup.removeView(skipView)
                        TutorialPreferencesHelper.saveMoodboardDetailViewed(this@MoodboardActivity, true)
                    }
                })
                .start()
        } else {
            // Same setup as above, with the first list item as the only target.
            Spotlight.with(activity)
                .setOverlayColor(R.color.transparent_black)
                .setTargets(zoom)
                .setClosedOnTouchedOutside(true)
                .setOnSpotlightStateListener(object : OnSpotlightStateChangedListener {
                    override fun onStarted() {
                        // Add skip button on screen here.
                        if (skipView.parent != null) {
                            (skipView.parent as ViewGroup).removeView(skipView)
                        }
                        decorViewGroup.addView(skipView)
                    }
                    override fun onEnded() {
                        decorViewGroup.removeView(skipView)
                        TutorialPreferencesHelper.saveMoodboardDetailViewed(this@MoodboardActivity, true)
                    }
                })
                .start()
        }
    }
}
