/*
 * Shows the skip view during the second spotlight tutorial, then scrolls the page to the bottom
 * and chains into the third part.
 */
package com.selverel.loreal.swatchbook.ui.shade

import android.view.View
import com.takusemba.spotlight.OnSpotlightStateChangedListener

class SecondPartTutorialListener(private val activity: ShadeDetailActivity): OnSpotlightStateChangedListener {

    override fun onStarted() {
        activity.decorViewGroup.addView(activity.skipView)
    }

    override fun onEnded() {
        activity.decorViewGroup.removeView(activity.skipView)
        activity.binding.scrollView?.fullScroll(View.FOCUS_DOWN)
        // Part three starts 200 ms later, so the jump to the bottom comes first.
        activity.binding.root.postDelayed({
            activity.buildThirdPartTutorial()
        }, 200)
    }

}
