/*
 * Fetches the complete shade reference data from the URL stored as the init parameter
 * "urlRefComplete" and writes brands, families, shades and shade-to-colour links into the shade
 * database. The companion starts the service with a ResultReceiver that posts to the main looper.
 * onHandleIntent runs on the worker thread and makes a synchronous Retrofit call. It reports
 * RESULT_CODE_OK when no URL is stored or the call succeeds, and RESULT_ERROR on an unsuccessful
 * response or any exception.
 */
package com.selverel.loreal.swatchbook.data.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.data.local.FamilyDB
import com.selverel.loreal.swatchbook.data.local.ShadeDB
import com.selverel.loreal.swatchbook.data.local.ShadeFamilyColorDB
import com.selverel.loreal.swatchbook.data.local.database.InitParamsDatabase
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.remote.ShadeRetrofit
import com.selverel.loreal.swatchbook.data.remote.response.ReferentielData
import com.selverel.loreal.swatchbook.data.service.result.ShadeRefResultReceiver

import retrofit2.Response

class ShadeRefUpdater : IntentService("ShadeRefUpdater") {

    companion object {
        val PARAM_RECEIVER = "receiver"

        /**
         * The callback is attached to a receiver whose Handler uses the main looper, so it runs on
         * the main thread.
         */
        fun startService(context: Context, callback : ShadeRefResultReceiver.ShadeRefResultReceiverCallBack<Int>) {
            val receiver = ShadeRefResultReceiver<Int>(
                Handler(context.mainLooper)
            )
            receiver.setReceiver(callback)
            context.startService(Intent(context, ShadeRefUpdater::class.java).apply {
                putExtra(PARAM_RECEIVER, receiver)
            })
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        intent?. let {
            // The receiver is nullable, so an intent without it still runs the update but reports
            // nothing.
            val receiver = it.getParcelableExtra<ResultReceiver>(PARAM_RECEIVER)

            val initParam = InitParamsDatabase.getInstance(applicationContext).initParamsDAO().getInitParam("urlRefComplete")
            // A missing URL means there is nothing to fetch, and this counts as success.
            if(initParam == null) {
                receiver?.send(ShadeRefResultReceiver.RESULT_CODE_OK, Bundle())
                return
            }
            try {
                val response: Response<ReferentielData> = ShadeRetrofit.shadeApi.getRefComplete(initParam).execute()
                if(response.isSuccessful) {
                    val rawResponse = response.raw().networkResponse
                    // In OkHttp, networkResponse is null when the answer came only from the cache,
                    // and a revalidated cached answer carries 304. Keywords are cleared only after
                    // a fresh 200 from the network.
                    if(rawResponse != null && rawResponse.code == 200) {
                        ShadeDatabase.getInstance(applicationContext).shadeDAO().deleteAllShadeKeywords()
                    }

                    // A null body skips every write but still reports RESULT_CODE_OK.
                    val refResponse = response.body()
                    refResponse?. let {
                        ShadeDatabase.getInstance(applicationContext).shadeDAO()
                            .setBrands(it.brands.map {b ->
                                BrandDB(b.name, b.color, b.order)
                            })

                        ShadeDatabase.getInstance(applicationContext).shadeDAO()
                            .setFamilies(it.families.map {f ->
                                FamilyDB(f.name, f.order)
                            })

                        ShadeDatabase.getInstance(applicationContext).shadeDAO()
                            .setShades(it.shades.map {f ->
                                ShadeDB(f.id, f.baseLevel, f.image, f.range, f.name,
                                    if("" == f.shadeNumber) null else f.shadeNumber, f.familyColors, f.recommandation, f.shadeInfo,
                                    f.isLight, f.idStream, if(f.tones.isNotEmpty()) ArrayList(f.tones.sortedBy { it.priority }) else f.tones, f.searchKey)
                            })

                        // Each shade gets one row per comma-separated colour, so familyColors
                        // "red,copper" on shade 12 yields the rows (12, red) and (12, copper).
                        ShadeDatabase.getInstance(applicationContext).shadeDAO()
                            .setShadeFamilies(it.shades.flatMap {shade ->
                                shade.familyColors.split(",").map {color ->
                                    ShadeFamilyColorDB(null, shade.id, color)
                                }
                            })
                    }
                    receiver?.send(ShadeRefResultReceiver.RESULT_CODE_OK, Bundle())
                } else {
                    receiver?.send(ShadeRefResultReceiver.RESULT_ERROR, Bundle())
                }
            } catch (e: Exception) {
                // Network, parsing and database failures all end with RESULT_ERROR, and writes
                // made by earlier DAO calls are not undone here.
                e.printStackTrace()
                receiver?.send(ShadeRefResultReceiver.RESULT_ERROR, Bundle())
            }
        }
    }
}
