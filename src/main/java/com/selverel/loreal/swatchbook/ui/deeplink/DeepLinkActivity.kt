/*
 * Receives incoming deep links, rewrites web links into the app's own scheme, and decides where to
 * send them. The checks run in a fixed order. If the app is not launched, the link goes to the
 * splash screen. If content is not downloaded and the link needs it, the intent is saved in
 * DeepLinkManager and moodboards opens. If the target feature is off for the country, moodboards
 * opens. Otherwise the generated delegate dispatches the link, and moodboards opens if that fails.
 * Every path finishes this activity.
 */
package com.selverel.loreal.swatchbook.ui.deeplink

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.airbnb.deeplinkdispatch.DeepLinkHandler
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.moodboards.MoodboardsActivity
import com.selverel.loreal.swatchbook.ui.splash.SplashActivity
import com.selverel.loreal.swatchbook.util.AppDeepLinkModule
import com.selverel.loreal.swatchbook.util.AppDeepLinkModuleLoader

@DeepLinkHandler(AppDeepLinkModule::class)
class DeepLinkActivity : Activity() {

    /**
     * Delegate built from the app's module loader; it matches the intent URI against the
     * registered deep link routes.
     */
    private val deepLinkDelegate: DeepLinkDelegate = DeepLinkDelegate(AppDeepLinkModuleLoader())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("Deeplink", "onCreate activity with intent scheme: ${intent?.data?.scheme}, host: ${intent?.data?.host}, path: ${intent?.data?.path}")

        val dataString = intent.dataString
        if (dataString != null && dataString.startsWith("http")){
            val deeplinkPath = intent.data!!.path?.removePrefix("/")?:""
            val deeplinkQuery = intent.data!!.encodedQuery?.let { "?$it" } ?: ""

            intent.data = Uri.parse("smhpro://$deeplinkPath$deeplinkQuery")
        }

        // Case : app is not launched
        if (!DeepLinkManager.isLaunch) {
            startActivity(
                SplashActivity.newIntent(
                    this,
                    intent
                )
            )
            finish()
            return
        }

        if(!BaseActivity.isContentDownloaded(this) && DeepLinkManager.isDeeplinkNeedContent(
                intent
            ))
        {
            // Case : app is in background, deeplink to feature with a dependency on content
            DeepLinkManager.saveIntent( intent )
            startActivity(MoodboardsActivity.newIntent(this, true))
            finish()
            return
        }

        // The feature is disabled for the country, so the link is not dispatched: moodboards opens,
        // as from the splash screen.
        if(DeepLinkManager.isFeatureUnavailable(this, intent)) {
            startActivity(MoodboardsActivity.newIntent(this))
            finish()
            return
        }

        // Case : app is in background, no dependency on content, dispatch deeplink
        val dispatchResult = deepLinkDelegate.dispatchFrom(this)
        // On success the delegate has already routed the link; on failure moodboards opens as a
        // fallback, and finish runs in both cases.
        if(!dispatchResult.isSuccessful()) {
            Log.e("Deeplink", "Dispatch deeplink failed for uri ${dispatchResult.uriString()}: ${dispatchResult.error()}")
            startActivity(MoodboardsActivity.newIntent(this))
        }
        finish()
    }
}
