/*
 * Runs as an IntentService that downloads the country reference list from a URL stored in the
 * init-params database. It converts each entry to a CountryInfo, saves the list, and refreshes the
 * stored language setting when the current country and locale still exist. The outcome goes back
 * through a ResultReceiver carried in the intent. startService builds that receiver so the
 * callback runs on the main looper. IntentService handles intents one at a time on a worker
 * thread, which is why the network call here can be synchronous.
 */
package com.selverel.loreal.swatchbook.data.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import com.selverel.loreal.swatchbook.data.language.CountryInfo
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.language.network.NetworkCountryInfoConverter
import com.selverel.loreal.swatchbook.data.local.database.InitParamsDatabase
import com.selverel.loreal.swatchbook.data.remote.CountryRetrofit
import com.selverel.loreal.swatchbook.data.service.result.CountryRefResultReceiver

class CountryRefUpdater : IntentService("CountryRefUpdater")
{
    override fun onHandleIntent(intent: Intent?)
    {
        intent?.let { intent ->
            val receiver = intent.getParcelableExtra<ResultReceiver>(PARAM_RECEIVER)

            val dao = InitParamsDatabase.getInstance(applicationContext).initParamsDAO()

            val url = dao.getInitParam("urlLocale")

            // With no URL configured there is nothing to refresh, so the result is reported as OK
            // rather than as an error.
            if (url == null) {
                receiver?.send(CountryRefResultReceiver.RESULT_CODE_OK, Bundle())
                return
            }

            try {
                // execute() blocks until the response arrives, which is acceptable only because
                // onHandleIntent runs off the main thread.
                val response = CountryRetrofit.countryApi.getRefComplete(url).execute()

                if (response.isSuccessful) {
                    // A null body skips saving but still falls through to RESULT_CODE_OK below.
                    response.body()?.let {

                        val countryInfoList: MutableList<CountryInfo> = mutableListOf()

                        for (countryNetwork in it) {
                            countryInfoList.add(NetworkCountryInfoConverter.convertToDomain(countryNetwork))
                        }

                        LanguageSetting.saveCountryList(applicationContext, countryInfoList)

                        val countryCode = LanguageSetting.getCountryCode(applicationContext)

                        // singleOrNull yields null for zero matches and also for two or more, so
                        // duplicate country or locale codes leave the language setting unchanged.
                        countryInfoList.singleOrNull { it.code == countryCode }?.let {
                            val localeCode = LanguageSetting.getLocaleCode(applicationContext)
                            it.locales.singleOrNull { it.code == localeCode }?.let { locale ->
                                LanguageSetting.updateLanguageSetting(applicationContext, it, locale)
                            }
                        }
                    }

                    receiver?.send(CountryRefResultReceiver.RESULT_CODE_OK, Bundle())
                } else {
                    receiver?.send(CountryRefResultReceiver.RESULT_ERROR, Bundle())
                }
            } catch (e: Exception) {
                // Any exception, including one thrown during conversion or saving, is reported as
                // RESULT_ERROR, even if the country list was already saved.
                e.printStackTrace()

                receiver?.send(CountryRefResultReceiver.RESULT_ERROR, Bundle())
            }

        }
    }

        companion object
        {
            fun startService(context: Context, callback : CountryRefResultReceiver.CountryRefResultReceiverCallBack<Int>)
            {
                // Binding the receiver's Handler to the main looper makes the callback run on the
                // main thread, even though the service sends from its worker thread.
                val mServiceReceiver = CountryRefResultReceiver<Int>(Handler(context.mainLooper))
                mServiceReceiver.setReceiver(callback)
                val intent = Intent(context, CountryRefUpdater::class.java)
                intent.putExtra(PARAM_RECEIVER,mServiceReceiver)
                context.startService(intent)
            }


            // This extra key links the receiver put in by startService to the one read back in
            // onHandleIntent.
            const val PARAM_RECEIVER = "receiver"
        }
}
