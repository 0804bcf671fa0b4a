/*
 * EventApi, built on first use against the base URL plus "api/", with a plain client.
 */
package com.selverel.loreal.swatchbook.data.remote

import com.selverel.loreal.swatchbook.data.remote.request.EventApi

object EventRetrofit {
    private val api: EventApi by lazy { buildRetrofit(path = "api/").create(EventApi::class.java) }

    fun getEventApi(): EventApi = api
}
