/*
 * Launches the app from its launcher on a fresh install through AppHost, then checks that the
 * settled screen is the country list showing the server's countries.
 */
package com.selverel.loreal.swatchbook

import com.selverel.loreal.swatchbook.ui.country.CountryActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val host = AppHost()

    @Before
    fun setUp() = host.start()

    @After
    fun tearDown() = host.stop()

    @Test
    fun freshInstallReachesTheCountryListOfTheServer() {
        // launch follows the app for up to ten seconds of looper time and returns the last screen
        // it opened.
        val screen = host.launch()
        assertTrue(screen.activity is CountryActivity)
        // The texts are passed as the failure message, so a miss shows what was visible.
        assertTrue(screen.texts.toString(), screen.texts.containsAll(listOf("France", "United States", "United Kingdom")))
    }
}
