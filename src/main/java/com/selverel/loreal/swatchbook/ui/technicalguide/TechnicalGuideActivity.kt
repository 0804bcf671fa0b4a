/*
 * Shows the franchises as a grid and opens the technical guide for a franchise that is tapped or
 * named by a deep link. Adapter taps and deep-link matches both go to the view model's
 * onGuideClicked. The guide screen is started only when actionDisplayGuide emits. A deep-link
 * brand name waits in brandName until a brands list containing it is seen, either by the
 * liveShadeFranchises observer or in onNewIntent, and is cleared once its guide is requested.
 */
package com.selverel.loreal.swatchbook.ui.technicalguide

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.databinding.ActivityTechnicalGuideBinding
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.common.GridSpacingItemDecoration
import com.selverel.loreal.swatchbook.ui.guide.GuideActivity
import com.selverel.loreal.swatchbook.util.getFranchiseColor
import com.selverel.loreal.swatchbook.util.getFranchiseImageID
import com.selverel.loreal.swatchbook.util.getFranchiseName
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent

class TechnicalGuideActivity : BaseActivity() {
    private val technicalGuideViewModel: TechnicalGuideViewModel by viewModels()

    /**
     * Built at construction with empty lists, which the observers fill later. The method reference
     * is bound to this activity, so taps reach onGuideClicked.
     */
    private val franchisesAdapter =
        TechnicalGuideFranchisesAdapter(emptyList(), mutableListOf(), this::onGuideClicked)

    var brandName: String? = null
    /**
     * Last franchise list seen by the observer. It stays null until the first one arrives, so
     * onNewIntent cannot match a deep link before then.
     */
    var brands: List<BrandDB>? = null

    private lateinit var binding: ActivityTechnicalGuideBinding

    /**
     * Column count read from resources in setupViews. It is also passed to the spacing decoration
     * so both use the same span.
     */
    var gridSpan = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTechnicalGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val isDeepLink = intent.getBooleanExtra("is_deep_link_flag", false)

        // brandName is only set by a deep link (not again when the screen is made again), and is
        // cleared once its guide opens.
        if (isDeepLink && savedInstanceState == null) {
            brandName = intent.getStringExtra("idRange") ?: ""
        }

        setupViews()
        setupActions()
        setupObservers()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new deep link's brand is matched against the last brands list, and its guide opens on
        // a match; else the next brands list opens it.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            brandName = intent.getStringExtra("idRange") ?: ""
        }
        // Runs even for an intent without the deep-link flag, retrying a name still pending from
        // earlier.
        brandName?.let { name ->
            brands?.let { list ->
                list.firstOrNull() { it.name == name }?.let {
                    technicalGuideViewModel.onGuideClicked(it)
                    brandName = null
                    return
                }
            }
        }

    }

    fun setupViews() {

        gridSpan = resources.getInteger(R.integer.home_franchise_technical_guide_span)
        binding.rvFranchises.layoutManager = GridLayoutManager(this, gridSpan)
        binding.rvFranchises.adapter = franchisesAdapter
        binding.rvFranchises.setHasFixedSize(false)

        binding.rvFranchises.addItemDecoration(
            GridSpacingItemDecoration(
                gridSpan,
                resources.getDimensionPixelSize(R.dimen.medium_margin),
                false
            )
        )
    }

    private fun setupActions() {
        binding.btnCloseSettings.setOnClickListener {
            onBackPressed()
            // Called right after onBackPressed, replacing the closing animation with a slide
            // downwards.
            overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
        }
    }

    private fun setupObservers() {
        technicalGuideViewModel.unselectedFranchises.observe(this) { list ->
            franchisesAdapter.setUnselectedFranchises(list)
        }

        technicalGuideViewModel.liveShadeFranchises.observe(this) { list ->
            franchisesAdapter.updateFranchises(list)
            brands = list
            // The first franchise list that contains the deep-link brand opens its guide, once.
            brandName?.let { name ->
                    list.firstOrNull() { it.name == name }?.let {
                        technicalGuideViewModel.onGuideClicked(it)
                        brandName = null
                    }
            }
        }

        technicalGuideViewModel.actionDisplayGuide.observe(this) { data ->
            var franchiseColor = ContextCompat.getColor(this, R.color.black)
            var franchiseImageID = R.drawable.logo
            var franchiseFlagID = R.drawable.logo_lafrench
            var franchiseName = ""
            data.first?.let {
                franchiseImageID = it.getFranchiseImageID()
                franchiseColor = it.getFranchiseColor()
                franchiseName = it.getFranchiseName()
                franchiseFlagID = 0
            }
            TagManagerEvent.tagTechnicalGuide(this, franchiseName.lowercase())
            val intent = GuideActivity.newIntent(
                this,
                data.second,
                franchiseImageID,
                franchiseColor,
                franchiseFlagID,
                isLaFrench = false,
                isTutorialEnabled = true
            )
            startActivity(intent)
            // Called right after startActivity so the guide's opening animation is replaced by a
            // slide upwards.
            overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
        }
    }

    /**
     * Adapter click callback, the same view-model entry point that deep-link matches use.
     */
    private fun onGuideClicked(brandDB: BrandDB) {
        technicalGuideViewModel.onGuideClicked(brandDB)
    }

}
