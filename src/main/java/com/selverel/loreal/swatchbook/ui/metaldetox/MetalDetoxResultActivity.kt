/*
 * Shows the outcome of a metal detox diagnosis. A DiagnosisResult travels to this screen as JSON
 * inside the intent built by newIntent, and onCreate decodes it before any view is filled.
 * setupViews then chooses a score animation and builds a horizontal snapping pager of salon
 * suggestions. The pager's tab indicators and the detail text below it are kept in step with the
 * centred page. A display-only list shows the home suggestions, and setupActions wires navigation
 * and a share button that renders the whole content container into a bitmap.
 */
package com.selverel.loreal.swatchbook.ui.metaldetox

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.hardware.display.DisplayManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.google.gson.Gson
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ActivityMetalDetoxResultBinding
import com.selverel.loreal.swatchbook.domain.metaldetox.DiagnosisResult
import com.selverel.loreal.swatchbook.domain.metaldetox.DiagnosisScore
import com.selverel.loreal.swatchbook.domain.metaldetox.Suggestion
import com.selverel.loreal.swatchbook.ui.main.MainActivity
import com.selverel.loreal.swatchbook.ui.metaldetox.diagnosis.MetalDetoxDiagnosisActivity
import com.selverel.loreal.swatchbook.util.ShareUtils
import com.selverel.loreal.swatchbook.util.TranslationUtils.getStringForKey

class MetalDetoxResultActivity: MainActivity() {

