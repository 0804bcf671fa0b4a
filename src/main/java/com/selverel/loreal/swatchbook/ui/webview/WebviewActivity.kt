/*
 * Displays one web page in a WebView under a title, with a close button that leaves through a
 * slide-down animation. The title and URL come from the extras written by newIntent or, on a
 * deep-link launch, from the language setting's access URL. setupViews reads both fields, so it
 * must run only after they are assigned. It installs a toast-showing error handler, enables
 * JavaScript and starts the load.
 */
package com.selverel.loreal.swatchbook.ui.webview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.databinding.ActivityWebviewBinding
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.util.TranslationUtils

/**
 * Shows a web view for a given URL.
 * PDFs are shown through the Google Docs viewer.
 */
class WebviewActivity : BaseActivity() {

    private lateinit var binding: ActivityWebviewBinding

    lateinit var pageTitle: String
    lateinit var pageURL: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A deep-link launch ignores the title and URL extras; newIntent never sets this flag, so
        // its intents take the else branch.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            redirectToAccessWebview()
            setupActions()
        } else {
            pageTitle = intent.getStringExtra(WV_TITLE) ?: ""
            pageURL = intent.getStringExtra(WV_URL) ?: ""

            setupViews()
            setupActions()
        }
    }

    private fun setupActions() {
        binding.btnCloseSettings.setOnClickListener {
            onBackPressed()
        }
    }

    fun setupViews() {
        binding.titleTV.text = pageTitle

        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            /**
             * Default : fired whenever an error occurs and network resources fail to load.
             */
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // The framework's default implementation forwards main-frame errors to the
                // deprecated overload below, whose SDK check stops a second toast on M and later.
                super.onReceivedError(view, request, error)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On M and later, only a failed host lookup of the page itself warns the user;
                    // failing sub-resources such as images stay silent.
                    if (request?.isForMainFrame == true && error?.errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                        displayContentLoadingErrorToast()
                    }
                } else {
                    displayContentLoadingErrorToast()
                }
            }

            @Suppress("DEPRECATION")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // Below M, every error reaching this overload shows the toast, whatever its code.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    displayContentLoadingErrorToast()
                }
            }
        }
        binding.webview.settings.javaScriptEnabled = true
        // The .pdf check is case-sensitive: a URL ending in .pdf is appended to the viewer's url
        // parameter, while one ending in .PDF is loaded directly.
        binding.webview.loadUrl(
            if (pageURL.endsWith(".pdf")) "http://docs.google.com/gview?embedded=true&url=" + pageURL
            else pageURL
        )
    }


    private fun displayContentLoadingErrorToast() {
        Toast.makeText(
            this@WebviewActivity,
            TranslationUtils.getStringForKey(this@WebviewActivity, "generic.error.content.loading"),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun redirectToAccessWebview() {
        // When no access URL is available, nothing is assigned and setupViews is not called, so
        // the web view stays empty.
        LanguageSetting.getAccessUrl(this@WebviewActivity)?.let { url: String ->
            pageTitle = TranslationUtils.getStringForKey(this@WebviewActivity, "homepage.settings.access")
            pageURL = url
            setupViews()
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super so the slide-down exit animation replaces the default one for this
        // finish; the close button goes through here too.
        overridePendingTransition(R.anim.hold,R.anim.slide_out_down)
    }

    companion object {
        private const val TAG = "WebviewActivity"

        private const val WV_TITLE = "title"
        private const val WV_URL = "url"

        @JvmStatic
        fun newIntent(context: Context, title: String, url: String): Intent {
            return Intent(context, WebviewActivity::class.java).apply {
                putExtra(WV_TITLE, title)
                putExtra(WV_URL, url)
            }
        }
    }
}
