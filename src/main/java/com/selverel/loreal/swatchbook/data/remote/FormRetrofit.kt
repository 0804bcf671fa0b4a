/*
 * FormApi, built on first use against the base URL plus "api/", with a plain client.
 */
package com.selverel.loreal.swatchbook.data.remote

import com.selverel.loreal.swatchbook.data.remote.request.FormApi

object FormRetrofit {
    private val api: FormApi by lazy { buildRetrofit(path = "api/").create(FormApi::class.java) }

    fun getFormApi(): FormApi = api
}
