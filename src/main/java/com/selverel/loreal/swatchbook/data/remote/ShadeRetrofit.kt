/*
 * ShadeApi, built on first use over the cached content client.
 */
package com.selverel.loreal.swatchbook.data.remote

import com.selverel.loreal.swatchbook.data.remote.request.ShadeApi

object ShadeRetrofit {
    val shadeApi: ShadeApi by lazy { buildRetrofit(client = contentClient).create(ShadeApi::class.java) }
}
