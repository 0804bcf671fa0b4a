/*
 * Shows every franchise in a grid so the user can change which ones are left out, and returns that
 * choice to the caller. In onCreate the saved unselected list from FranchiseManager seeds the view
 * model. Two LiveData observers then fill the adapter, and each toggle in the adapter goes back to
 * the view model through its callback. Apply reads the view model's current list, reports it to
 * TagManagerEvent and BatchUser, saves it, and finishes with a RESULT_OK intent built from it.
 */
package com.selverel.loreal.swatchbook.ui.mybrand

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ActivityBrandBinding
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.util.FranchiseManager
import com.selverel.loreal.swatchbook.util.batch.BatchUser
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent

class BrandActivity : BaseActivity() {

    /**
     * Created through viewModels(), so the view model and its unselected list outlive
     * configuration changes such as rotation.
     */
    private val brandViewModel: BrandViewModel by viewModels()

    private lateinit var binding: ActivityBrandBinding

    /**
     * Starts with empty lists, which the observers in setupObservers fill later; its callback
     * sends every selection change to the view model.
     */
    private val franchiseAdapter = FranchisesAdapter(
            listOf(),
            arrayListOf(),
            this::onFranchiseSelectionChanged)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBrandBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        setupActions()
        setupObservers()
        // Posting the stored list starts the userUnselectedFranchises observer, which marks the
        // matching items in the adapter.
        brandViewModel.updateUserUnselectedFranchises(FranchiseManager.getUserUnselectedFranchises(this))
    }

    private fun setupViews() {
        // Reads the column count from an integer resource, so resource qualifiers can set a
        // different count.
        val span: Int = resources.getInteger(R.integer.home_franchise_technical_guide_span)
        binding.rvFranchises.layoutManager = GridLayoutManager(this, span)
        binding.rvFranchises.adapter = franchiseAdapter
    }

    private fun setupActions() {
        binding.btnCloseSettings.setOnClickListener {
            onBackPressed()
            // Called after onBackPressed so that closing plays the slide-down exit animation.
            overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
        }
        binding.btnApply.setOnClickListener { onClickApply() }
    }

    private fun setupObservers() {
        brandViewModel.apply {
            allShadeFranchises.observe(
                    this@BrandActivity,
                    { franchises ->
                        Log.d("BrandActivity", "Franchises are $franchises")
                        // Each database emission replaces the adapter's data and also sends the
                        // full list to the tagging and Batch user attributes.
                        franchiseAdapter.updateFranchises(franchises)

                        TagManagerEvent.setBrands(franchises)
                        BatchUser.setBrands(franchises)
                    })

            userUnselectedFranchises.observe(
                    this@BrandActivity,
                    { unselectedFranchises ->
                        franchiseAdapter.setUnselectedFranchises(unselectedFranchises)
                    }
            )
        }
    }

    private fun onClickApply() {

        // Returns the view model's last stored value, or an empty list if none has been set yet.
        val unselectedFranchises = brandViewModel.getUserUnselectedFranchises_2()

        TagManagerEvent.setUnselectedBrands(unselectedFranchises)
        TagManagerEvent.tagBrandSelection(this)
        
        // Keeps the brands BatchUser already holds and stores the new unselected list with them.
        BatchUser.saveBrands(BatchUser.getBrands(), unselectedFranchises)
        FranchiseManager.saveUserUnselectedFranchises(this, unselectedFranchises)

        // The unselected franchises are returned to the caller as a filter
        val intent = FranchiseManager.buildFilteredIntent(
                Intent(),
                null,
                unselectedFranchises,
                emptyList())

        // The caller receives the filter intent only with RESULT_OK.
        setResult(RESULT_OK, intent)

        finish()
        // Placed after finish so that the exit uses the same slide-down animation as the close
        // button.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    /**
     * The view model posts this list as the unselected franchises, which sends it back to the
     * adapter through the observer.
     */
    private fun onFranchiseSelectionChanged(selection: List<String>) {
        brandViewModel.onFranchiseSelectionChanged(selection)
    }

    companion object {

        /**
         * JvmStatic lets Java callers use BrandActivity.newIntent without going through Companion.
         */
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, BrandActivity::class.java)
        }
    }
}
