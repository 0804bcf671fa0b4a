/*
 * CountryApi, built on first use over the cached content client, with no path.
 */
package com.selverel.loreal.swatchbook.data.remote

import com.selverel.loreal.swatchbook.data.remote.request.CountryApi

object CountryRetrofit {
    val countryApi: CountryApi by lazy { buildRetrofit(client = contentClient).create(CountryApi::class.java) }
}
