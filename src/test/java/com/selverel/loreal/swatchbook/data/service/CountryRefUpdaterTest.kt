/*
 * Runs the work of CountryRefUpdater once against the server on port 8089, which is started once
 * for the whole class. The test first stores an older France entry as the current choice and
 * writes the country-list URL into the init parameters. It then calls the protected onHandleIntent
 * by reflection on a worker thread, with a ResultReceiver that records the result code. Afterwards
 * the country list, the current locale's tracking id and its translation URL must all match the
 * server's reply, not the older entry.
 */
package com.selverel.loreal.swatchbook.data.service

import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import com.selverel.loreal.swatchbook.SwatchbookApplication
import com.selverel.loreal.swatchbook.data.language.CountryInfo
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.language.LocaleInfo
import com.selverel.loreal.swatchbook.data.local.InitParamDB
import com.selverel.loreal.swatchbook.data.local.database.InitParamsDatabase
import com.selverel.loreal.swatchbook.data.service.result.CountryRefResultReceiver
import com.selverel.standin.server.StandInServer
import kotlin.concurrent.thread
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = SwatchbookApplication::class)
class CountryRefUpdaterTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            StandInServer.start(8089)
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            StandInServer.stop()
        }
    }

    @Test
    fun countryListAndCurrentLocaleComeFromTheServer() {
        val context = RuntimeEnvironment.getApplication()
        // The current choice is fr/fr with settings from an older list.
        val oldFrance = CountryInfo(1, "fr", null, null, false,
            listOf(LocaleInfo(1, "fr", null, "old", null, null, null, null, false, false, false, null, null, false)))
        // Storing this older entry first means the later fr/fr values can only have come from the
        // refresh.
        LanguageSetting.updateLanguageSetting(context, oldFrance, oldFrance.locales[0])
        var result = -1
        // A ResultReceiver built with a null Handler calls onReceiveResult directly on the sending
        // thread, here the worker, so result is set before join() returns.
        val receiver = object : ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                result = resultCode
            }
        }
        // Building the service through Robolectric runs onCreate, which gives an attached instance
        // to invoke the method on.
        val service = Robolectric.buildService(CountryRefUpdater::class.java).create().get()
        // onHandleIntent is not public, so it is made accessible and called directly rather than
        // through startService.
        val onHandleIntent = CountryRefUpdater::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java)
        onHandleIntent.isAccessible = true

        // Room refuses the main thread, as on a device the IntentService runs on its worker thread.
        thread {
            // The row under urlLocale points the updater at the server's countries path. It is
            // written in the same worker, before the call.
            InitParamsDatabase.getInstance(context).initParamsDAO()
                .insertAll(listOf(InitParamDB("urlLocale", StandInServer.baseUrl() + "content/countries")))
            onHandleIntent.invoke(service, Intent().putExtra(CountryRefUpdater.PARAM_RECEIVER, receiver))
        }.join()

        assertEquals(CountryRefResultReceiver.RESULT_CODE_OK, result)
        val countries = LanguageSetting.loadCountryList(context)
        // The order of the countries and of the first country's two locales follows the server's
        // list.
        assertEquals(listOf("fr", "us", "gb"), countries.map { it.code })
        assertEquals(listOf("fr", "en"), countries[0].locales.map { it.code })
        assertEquals("GA-FR-FR", LanguageSetting.getGaUID(context))
        assertEquals(StandInServer.baseUrl() + "content/translations/fr_fr.json", LanguageSetting.getTranslationFileUrl(context))
    }
}
