/*
 * Shows the skip view during the first spotlight tutorial, then collapses the app bar and chains
 * into the second part.
 */
package com.selverel.loreal.swatchbook.ui.shade

import com.takusemba.spotlight.OnSpotlightStateChangedListener

class FirstPartTutorialListener(private val activity: ShadeDetailActivity): OnSpotlightStateChangedListener {

    override fun onStarted() {
        activity.decorViewGroup.addView(activity.skipView)
    }

    override fun onEnded() {
        activity.decorViewGroup.removeView(activity.skipView)
        activity.binding.appbar?.setExpanded(false, true)
        // Part two starts 300 ms later, letting the animated collapse run first.
        activity.binding.root.postDelayed({
            activity.buildSecondPartTutorial()
        }, 300)
    }

}
