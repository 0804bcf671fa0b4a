/*
 * Sends one ODS request to /mechier/getInitParams and copies each key of the reply's data object
 * into the init params database as a key and string value row. Parsing and insertion run in a
 * coroutine, and success is then posted to the main looper. onError, in contrast, is called
 * directly from the ODS error callback. Only the application context is kept by the listener,
 * whatever context the caller passes.
 */
package com.selverel.loreal.swatchbook.data.service

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.selverel.loreal.swatchbook.data.local.InitParamDB
import com.selverel.loreal.swatchbook.data.local.database.InitParamsDatabase
import com.teldatec.ods.OdsCall
import com.teldatec.ods.OdsError
import com.teldatec.ods.OdsListener
import com.teldatec.ods.OdsManager
import com.teldatec.ods.OdsRequest
import com.teldatec.ods.OdsResponse
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Fetches the init params (urlLocale, urlRefComplete, smh_package_name…) and stores them in the
 * init params database; the callback then runs on the main thread.
 */
class InitParamsUpdater {

    interface InitParamsCallback {
        fun onInitParamsSuccess()

        /** The server could not be reached or answered with an error. */
        fun onError() {}
    }

    fun updateInitParams(context: Context, callback: InitParamsCallback?) {
        val appContext = context.applicationContext
        val odsCall = OdsCall(object : OdsListener {
            override fun onRequestSuccess(response: OdsResponse?, requestId: Int) {
                // A null response ends silently, and neither callback method is called.
                if (response == null) {
                    Log.d("InitParamsUpdater", "null response from getInitParams")
                    return
                }
                // Room is not used on the main thread.
                GlobalScope.launch {
                    try {
                        // Expects response.data to be a JSONObject holding a data object; anything
                        // else throws and is only printed, so onInitParamsSuccess is not called.
                        val params = (response.data as JSONObject).getJSONObject("data")
                        // Every value is stored through toString, so numbers, booleans and nested
                        // JSON become their text forms; for example, 3 is stored as "3".
                        val list = params.keys().asSequence().map { InitParamDB(it, params.get(it).toString()) }.toList()
                        InitParamsDatabase.getInstance(appContext).initParamsDAO().insertAll(list)
                        Handler(Looper.getMainLooper()).post { callback?.onInitParamsSuccess() }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onRequestError(error: OdsError?, response: OdsResponse?, requestId: Int) {
                Log.d("InitParamsUpdater", "failed to load init params with getInitParams")
                callback?.onError()
            }
        }, OdsRequest().also {
            it.target = "/mechier/getInitParams"
        })
        OdsManager.getInstance().send(appContext, arrayOf(odsCall))
    }
}
