package com.selverel.hairstyles.pages

import android.content.Intent

/**
 * Interface that defines all possible actions that can take place from each Activity.
 */
interface PageActions {
    /**
     * Event parameters are plain string key/value pairs.
     */
    fun onEventCapture(eventParams: Map<String, String>)
    fun showNoHairColourDialog()
    fun goToGalleryPage()
    fun startResultActivity(intent: Intent)
}
