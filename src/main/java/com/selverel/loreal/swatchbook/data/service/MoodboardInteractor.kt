/*
 * Both public fetches share one generic fetch. It sends an ODS request with country_id and
 * locale_id to a target, then parses the data array of the reply with Gson into the given list
 * type. onComplete gets true with the list on success, or false with null on a request error or
 * any parse failure. The success path calls onComplete from a GlobalScope coroutine and the error
 * path calls it from the ODS callback, so callers cannot count on a particular thread.
 */
package com.selverel.loreal.swatchbook.data.service

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selverel.loreal.swatchbook.domain.Board
import com.selverel.loreal.swatchbook.domain.CategoryBoard
import com.teldatec.ods.OdsCall
import com.teldatec.ods.OdsError
import com.teldatec.ods.OdsListener
import com.teldatec.ods.OdsManager
import com.teldatec.ods.OdsRequest
import com.teldatec.ods.OdsResponse
import java.lang.reflect.Type
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The corporate boards of a country and locale, over ODS.
 */
class MoodboardInteractor {

    fun fetchCategoryMoodboards(context: Context, countryId: Int, localeId: Int, onComplete: (isSuccess: Boolean, categoryBoards: List<CategoryBoard>?) -> Unit) {
        // The anonymous TypeToken subclass keeps List<CategoryBoard> at runtime, which Gson needs
        // to build the elements; inside fetch, T alone is erased.
        fetch(context, "/mechier/getCategoryMoodboards", countryId, localeId, object : TypeToken<List<CategoryBoard>>() {}.type, onComplete)
    }

    fun fetchMoodboards(context: Context, countryId: Int, localeId: Int, onComplete: (isSuccess: Boolean, boards: List<Board>?) -> Unit) {
        fetch(context, "/mechier/getMoodboards", countryId, localeId, object : TypeToken<List<Board>>() {}.type, onComplete)
    }

    private fun <T> fetch(context: Context, target: String, countryId: Int, localeId: Int, type: Type, onComplete: (Boolean, List<T>?) -> Unit) {
        val odsCall = OdsCall(object : OdsListener {
            override fun onRequestSuccess(response: OdsResponse?, requestId: Int) {
                GlobalScope.launch {
                    try {
                        // A null response makes the cast throw, which also ends as
                        // onComplete(false, null); an empty data array gives true with an empty
                        // list.
                        val list: List<T> = Gson().fromJson((response?.data as JSONObject).getJSONArray("data").toString(), type)
                        onComplete(true, list)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        onComplete(false, null)
                    }
                }
            }

            override fun onRequestError(error: OdsError?, response: OdsResponse?, requestId: Int) {
                Log.d("MoodboardInteractor", "failed to load moodboards with $target")
                onComplete(false, null)
            }
        }, OdsRequest().also {
            it.target = target
            it.addToMap("country_id", countryId)
            it.addToMap("locale_id", localeId)
        })
        OdsManager.getInstance().send(context.applicationContext, arrayOf(odsCall))
    }
}
