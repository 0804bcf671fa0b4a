/*
 * Loads event data for the news screen and exposes it as LiveData, along with one-shot UI actions
 * and the user's selections. updateEvents reads the country and locale codes, fetches events
 * through Retrofit asynchronously and, on success, posts the response into a single private
 * source. The animations, launchings and allEvents streams are all mapped from that source, so all
 * three change together after each successful load. A failed call posts a LOAD_ERROR status to
 * apiError and leaves earlier data in place.
 */
package com.selverel.loreal.swatchbook.ui.news

import android.app.Application
import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.ApiStatus
import com.selverel.loreal.swatchbook.data.local.ErrorStatus
import com.selverel.loreal.swatchbook.data.remote.EventRetrofit
import com.selverel.loreal.swatchbook.data.remote.response.EventCategoryNetwork
import com.selverel.loreal.swatchbook.data.remote.response.EventNetwork
import com.selverel.loreal.swatchbook.data.remote.response.EventResponse
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel
import com.selverel.loreal.swatchbook.ui.common.SingleLiveEvent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewsViewModel(application: Application) : BaseViewModel(application) {

    // Actions
    val actionClickCloseFilters = SingleLiveEvent<Void>()
    val actionDisplayTutorial = SingleLiveEvent<Void>()
    val actionBuildTutorial = SingleLiveEvent<View>()

    // Network Error
    val apiError = MutableLiveData<ErrorStatus>()

    // Event API Data
    private val _eventResponse = MutableLiveData<EventResponse>()
    val animations: LiveData<List<EventNetwork>> = Transformations.map(_eventResponse) { it.animations }
    val launchings: LiveData<List<EventCategoryNetwork>> = Transformations.map(_eventResponse) {
        // Categories with no events are dropped, so an empty category never reaches the launchings
        // list.
        it.launchings.filter { category -> category.events.isNotEmpty() }
    }
    /**
     * Flattens every event into one list: animations first, then each launching category's events
     * in category order. Empty categories add nothing here.
     */
    val allEvents: LiveData<List<EventNetwork>> = Transformations.map(_eventResponse) {
        val allEvents: MutableList<EventNetwork> = mutableListOf()
        allEvents.addAll(it.animations)
        it.launchings.forEach { category -> allEvents.addAll(category.events) }
        allEvents.toList()
    }

    // Event selection
    private val _selectedEvent = MutableLiveData<EventNetwork>()
    /**
     * The identity map exposes the private value as a read-only LiveData.
     */
    val selectedEvent = Transformations.map(_selectedEvent) { it }

    // Launching Categories
    private val _selectedCategory = MutableLiveData<EventCategoryNetwork>()
    val selectedCategory = Transformations.map(_selectedCategory) { it }

    fun updateEvents() {
        val countryId = LanguageSetting.getCountryCode(getApplication())
        val languageId = LanguageSetting.getLocaleCode(getApplication())

        val mapHash =
            mapOf("country_id" to countryId, "language_id" to languageId)

        // enqueue does not block. Results arrive later through postValue, which hands the value to
        // the main thread for dispatch.
        EventRetrofit.getEventApi()
            .getEvents(countryId, languageId)
            .enqueue(object : Callback<EventResponse> {
                override fun onFailure(call: Call<EventResponse>, t: Throwable) {
                    Log.e("News", "Failed to retrieve events", t)
                    apiError.postValue(ErrorStatus(ApiStatus.LOAD_ERROR))
                }

                override fun onResponse(
                    call: Call<EventResponse>,
                    response: Response<EventResponse>
                ) {
                    // A successful status with a null body is treated as a load error, the same as
                    // a non-2xx response.
                    if (response.isSuccessful && response.body() != null) {
                        val eventResponse = response.body()!!
                        Log.d("News", "events received: $eventResponse")
                        _eventResponse.postValue(eventResponse)

                    } else {
                        apiError.postValue(ErrorStatus(ApiStatus.LOAD_ERROR))
                    }
                }
            })
    }

    fun selectCategory(categoryNetwork: EventCategoryNetwork) {
        _selectedCategory.postValue(categoryNetwork)
    }

    fun onClickCloseFilters() {
        actionClickCloseFilters.call()
    }

    fun displayTutorial() {
        actionDisplayTutorial.call()
    }

    fun buildTutorial(targetView: View) {
        // postValue delivers on the main thread later. If it is called again before then, only the
        // last view is dispatched.
        actionBuildTutorial.postValue(targetView)
    }

    fun selectEvent(eventNetwork: EventNetwork) {
        _selectedEvent.postValue(eventNetwork)
    }
}
