/*
 * Holds process-wide deep link state and the checks used by DeepLinkActivity. isLaunch follows the
 * process lifecycle through the annotated ON_CREATE and ON_DESTROY handlers, which fire only once
 * this object is added as an observer; until then it stays false. A link that needs downloaded
 * content is kept in savedIntent and later dispatched a single time by dispatchSavedIntent. The
 * feature checks compare the link's host with fixed patterns and with the country settings from
 * LanguageSetting.
 */
package com.selverel.loreal.swatchbook.ui.deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.util.AppDeepLinkModuleLoader

object DeepLinkManager : LifecycleObserver, LifecycleOwner {

    /**
     * Holds at most one pending link; a second save replaces the first.
     */
    var savedIntent: Intent? = null

    var isLaunch = false

    fun saveIntent( intent: Intent? ) {
        savedIntent = intent
    }

    fun isDeeplinkNeedContent( intent: Intent? ): Boolean {

        // Throws when the intent is null or carries no data.
        val urlStr = intent!!.data?.toString()!!

        val deeplinkFormat = "smhpro://to_swatchbook/{idCategory}"
        val deeplinkDependency = deeplinkFormat.substringBeforeLast("/")

        return urlStr.contains(deeplinkDependency)

    }

    fun isFeatureUnavailable(context: Context, deepLinkIntent: Intent): Boolean {
        val currentHost = deepLinkIntent.data?.host

        // A link counts as unavailable only when its host matches one of the three feature
        // patterns and that feature is disabled in the country settings; any other host gives
        // false.
        val status =
            (isHost("smhpro://to_access", currentHost) && !LanguageSetting.getAccessEnable(context))
                    || (isHost("smhpro://to_metaldetox", currentHost) && !LanguageSetting.getMetalDetox(context).isEnabled)
                    || (isHost("smhpro://to_news", currentHost) && !LanguageSetting.getNewsEnable(context))

        Log.d("Deeplink", "is feature unavailable ? $status")

        return status
    }

    private fun isHost(deepLinkPattern: String, currentHost: String?): Boolean {
        val patternUri = Uri.parse(deepLinkPattern)

        val patternHost = patternUri.host

        Log.d("Deeplink", "Current host: $currentHost, pattern host $patternHost")
        return patternHost == currentHost
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner){

        isLaunch = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner){

        isLaunch = false
    }

    override fun getLifecycle(): Lifecycle {
        // Reports the process lifecycle as this object's own lifecycle.
        return ProcessLifecycleOwner.get().lifecycle
    }

    /**
     * Returns false when nothing was saved. The saved intent is cleared, so it is dispatched once.
     */
    fun dispatchSavedIntent(activity: Activity): Boolean {
        savedIntent?.let {
            // The intent is cleared before dispatching, so even a failed dispatch drops the link.
            savedIntent = null
            val dispatchResult = DeepLinkDelegate(AppDeepLinkModuleLoader()).dispatchFrom(activity, it)
            if(!dispatchResult.isSuccessful()) {
                Log.e("Deeplink", "Dispatch deeplink failed for uri ${dispatchResult.uriString()}: ${dispatchResult.error()}")
            }
            // The result mirrors the dispatch, so false also means a saved link failed to
            // dispatch.
            return dispatchResult.isSuccessful()
        }
        return false
    }
}
