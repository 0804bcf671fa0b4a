/*
 * Lists the shades of one moodboard and opens a shade's detail screen when one is tapped. Callers
 * build the launch intent with newIntent, which stores the shade id string and moodboard name as
 * extras. onCreate reads both extras and passes the id string to the view model. It then observes
 * the view model's ranges, sorts them and hands them to the adapter. Each tap sends an analytics
 * tag before starting the detail activity with a slide-up animation.
 */
package com.selverel.loreal.swatchbook.ui.moodboard.shades

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ActivityShadeSelectionBinding
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.shade.ShadeDetailActivity
import com.selverel.loreal.swatchbook.ui.shades.selection.SelectionAdapter
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent

class MoodboardShadeSelectionActivity : BaseActivity() {

    private lateinit var binding: ActivityShadeSelectionBinding
    private lateinit var moodboardName: String
    private val viewModel: MoodboardShadeSelectionViewModel by viewModels()
    /**
     * Starts with an empty list, and the observer replaces it on every emission, so nothing shows
     * until the view model delivers ranges.
     */
    private val selectionAdapter = SelectionAdapter(listOf(), this::onShadeClicked)

    companion object {

        private const val MOODBOARD_SHADES = "MOODBOARD_SHADES"
        private const val MOODBOARD_NAME = "MOODBOARD_NAME"

        @JvmStatic
        fun newIntent(
            context: Context,
            shades: String,
            moodboardName: String
        ): Intent {
            val intent = Intent(context, MoodboardShadeSelectionActivity::class.java)
            intent.putExtra(MOODBOARD_SHADES, shades)
            intent.putExtra(MOODBOARD_NAME, moodboardName)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityShadeSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Throws if the extra is missing, so this activity must be launched with an intent from
        // newIntent.
        moodboardName = intent.getStringExtra(MOODBOARD_NAME)!!

        // If the shades extra is absent, nothing is posted, the view model never queries and the
        // list stays empty.
        intent.getStringExtra(MOODBOARD_SHADES)?.let { shades ->
            viewModel.liveShadesId.postValue(shades)

        }

        setupViews()
        setupActions()
        setupObservers()

    }

    private fun setupViews() {
        binding.rvSelection.adapter = selectionAdapter
    }

    private fun setupActions() {
        binding.btnClose.setOnClickListener { onBackPressed() }
    }

    private fun setupObservers() {
        viewModel.liveShadesRanges.observe(this) { shades ->
            // Shades without a number go to the end
            val sortedShades = shades.sortedWith(compareBy(nullsLast()) {
                it.shade.shadeNumber
            })
            selectionAdapter.shades = sortedShades
            // The whole list is swapped at once, so the full data set is redrawn rather than
            // single items.
            selectionAdapter.notifyDataSetChanged()
        }
    }

    private fun onShadeClicked(shade: Shade) {
        sendEventTag(shade)
        startActivity(ShadeDetailActivity.newIntent(this, shade))
        // Must follow startActivity to apply to that transition.
        overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
    }

    private fun sendEventTag(shade: Shade) {
        // The tag joins fields with "::", so "Summer", 12 and "Rose" give "Summer::12::Rose", and
        // a shade with no number gives "Summer::Rose".
        val event = if (shade.shadeNumber != null) {
            "" + moodboardName + "::" + shade.shadeNumber + "::" + shade.name
        } else {
            "" + moodboardName + "::" + shade.name
        }

        TagManagerEvent.tagMoodboardShadeItemSelect(this, event)

    }

    /**
     * The close button also goes through here, so both exit paths play the slide-down animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }
}
