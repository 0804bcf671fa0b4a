/*
 * Events for a country and language: ids "FR" and "fr" request events/FR/fr under the api/ path
 * that EventRetrofit adds to the base URL.
 */
package com.selverel.loreal.swatchbook.data.remote.request

import com.selverel.loreal.swatchbook.data.remote.response.EventResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface EventApi {
    @GET("events/{country}/{language}")
    fun getEvents(@Path("country") countryId: String, @Path("language") languageId: String): Call<EventResponse>
}
