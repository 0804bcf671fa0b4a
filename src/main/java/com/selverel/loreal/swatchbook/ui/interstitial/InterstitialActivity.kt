/*
 * Runs a four-page onboarding carousel with a skip button and a login button. onCreate inflates
 * the binding, then setupViews builds the pager and tab dots, sets the translated button labels
 * and picks the device-specific videos. setupActions then attaches the click handlers and a page
 * callback that recolours the skip text and dots. The companion holds shared state: the adapter
 * reads videos when pages are created, and buttonsHeight is captured after the first layout. Skip
 * opens the moodboards screen and finishes; login opens the login screen and leaves this one open.
 */
package com.selverel.loreal.swatchbook.ui.interstitial

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ActivityInterstitialBinding
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.login.LoginActivity
import com.selverel.loreal.swatchbook.ui.moodboards.MoodboardsActivity
import com.selverel.loreal.swatchbook.util.TranslationUtils

class InterstitialActivity : BaseActivity(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, InterstitialActivity::class.java)
        }

        /**
         * getVideoResources fills this with three raw resource ids in page order. The adapter
         * indexes 0 to 2, so it must hold at least three entries before any feature page is
         * created, or createFragment throws.
         */
        var videos: Array<Int> = arrayOf()
        /**
         * Height of sliderButtons in pixels; it stays 0 until the first global layout pass of this
         * activity.
         */
        var buttonsHeight = 0
    }

    private lateinit var binding: ActivityInterstitialBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInterstitialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        setupActions()
    }

    private fun setupViews() {
        // OR-ing keeps the existing paint flags and adds underlining.
        binding.skipButton.paintFlags = binding.skipButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        setupViewPager(binding.featureViewPager)
        setTranslationKeyForTextView()
        // This runs after setupViewPager, which works because the adapter reads videos only when
        // ViewPager2 creates fragments during layout.
        getVideoResources()
        binding.sliderButtons.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener before reading makes this a one-shot capture; later layout
                // passes do not overwrite buttonsHeight.
                binding.sliderButtons.viewTreeObserver.removeOnGlobalLayoutListener(this)
                buttonsHeight = binding.sliderButtons.height
            }
        })
    }

    private fun setupActions() {
        binding.skipButton.setOnClickListener(this)
        binding.loginButton.setOnClickListener(this)
        binding.featureViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Page 0, the intro, gets white text and white dots; pages 1 to 3 get black.
                val textColor: Int = if (position == 0) Color.WHITE else Color.BLACK
                val tabDrawable: Int = if (position == 0) R.drawable.tab_dot_selector_white else R.drawable.tab_dot_selector_black
                binding.skipButton.setTextColor(textColor)

                // Set tab ui depending the position of the current page
                val tabStrip: ViewGroup = binding.featureTabLayout.getChildAt(0) as ViewGroup
                // The first child of the TabLayout is the strip holding one view per tab, and each
                // view gets the chosen dot drawable.
                for (index in 0 until tabStrip.childCount) {
                    tabStrip.getChildAt(index)?.let {
                        // Padding is saved first because setting a background drawable can replace
                        // a view's padding with the drawable's own; it is restored right after.
                        val paddingStart = it.paddingStart
                        val paddingTop = it.paddingTop
                        val paddingEnd = it.paddingEnd
                        val paddingBottom = it.paddingBottom
                        ViewCompat.setBackground(it, AppCompatResources.getDrawable(it.context, tabDrawable))
                        ViewCompat.setPaddingRelative(it, paddingStart, paddingTop, paddingEnd, paddingBottom)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun getVideoResources() {
        // Both arrays list moodboard, swatchbook and technical guide in that order, matching pages
        // 1, 2 and 3.
        videos = if (resources.getBoolean(R.bool.is_phone)) {
            arrayOf(R.raw.moodboard, R.raw.swatchbook, R.raw.technical_guide)
        } else {
            arrayOf(R.raw.moodboard_tablet, R.raw.swatchbook_tablet, R.raw.technical_guide_tablet)
        }
    }

    private fun setTranslationKeyForTextView() {
        binding.loginButton.text = TranslationUtils.getStringForKey(this, "new.login.connect")
        binding.skipButton.text = TranslationUtils.getStringForKey(this, "new.login.skip")
    }

    private fun closeActivity() {
        startActivity(MoodboardsActivity.newIntent(this, true))
        // Finishing after the start keeps back navigation from returning to the carousel.
        finish()
    }

    /**
     * Matches by reference against the two bound buttons; a null or any other view does nothing.
     */
    override fun onClick(v: View?) {
        when {
            v == binding.skipButton -> {
                closeActivity()
            }
            v == binding.loginButton -> {
                startActivity(LoginActivity.newIntent(this, true))
            }
        }
    }

    private fun setupViewPager(viewPager: ViewPager2) {
        viewPager.adapter = FeaturePagerAdapter(supportFragmentManager, lifecycle)
        // The empty configuration gives tabs no text or icon, so they show only the dot
        // backgrounds.
        TabLayoutMediator(binding.featureTabLayout, viewPager)
        { _, _ ->
        }.attach()
    }

    class FeaturePagerAdapter(fm: FragmentManager, lc: Lifecycle) : FragmentStateAdapter(fm, lc) {
        /**
         * One intro page plus three feature pages; this count must agree with the when branches
         * and the size of videos.
         */
        override fun getItemCount(): Int = 4

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> IntroFragment()
                // Feature page N takes a translation key, an icon and videos[N-1].
                1 -> FeatureFragment.newInstance("new.login.moodboard", R.drawable.ic_icon_heart_empty, videos[0])
                2 -> FeatureFragment.newInstance("new.login.shades", R.drawable.ic_tube, videos[1])
                3 -> FeatureFragment.newInstance("new.login.guides", R.drawable.ic_technical_guide_white, videos[2])
                else -> IntroFragment()
            }
        }
    }
}
