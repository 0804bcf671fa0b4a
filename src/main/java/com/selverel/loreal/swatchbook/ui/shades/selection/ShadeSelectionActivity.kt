/*
 * Screen that lists the shades in the basket with the brand ranges each belongs to, sorted by
 * shade number. onCreate hands the basket's shades to the view model, and an observer feeds the
 * derived ranges to the adapter. Tapping a shade opens its detail screen. Opening and closing use
 * paired slide animations.
 */
package com.selverel.loreal.swatchbook.ui.shades.selection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.manager.BasketManager
import com.selverel.loreal.swatchbook.databinding.ActivityShadeSelectionBinding
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.shade.ShadeDetailActivity
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent
import com.selverel.loreal.swatchbook.util.gtm.TagManagerScreen

class ShadeSelectionActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, ShadeSelectionActivity::class.java)
        }
    }

    private lateinit var binding: ActivityShadeSelectionBinding

    private val viewModel: ShadeSelectionViewModel by viewModels()

    /**
     * Built with an empty list; data arrives only through the observer.
     */
    private val selectionAdpater = SelectionAdapter(emptyList(), ::onShadeClicked)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityShadeSelectionBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setupViews()
        setupActions()
        // Posted before the observer is attached; LiveData keeps the latest value, so the observer
        // still receives the ranges once it subscribes.
        viewModel.liveShades.postValue(BasketManager.getShades())
        setupObservers()
        TagManagerScreen.tagShadeSelectionResultScreen(this)
    }

    private fun setupViews() {
        binding.rvSelection.adapter = selectionAdpater
    }

    private fun setupActions() {
        binding.btnClose.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setupObservers() {
        viewModel.liveShadesRanges.observe(this) {
            selectionAdpater.shades =
                it.sortedWith(compareBy(nullsLast(naturalOrder())) { shade -> shade.shade.shadeNumber })
            // The whole list is replaced, so the full grid is redrawn.
            selectionAdpater.notifyDataSetChanged()
        }
    }

    private fun onShadeClicked(shade: Shade) {
        TagManagerEvent.tagSwatchbookShadeSelectionDetail(this, shade.shadeNumber.toString())
        startActivity(ShadeDetailActivity.newIntent(this, shade))
        // The detail screen slides up while this one holds still; onBackPressed reverses this with
        // a slide down.
        overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }
}
