/*
 * Fetches shade reference data and availability from a URL given at call time, since neither @GET
 * carries its own path.
 */
package com.selverel.loreal.swatchbook.data.remote.request

import com.selverel.loreal.swatchbook.data.remote.response.Availability
import com.selverel.loreal.swatchbook.data.remote.response.ReferentielData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface ShadeApi {
    @GET
    fun getRefComplete(@Url url: String): Call<ReferentielData>

    @GET
    fun getRefAvailability(@Url url: String): Call<List<Availability>>
}
