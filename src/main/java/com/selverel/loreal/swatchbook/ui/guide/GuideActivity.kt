/*
 * Shows a web page under a header with a coloured bar and range images, and can run a one-time
 * spotlight tutorial over the web view. Callers build the launch Intent with one of three
 * newIntent overloads, and onCreate reads the extras once into the fields that setupViews and the
 * tutorial use. The tutorial runs only when the Intent enables it, the user-launched-tutorial
 * preference is set, and the viewed flag for this page kind (LaFrench or franchise, picked by
 * pageLafrench) is not yet saved. Pressing skip or the spotlight ending saves that flag, so the
 * tutorial is not shown again for that kind. While the spotlight runs, skipView is attached to
 * decorViewGroup and is removed on skip or end.
 */
package com.selverel.loreal.swatchbook.ui.guide

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ActivityTechnicalWebviewBinding
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.TutorialPreferencesHelper
import com.selverel.loreal.swatchbook.util.TutorialSpotlightUtils
import com.takusemba.spotlight.OnSpotlightStateChangedListener
import com.takusemba.spotlight.Spotlight

class GuideActivity : BaseActivity() {

    private lateinit var binding: ActivityTechnicalWebviewBinding
    @DrawableRes private var pageImageID: Int = 0
    /**
     * Colour for the header bar, taken as-is from the extra; 0 when the extra is missing.
     */
    @ColorInt private var pageColor: Int = 0
    private lateinit var pageURL: String
    /**
     * A positive value switches the header to the single full-width image layout in setupViews.
     */
    @DrawableRes private var page2ndImageID: Int = 0
    /**
     * Chooses both the tutorial message and which viewed flag is read and saved.
     */
    private var pageLafrench: Boolean = false
    /**
     * Only true when the seven-argument newIntent was used with tutorials enabled.
     */
    private var pageTutorial: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTechnicalWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent.extras?.let { bundle ->
            pageImageID = bundle.getInt(GUIDE_IMAGE_ID)
            pageColor = bundle.getInt(GUIDE_COLOR)
            pageURL = bundle.getString(GUIDE_URL, "")
            page2ndImageID = bundle.getInt(GUIDE_2ND_IMAGE_ID)
            pageLafrench = bundle.getBoolean(GUIDE_LAFRENCH, false)
            pageTutorial = bundle.getBoolean(GUIDE_TUTORIAL, false)
        }

        setupViews()
        setupActions()

