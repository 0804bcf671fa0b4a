package com.selverel.hairstyles.pages

import android.content.Intent

/**
 * Interface that defines all possible actions that can take place from each Activity.
 */
interface PageActions {
    /**
     * Event parameters are string key/value pairs; a value may be null, e.g. with no shade picked.
     */
    fun onEventCapture(eventParams: Map<String, String?>)
    fun showNoHairColourDialog()
    fun goToGalleryPage()
    fun startResultActivity(intent: Intent)
}
