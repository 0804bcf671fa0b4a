/*
 * Shows a titled list of moodboards handed over in the launching intent and opens a chosen board
 * in its own screen. newIntent packs the title and boards, and optionally a board id and a shade
 * flag; onCreate reads them back, fills the list and a placeholder grid, then observes the view
 * model. Clicks and reorders from the adapter are passed to the view model, whose actionShowBoard
 * output drives showMoodboard. When a board id is supplied, that board is sent to the view model
 * right away, as if it had been clicked.
 */
package com.selverel.loreal.swatchbook.ui.moodboards.category

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.GridLayout
import androidx.activity.viewModels
import androidx.core.hardware.display.DisplayManagerCompat
import androidx.lifecycle.Observer
import com.batch.android.Batch
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ActivityCategoryMooadboardDetailBinding
import com.selverel.loreal.swatchbook.databinding.ItemMoodboardsBinding
import com.selverel.loreal.swatchbook.domain.Board
import com.selverel.loreal.swatchbook.ui.main.MainActivity
import com.selverel.loreal.swatchbook.ui.moodboard.MoodboardActivity
import com.selverel.loreal.swatchbook.ui.moodboards.BoardsCorpoAdapter
import com.selverel.loreal.swatchbook.ui.moodboards.MoodboardsViewModel
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent
import android.content.Context

class CategoryMooadboardDetailActivity: MainActivity() {
    private lateinit var binding: ActivityCategoryMooadboardDetailBinding
    private val viewModel: MoodboardsViewModel by viewModels()
    /**
     * Built with an empty list when the activity is constructed; the real boards are given to it
     * in setupViews once the intent has been read.
     */
    private val adapter = BoardsCorpoAdapter(emptyList(), ::onProBoardClickItem, ::onMoodboardsMove)
    private var moodboards = listOf<Board>()
    private var title = ""
    private var showShades = false
    private var moodBoardId: String? = null

    companion object {
        private const val MOODBOARD_ID = "moodboard_id"
        private const val TITLE = "title"
        private const val MOODBOARDS = "moodboards"
        private const val SHOW_SHADES = "show_shades"
        /**
         * Without an id or shade flag, onCreate reads a null id and false, so no board opens
         * automatically.
         */
        fun newIntent(context: Context, title: String, moodboards: List<Board>): Intent {
            return Intent(context, CategoryMooadboardDetailActivity::class.java).apply {
                putExtra(TITLE, title)
                putParcelableArrayListExtra(MOODBOARDS, ArrayList(moodboards))
            }
        }
        fun newIntent(context: Context, title: String, moodboards: List<Board>,moodboardId:String?, showShades:Boolean): Intent {
            return Intent(context, CategoryMooadboardDetailActivity::class.java).apply {
                putExtra(TITLE, title)
                putParcelableArrayListExtra(MOODBOARDS, ArrayList(moodboards))
                putExtra(MOODBOARD_ID, moodboardId)
                putExtra(SHOW_SHADES,showShades)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryMooadboardDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Missing extras fall back to an empty list and an empty title, so the screen still opens.
        moodboards = intent.getParcelableArrayListExtra(MOODBOARDS) ?: listOf()
        title = intent.getStringExtra(TITLE) ?: ""
        moodBoardId = intent.getStringExtra(MOODBOARD_ID)
        showShades = intent.getBooleanExtra(SHOW_SHADES,false)
        // setupViews runs before setupObservers, so a board chosen by id reaches the view model
        // before actionShowBoard is observed.
        setupViews()
        setupObservers()

        setupNavigation(binding.nav.navigation)
    }


    private fun setupViews() = with(binding) {
       tooltab.title = title.uppercase()

        rvCorpo.adapter = adapter
        adapter.updateBoards(moodboards)
        // fill the loading grid with three rows of placeholder items, one per span column
        itemMoodboardLoadingGrid.post {
            // A span of zero gives -1, which the guard below uses to skip the placeholders, so the
            // division by the span is never reached with zero.
            val maxIndex = resources.getInteger(R.integer.moodboard_home_span) - 1
            (0..2).forEach { row ->
                if (maxIndex >= 0) {
                    (0..maxIndex).forEach { column ->
                        val rowSpec = GridLayout.spec(row, 1)
                        val columnSpec = GridLayout.spec(column, 1)
                        val params = GridLayout.LayoutParams(rowSpec, columnSpec)
                        val display = DisplayMetrics()

                        // Real metrics of the first display include the system bar areas in the
                        // width.
                        DisplayManagerCompat.getInstance(this@CategoryMooadboardDetailActivity)
                            .displays
                            .first()
                            .getRealMetrics(display)
                        // Each cell is screen width divided by the span, minus three margins; for
                        // example, 1080 px wide with a span of 3 and an 8 px margin gives 360 - 24
                        // = 336.
                        params.width = display.widthPixels / resources.getInteger(R.integer.moodboard_home_span) -
                                resources.getDimensionPixelSize(R.dimen.small_margin) * 3
                        // Height keeps a fixed ratio to the width: 336 * 0.7 / 0.61 = 385.57,
                        // truncated to 385.
                        params.height=  (params.width * 0.7 / 0.61).toInt()
                        val margins = resources.getDimensionPixelSize(R.dimen.small_margin)
                        params.setMargins(margins, margins, margins, margins)
                        val view = ItemMoodboardsBinding.inflate(layoutInflater).root
                        itemMoodboardLoadingGrid.addView(view, params)
                    }
                }
            }
        }
        // The boards arrive through the intent, so the shimmer is hidden and the content is shown
        // at once.
        shimmerViewContainerMoodboard.visibility = View.GONE
        moodboardLayout.visibility = View.VISIBLE
        if (moodBoardId!=null) {
            // Matches on the id's string form against the extra.
            val movedMoodboard = moodboards.find { it.id.toString() == moodBoardId }!!
            viewModel.onProBoardClickItem(movedMoodboard)
        } else{
            return@with
        }
    }

    private fun setupObservers() {
        viewModel.actionShowBoard.observe(this, Observer { board ->
            showMoodboard(board)
        })
    }

    override fun onResume() {
        super.onResume()
        selectNavigation(Menu.MOODBOARD)
    }
    private fun showMoodboard(mooboard: Board) {
        // Tags "moodboard favorites" when the board has an id, and the board name otherwise.
        TagManagerEvent.tagMoodboardItemSelect(this, if (mooboard.id != null) "moodboard favorites" else mooboard.name)
        // Lowercases the name and replaces each whitespace character with an underscore, so
        // "Summer Glow" becomes "summer_glow".
        Batch.User.trackEvent("checked_moodboard",
            mooboard.name.lowercase().replace("\\s".toRegex(), "_"))
        startActivity(MoodboardActivity.newIntent(this, mooboard, showShades))
        // Only the first board opened after launch receives the shade flag; later ones get false.
        showShades = false
    }

    private fun onMoodboardsMove(boards:List<Board>,movedBoards:Pair<Board,Board>){
        viewModel.onMoodboardsMove(boards,movedBoards)
    }

    private fun onProBoardClickItem(movedMoodboard:Board){
        viewModel.onProBoardClickItem(movedMoodboard)
    }
}