    /**
     * Passing onPageClicked here means the adapter reports a tapped page back to this activity,
     * which then scrolls the pager to it.
     */
    private val collectionAdapter = CollectionAdapter(::onPageClicked)
    private val solutionAdapter = SolutionAdapter()
    private val snapHelper = PagerSnapHelper()
    private lateinit var binding: ActivityMetalDetoxResultBinding
    /**
     * Assigned in onCreate before setupViews runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var result: DiagnosisResult

    companion object {
        private const val TAG = "MDResultActivity"
        private const val RESULT_KEY = "result"

        /**
         * Gson encodes the result into a string extra under RESULT_KEY, and onCreate decodes it
         * with the same key, so both sides must keep using that key and the DiagnosisResult class.
         */
        fun newIntent(context: Context, result: DiagnosisResult): Intent {
            return Intent(context, MetalDetoxResultActivity::class.java).apply {
                putExtra(RESULT_KEY, Gson().toJson(result))
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMetalDetoxResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Relies on the activity having been started through newIntent so that the extra is
        // present.
        result = Gson().fromJson(intent.getStringExtra(RESULT_KEY), DiagnosisResult::class.java)

        // setupViews reads both binding and result, so it must come after the two assignments
        // above.
        setupViews()
        setupActions()
        setupNavigation(binding.nav.navigation)
    }

    override fun onResume() {
        super.onResume()

        selectNavigation(Menu.METALDETOX)
        // Posting queues the scroll behind pending work on the view, so each resume returns the
        // page to its top.
        binding.mainScrollView.post {
            binding.mainScrollView.scrollTo(0, 0)
        }
    }

    private fun setupViews() {
        binding.headerTitle.text = getStringForKey(this, "diag.tabbar", true)

        binding.buttonStartDiagnosis.text = getStringForKey(this, "diag.result.restart")

        // The when covers every DiagnosisScore value, so adding a new score requires adding a
        // matching animation asset here.
        val animationRes = when(result.score) {
            DiagnosisScore.LOW -> "circle_animation_low.json"
            DiagnosisScore.MEDIUM -> "circle_animation_medium.json"
            DiagnosisScore.HIGH -> "circle_animation_high.json"
        }

        binding.scoreAnimation.setAnimation(animationRes)
        binding.scoreAnimation.playAnimation()

        binding.resultTag.text = getStringForKey(this, "diag.result.label.1", true)
        binding.scoreTitle.text = getStringForKey(this, result.scoreTitleTag)
        binding.scoreSubtitle.text = getStringForKey(this, result.scoreSubtitleTag)
        binding.scoreDescription.text = getStringForKey(this, result.scoreDescriptionTag)

        binding.collectionTag.text = getStringForKey(this, "diag.result.label.2", true)
        binding.collectionTitle.text = getStringForKey(this, "diag.result.title.insalon", true)
        val displayMetrics = DisplayMetrics()
        // Real metrics give the full physical width of the first display; first() throws if the
        // display list is empty.
        DisplayManagerCompat.getInstance(this).displays.let { it.first().getRealMetrics(displayMetrics) }

        collectionAdapter.updateItems(result.suggestionsSalon)
        binding.collectionPager.apply {
            adapter = collectionAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            isClickable = true
            clipToPadding = false
            clipChildren = false

            val pageSize = resources.getDimensionPixelSize(R.dimen.metal_detox_result_collection_item_width)
            // This centres one page. For example, with widthPixels 1080 and pageSize 600, the
            // offset is 240 on each side, leaving a 600 px centre slot. Because clipToPadding is
            // false, the neighbouring pages stay visible inside that padding.
            val offset = (displayMetrics.widthPixels - pageSize) / 2
            Log.d(TAG, "Offset px is $offset")
            setPadding(offset, paddingTop, offset, paddingBottom)

            // The listener fires only once scrolling settles to idle, and then syncs the tab
            // indicator, the adapter's selected item and the detail text with the snapped page.
            attachSnapHelperWithListener(
                snapHelper,
                SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
                object : OnSnapPositionChangeListener {
                    override fun onSnapPositionChange(position: Int) {
                        // getTabAt returns null for a position without a tab, and in that case the
                        // select call is skipped.
                        binding.collectionIndicators.getTabAt(position)?.let {
                            it.select()
                        }
                        collectionAdapter.updateSelectedPosition(position)
                        updateCollectionItem(collectionAdapter.getItem(position))
                    }
                }
            )

            // No snap event happens before the user scrolls, so the details are filled with the
            // first suggestion by hand.
            updateCollectionItem(collectionAdapter.getItem(0))

            val margin = resources.getDimensionPixelSize(R.dimen.metal_detox_result_collection_item_margin)
            addItemDecoration(CollectionItemDecoration(margin, this@MetalDetoxResultActivity, displayMetrics))
        }

        // Setup indicators that shows which item is selected
        result.suggestionsSalon.forEachIndexed { index, _ ->
            binding.collectionIndicators.newTab().let {
                // Each tab stores its own index, so one tab count is built per salon suggestion,
                // in the same order as the pager items.
                it.view.setOnClickListener(CollectionTabClickListener(index, this))
                // Only the first tab starts selected, which matches the first item shown in the
                // details.
                binding.collectionIndicators.addTab(it, index == 0)
            }
        }

        // Setup recycler list for home solutions
        binding.solutionTag.text = getStringForKey(this, "diag.result.label.3", true)
        binding.solutionTitle.text = getStringForKey(this, "diag.result.title.athome", true)
        solutionAdapter.updateItems(result.suggestionsHome)
        binding.solutionList.apply {
            adapter = solutionAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SolutionItemDecoration(this))
            // The home list is for display only, so it is both disabled and not clickable.
            isEnabled = false
            isClickable = false
        }

        // Various text
        binding.buttonShare.text = getStringForKey(this, "diag.result.share")
        binding.buttonLearnMore.text = getStringForKey(this, "diag.result.cta.more")
        // The or keeps the existing paint flags and adds the underline bit.
        binding.buttonLearnMore.paintFlags = binding.buttonLearnMore.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    /**
     * Fills the four detail fields for one suggestion, and any field whose tag is missing is
     * hidden.
     */
    private fun updateCollectionItem(item: Suggestion) {
        binding.collectionItemTitle.displayText(item.titleTag)
        binding.collectionItemSubtitle.displayText(item.subtitleTag)
        binding.collectionItemDescription.displayText(item.descriptionTag)
        binding.collectionItemMention.displayText(item.mentionTag)
    }

    /**
     * A null or empty tag makes the view GONE so it takes no space. Otherwise the view is made
     * visible again, because an earlier suggestion may have hidden it.
     */
    private fun TextView.displayText(tag: String?) {
        if (tag.isNullOrEmpty()) {
            this.hideView()
        } else {
            this.visibility = View.VISIBLE
            this.text = getStringForKey(this@MetalDetoxResultActivity, tag)
        }
    }

    private fun View.hideView() {
        this.visibility = View.GONE
    }

    fun onPageClicked(position: Int) {
        Log.d("MetalDetox", "onPageClicked Item selected at $position")
        // Only scrolls the pager; updating the tabs and details is left to the snap listener.
        binding.collectionPager.smoothScrollToPosition(position)
    }

    private fun setupActions() {
        binding.btnInfos.setOnClickListener {
            startActivity(MetalDetoxSideActivity.newIntent(this))
            overridePendingTransition(
                R.anim.slide_in_up,
                R.anim.hold
            )
        }

        binding.buttonStartDiagnosis.setOnClickListener {
            startActivity(MetalDetoxDiagnosisActivity.newIntent(this))
            // Finishing means Back from the new diagnosis does not return to this old result.
            finish()
        }

        binding.buttonShare.setOnClickListener {
            // Measure before drawing to have correct size immediately
            val displayMetrics = DisplayMetrics()
            DisplayManagerCompat.getInstance(this).displays.let { it.first().getRealMetrics(displayMetrics) }
            // The width is fixed to the screen, but an UNSPECIFIED height lets the container
            // measure its full content height rather than just the visible part. The layout and
            // bitmap then use that size.
            binding.mainContainer.measure(View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            binding.mainContainer.layout(0, 0, displayMetrics.widthPixels, binding.mainContainer.measuredHeight)
            // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 5000 container needs about 21.6 MB.
            val bitmap = Bitmap.createBitmap(displayMetrics.widthPixels, binding.mainContainer.measuredHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            binding.mainContainer.draw(canvas)

            val shareIntent = ShareUtils.shareMetalDetoxBitmap(applicationContext, bitmap)
            // If the share helper returns null, tapping the button does nothing.
            shareIntent?.let {
                startActivity(it)
            }
        }

        // Opens the same side screen with the same transition as the info button.
        binding.buttonLearnMore.setOnClickListener {
            startActivity(MetalDetoxSideActivity.newIntent(this))
            overridePendingTransition(
                R.anim.slide_in_up,
                R.anim.hold
            )
        }
    }

}