        // Example: tutorial enabled, user launched the tutorial, pageLafrench false and franchise
        // not yet viewed, so the tutorial is built; once the franchise flag is saved it is skipped
        // for franchise pages, while the LaFrench flag is separate.
        if (pageTutorial && TutorialPreferencesHelper.isUserLaunchTutorial(this)
                && ((pageLafrench && !TutorialPreferencesHelper.isWebviewLaFrenchViewed(this))
                        || (!pageLafrench && !TutorialPreferencesHelper.isWebviewFranchiseViewed(this))))
            // Runs after setupViews, so the web view used as the spotlight target is already set
            // up and loading.
            buildTutorial()
    }

    private fun setupActions() {
        binding.btnClose.setOnClickListener { onBackPressed() }
    }

    private fun setupViews() {

        // Head View
        binding.tooltab.setBackgroundColor(pageColor)
        binding.imageRange.setImageResource(pageImageID)

        // Example: secondImageID 5 hides the title and image2nd and sizes imageRange to full width
        // by image_range_loreal_height; 0 shows the title and makes image2nd INVISIBLE, so it
        // keeps its space.
        if (page2ndImageID > 0) {
            binding.titleTV.visibility = View.GONE
            binding.image2nd.visibility = View.GONE
            val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.image_range_loreal_height))
            binding.imageRange.layoutParams = params
        } else {
            binding.titleTV.visibility = View.VISIBLE
            binding.image2nd.visibility = View.INVISIBLE
        }

        // Webview
        binding.webview.webViewClient = object : WebViewClient() {
            // This overload is also called for failed subresources, not only the main page, so the
            // toast is shown only for the main frame.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                if (request?.isForMainFrame != true) return
                displayContentLoadingErrorToast()
            }

            // Below API M only this overload is called, for the main page alone.
            @Suppress("DEPRECATION")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // On API M and later the default handling of the request-based overload, reached
                // through its super call, also calls this overload for the main frame, so this
                // check keeps one failure from giving two toasts.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    displayContentLoadingErrorToast()
                }
            }
        }

        // Javascript option
        val webSettings = binding.webview.getSettings()
        // Enabled before loadUrl, so scripts run from the first load.
        webSettings.javaScriptEnabled = true

        // here we load the URL
        binding.webview.loadUrl(pageURL)
    }

    private fun displayContentLoadingErrorToast() {
        val message = TranslationUtils.getStringForKey(this, "generic.error.content.loading")
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The close button also ends up here, so both exits use the slide-down animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    companion object {
        /**
         * These keys are written by newIntent and read in onCreate; a change must be made in both
         * places.
         */
        private const val GUIDE_IMAGE_ID = "image"
        private const val GUIDE_COLOR = "color"
        private const val GUIDE_URL = "url"
        private const val GUIDE_2ND_IMAGE_ID = "2ndimage"
        private const val GUIDE_LAFRENCH = "lafrench"
        private const val GUIDE_TUTORIAL = "tutorial"

        @JvmStatic
        fun newIntent(context: Context, url: String, imageID: Int, color: Int): Intent {
            val intent = Intent(context, GuideActivity::class.java)
            intent.putExtra(GUIDE_IMAGE_ID, imageID)
            intent.putExtra(GUIDE_COLOR, color)
            intent.putExtra(GUIDE_URL, url)
            return intent
        }

        @JvmStatic
        fun newIntent(context: Context, url: String, imageID: Int, color: Int, secondImageID: Int): Intent {
            val intent = Intent(context, GuideActivity::class.java)
            intent.putExtra(GUIDE_IMAGE_ID, imageID)
            intent.putExtra(GUIDE_COLOR, color)
            intent.putExtra(GUIDE_URL, url)
            intent.putExtra(GUIDE_2ND_IMAGE_ID, secondImageID)
            return intent
        }

        @JvmStatic
        fun newIntent(context: Context, url: String, imageID: Int, color: Int, secondImageID: Int, isLaFrench: Boolean, isTutorialEnabled: Boolean): Intent {
            val intent = Intent(context, GuideActivity::class.java)
            intent.putExtra(GUIDE_IMAGE_ID, imageID)
            intent.putExtra(GUIDE_COLOR, color)
            intent.putExtra(GUIDE_URL, url)
            intent.putExtra(GUIDE_2ND_IMAGE_ID, secondImageID)
            intent.putExtra(GUIDE_LAFRENCH, isLaFrench)
            intent.putExtra(GUIDE_TUTORIAL, isTutorialEnabled)
            return intent
        }
    }

    // ###############################################################################################
    // Tutorial Aspect

    private fun setSkipButtonListenerForGuide() {
        // Removes the skip view, saves the same viewed flag that onEnded saves, then closes the
        // spotlight.
        skipView.button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                decorViewGroup.removeView(skipView)
                if (pageLafrench) TutorialPreferencesHelper.saveWebviewLaFrenchViewed(this@GuideActivity, true) else TutorialPreferencesHelper.saveWebviewFranchiseViewed(this@GuideActivity, true)

                Spotlight.with(this@GuideActivity)
                        .closeSpotlight()
            }
        })
    }

    /**
     * Must run after the binding is set, because the target is the web view; the skip listener is
     * attached before start so the button works once onStarted adds the skip view.
     */
    fun buildTutorial() {
        skipView.setButtonGravityTopLeft()

        // The text matches the page kind, with the same choice used for the viewed flag.
        val message = if(pageLafrench) TranslationUtils.getStringForKey(this, "tutorial.lafrench.info") else TranslationUtils.getStringForKey(this, "tutorial.technicalguide.info")
        // Highlights the whole web view as a rectangle, with the message centred.
        val target = TutorialSpotlightUtils.buildTarget(this, this, binding.webview, message, TutorialSpotlightUtils.ViewShape.RECTANGLE, TutorialSpotlightUtils.Position.CENTER, TutorialSpotlightUtils.defaultListener)

        setSkipButtonListenerForGuide()
        Spotlight.with(this)
                .setOverlayColor(R.color.transparent_black)
                .setTargets(target)
                .setClosedOnTouchedOutside(true)
                .setOnSpotlightStateListener(object: OnSpotlightStateChangedListener {
                    override fun onStarted() {
                        // The skip view is shown only while the spotlight is active.
                        decorViewGroup.addView(skipView)
                    }

                    override fun onEnded() {
                        // Removes the skip view and saves the viewed flag, so a tutorial that
                        // simply ends also counts as seen.
                        decorViewGroup.removeView(skipView)
                        if (pageLafrench) TutorialPreferencesHelper.saveWebviewLaFrenchViewed(this@GuideActivity, true) else TutorialPreferencesHelper.saveWebviewFranchiseViewed(this@GuideActivity, true)
                    }
                })
                .start()
    }
}
