/*
 * Sends one ODS request to /mechier/getServiceMenus with country_id and locale_id, and parses the
 * data array of the reply into ServiceMenu objects with Gson. onComplete always gets a list: every
 * failure path reports false with an empty list. Callers must therefore read the flag to tell an
 * error apart from a locale with no menus.
 */
package com.selverel.loreal.swatchbook.data.service

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selverel.loreal.swatchbook.domain.ServiceMenu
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
 * The service menus (technical guides) of a country and locale, over ODS.
 */
class ServiceMenuInteractor {

    fun fetchGuides(context: Context, countryId: Int, localeId: Int, onComplete: (isSuccess: Boolean, serviceMenus: List<ServiceMenu>) -> Unit) {
        val odsCall = OdsCall(object : OdsListener {
            override fun onRequestSuccess(response: OdsResponse?, requestId: Int) {
                // Parsing runs in a GlobalScope coroutine on the default dispatcher, and
                // onComplete is called from there rather than from the main thread.
                GlobalScope.launch {
                    try {
                        val menus: List<ServiceMenu> = Gson().fromJson(
                            (response?.data as JSONObject).getJSONArray("data").toString(),
                            object : TypeToken<List<ServiceMenu>>() {}.type)
                        onComplete(true, menus)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        onComplete(false, emptyList())
                    }
                }
            }

            override fun onRequestError(error: OdsError?, response: OdsResponse?, requestId: Int) {
                Log.d("ServiceMenuInteractor", "failed to load service menus with getServiceMenus")
                onComplete(false, emptyList())
            }
        }, OdsRequest().also {
            it.target = "/mechier/getServiceMenus"
            it.addToMap("country_id", countryId)
            it.addToMap("locale_id", localeId)
        })
        OdsManager.getInstance().send(context.applicationContext, arrayOf(odsCall))
    }
}
