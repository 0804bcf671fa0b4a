/*
 * Declares the Retrofit calls behind the registration form. Salons are listed with free query
 * filters or created from a Salon body, and channels are listed by query. The opt-in text is
 * fetched per country and locale. Each method returns a Call that the caller must enqueue or
 * execute.
 */
package com.selverel.loreal.swatchbook.data.remote.request

import com.selverel.loreal.swatchbook.data.local.Salon
import com.selverel.loreal.swatchbook.data.remote.response.ChannelNetwork
import com.selverel.loreal.swatchbook.data.remote.response.OptinNetwork
import com.selverel.loreal.swatchbook.data.remote.response.SalonNetwork
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Registration form data, relative to <server>/api/.
 */
interface FormApi {
    @GET("salons")
    fun getSalons(@QueryMap params: Map<String, String>): Call<List<SalonNetwork>>

    @POST("salons")
    fun postSalons(@Body salon: Salon): Call<SalonNetwork>

    @GET("channels")
    fun getChannelsByCountry(@QueryMap params: Map<String, String>): Call<List<ChannelNetwork>>

    /**
     * Both values are placed in the path in this order, so country comes first.
     */
    @GET("optins/{country}/{locale}")
    fun getOptinByCountry(@Path("country") country: String, @Path("locale") locale: String): Call<OptinNetwork>
}
