/*
 * Shows a grid of shops selling one shade and opens the tapped shop's link in a web view. onCreate
 * reads the shade from the intent and posts it into the view model. The view model maps it to a
 * live list of ShadeBuy entries. The observer then hands each list to the adapter. If the intent
 * carries no shade, nothing is posted and the grid stays empty.
 */
package com.selverel.loreal.swatchbook.ui.shade.buyOnline

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.ShadeBuy
import com.selverel.loreal.swatchbook.databinding.ActivityBrandBinding
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.webview.WebviewActivity
import com.selverel.loreal.swatchbook.util.TranslationUtils

/**
 * Lists the online shops where a shade can be bought and opens the chosen one in a web view.
 */
class BuyOnlineActivity : BaseActivity() {

    private val viewModel: BuyOnlineViewModel by viewModels()

    /**
     * Starts with an empty list; real entries arrive only through the observer in setupObservers.
     */
    private val franchisesAdapter = BuyOnlineFranchisesAdapter(listOf(), ::onFranchiseSelected)

    private lateinit var binding: ActivityBrandBinding

    private fun onFranchiseSelected(shadeBuy: ShadeBuy) {
        // The web view title is the same fixed text for every shop; only the URL comes from the
        // chosen entry.
        startActivity(WebviewActivity.newIntent(this, "SALON CENTRIC", shadeBuy.url))
        // Slides the web view up while this screen holds still, mirrored by the slide-down on
        // close.
        overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBrandBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This is null when the extra is missing or newIntent was given a null shade.
        val shade: Shade? = intent.getParcelableExtra(ARG_SHADE)
        shade?.let {
            viewModel.shade.postValue(it)
        }
        setupViews()
        setupActions()
        setupObservers()
    }

    private fun setupViews() {
        // The shared brand layout's apply button has no use here, so it is hidden.
        binding.btnApply.visibility = View.GONE

        binding.titleTV.text = TranslationUtils.getStringForKey(this, "detailview.saloncentric")
        binding.descTV.text = TranslationUtils.getStringForKey(this, "detailview.saloncentric.subtitle")

        // The column count comes from resources, so it can differ by device configuration.
        val franchiseGridSpan = resources.getInteger(R.integer.home_franchise_technical_guide_span)
        binding.rvFranchises.layoutManager = GridLayoutManager(this, franchiseGridSpan)
        binding.rvFranchises.adapter = franchisesAdapter
    }

    private fun setupActions() {
        binding.btnCloseSettings.setOnClickListener {
            onBackPressed()
            overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
        }
    }

    private fun setupObservers() {
        viewModel.liveShadeBuyFranchises.observe(this, { shadeBuyFranchises ->
            franchisesAdapter.updateFranchises(shadeBuyFranchises)
        })
    }

    companion object {

        val ARG_SHADE = "SHADE"

        @JvmStatic
        fun newIntent(
            context: Context,
            shade: Shade?
        ): Intent {
            val intent = Intent(context, BuyOnlineActivity::class.java)
            // The shade may be null, which leaves the list empty.
            intent.putExtra(ARG_SHADE, shade)
            return intent
        }
    }
}
