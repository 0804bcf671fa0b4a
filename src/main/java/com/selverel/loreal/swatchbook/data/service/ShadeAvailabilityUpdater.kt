/*
 * Refreshes stored shade availability for the app's current country and locale in the background.
 * startService captures both codes as extras at call time. onHandleIntent resolves them against
 * the loaded country list to find the colors URL, fetches it with a blocking Retrofit call and
 * stores the rows through the shade DAO. IntentService handles one intent at a time on its worker
 * thread, so the blocking call is allowed there.
 */
package com.selverel.loreal.swatchbook.data.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.util.Log
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.CountryShadeAvailabilityDB
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.remote.ShadeRetrofit

class ShadeAvailabilityUpdater: IntentService("ShadeAvailabilityUpdater"){

    companion object {

        const val EXTRA_COUNTRY = "country"
        const val EXTRA_LOCALE = "locale"

        fun startService(context: Context) {
            val intent = Intent(context, ShadeAvailabilityUpdater::class.java)
            intent.putExtra(EXTRA_LOCALE, LanguageSetting.getLocaleCode(context))
            intent.putExtra(EXTRA_COUNTRY, LanguageSetting.getCountryCode(context))
            context.startService(intent)
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        //get country locale
        val country = intent?.extras?.getString(EXTRA_COUNTRY)
        val locale = intent?.extras?.getString(EXTRA_LOCALE)


        // Both extras are required. A null intent, or one missing either code, does nothing.
        if(country == null || locale == null) {
            return
        }

        //check country and locale availability url
        val countryLocaleInfo = LanguageSetting.loadCountryList(applicationContext).flatMap { countryInfo ->
            countryInfo.locales.map { Pair(countryInfo, it)
            } }.firstOrNull { it.first.code == country && it.second.code == locale} ?: return

        // The country and locale must appear in the loaded list, or nothing is fetched. That call is
        // outside the try.
        val url = countryLocaleInfo.second.urlColors

        //if url -> fetch availability and set data to room
        if(url != null) {

            try {
                Log.d("ShadeAvailability", "start update shades availability from url : $url")

                val shadeRoomDB = ShadeDatabase.getInstance(applicationContext)
                val shadeDao = shadeRoomDB.shadeDAO()

                val response = ShadeRetrofit.shadeApi.getRefAvailability(url).execute()
                if(response.isSuccessful) {
                    // Shade keywords are cleared only when the reply came from the network with
                    // code 200. A reply served entirely from OkHttp's cache has a null
                    // networkResponse, so the keywords are kept.
                    if (response.raw().networkResponse != null && response.raw().networkResponse?.code == 200) {
                        shadeDao.deleteAllShadeKeywords()
                    }
                    // A null body maps to an empty list, which is still written with
                    // setCountryAvailability for this country and locale.
                    val availability = response.body()?.map {
                        CountryShadeAvailabilityDB(
                                country = country,
                                locale = locale,
                                shadeId = it.shadeId,
                                brandUrl = it.urlBrand,
                                endDate = it.newStatusEndDate

                        )
                    } ?: emptyList()
                    shadeDao.setCountryAvailability(country, locale, availability)
                }
            }catch (e: Exception) {
                // Any exception from the database, the request or the mapping is printed and
                // swallowed, and the intent ends without a retry.
                e.printStackTrace()
            }
        }
    }

}
