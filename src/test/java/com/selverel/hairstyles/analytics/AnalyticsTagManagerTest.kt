/*
 * Loads the tag container through AnalyticsTagManager, runs what the load posted to the main
 * looper, then searches Robolectric's captured logs for the container failure line.
 */
package com.selverel.hairstyles.analytics

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AnalyticsTagManagerTest {
    @Test
    fun containerLoadThroughTheTagManagerStandInReportsNoContainer() {
        AnalyticsTagManager.loadTagContainer(RuntimeEnvironment.getApplication())
        // Robolectric's paused main looper runs nothing until idled, so skipping this would read
        // the logs before any posted result runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowLog.getLogsForTag("GTM Container").any { it.msg == "failure loading container" })
    }
}
