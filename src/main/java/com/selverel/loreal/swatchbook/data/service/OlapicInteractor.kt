/*
 * Requests Olapic media for one id through the ODS manager and hands domain objects to a callback.
 * One OdsCall pairs a request for the getOlapic target with a listener. On success, the media
 * array is parsed with Gson inside a coroutine. The error callback reports false with a null list.
 */
package com.selverel.loreal.swatchbook.data.service

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selverel.loreal.swatchbook.data.network.converter.NetworkOlapicMediaConverter
import com.selverel.loreal.swatchbook.domain.OlapicMedia
import com.teldatec.ods.OdsCall
import com.teldatec.ods.OdsError
import com.teldatec.ods.OdsListener
import com.teldatec.ods.OdsManager
import com.teldatec.ods.OdsRequest
import com.teldatec.ods.OdsResponse
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import com.selverel.loreal.swatchbook.data.network.OlapicMedia as NetworkOlapicMedia

class OlapicInteractor {

    /**
     * The default onComplete is a no-op, so callers may ignore the result. It gets true only after
     * the whole media array has been parsed and converted.
     */
    fun fetchArticles(context: Context, id: String, onComplete: (isSuccess: Boolean, olapicMedia: List<OlapicMedia>?) -> Unit = { _, _ -> }) {
        val odsCall = OdsCall(object : OdsListener {
            override fun onRequestSuccess(response: OdsResponse?, requestId: Int) {
                if (response == null) {
                    Log.d("OlapicInteractor", "null response from getOlapic")
                    onComplete(false, null)
                    return
                }
                // Parsing and the success callback run in GlobalScope.launch. As a result,
                // onComplete runs on a coroutine dispatcher thread, not on the thread that
                // delivered the response.
                GlobalScope.launch {
                    val myJSONRes = response.data as JSONObject
                    try {
                        // The media list sits at data._embedded.media. The anonymous TypeToken
                        // keeps the List element type that erasure would drop, so Gson builds
                        // NetworkOlapicMedia items.
                        val media: List<NetworkOlapicMedia> = Gson().fromJson(
                                myJSONRes.getJSONObject("data").getJSONObject("_embedded").getJSONArray("media").toString(),
                                object: TypeToken<List<NetworkOlapicMedia>>(){}.getType())
                        onComplete(true, media.map { NetworkOlapicMediaConverter.convertToDomain(it) })
                    } catch (e: JSONException) {
                        // A JSONException is printed, and onComplete reports failure. The same
                        // holds for a null response.
                        e.printStackTrace()
                        onComplete(false, null)
                    }
                }
            }

            override fun onRequestError(error: OdsError?, response: OdsResponse?, requestId: Int) {
                Log.d("OlapicInteractor", "failed to load olapics articles with getOlapic")
                onComplete(false, null)
            }
        }, OdsRequest().also {
            it.target = "/mechier/getOlapic"
            it.addToMap("id_olapic", id)
        })
        // The application context is passed rather than the caller's, and the single call is sent
        // as a one-element array.
        OdsManager.getInstance().send(context.applicationContext, arrayOf(odsCall))
    }


}
