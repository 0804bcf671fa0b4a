/*
 * Fetches the country list from a URL given per call. An absolute @Url replaces the base URL; a
 * relative one resolves against it.
 */
package com.selverel.loreal.swatchbook.data.remote.request

import com.selverel.loreal.swatchbook.data.language.network.CountryInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface CountryApi {
    @GET
    fun getRefComplete(@Url url: String): Call<List<CountryInfo>>
}
