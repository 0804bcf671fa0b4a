/*
 * UserApi, built on first use against the base URL plus "api/", with a plain client.
 */
package com.selverel.loreal.swatchbook.data.remote

import com.selverel.loreal.swatchbook.data.remote.request.UserApi

object UserRetrofit {
    private val api: UserApi by lazy { buildRetrofit(path = "api/").create(UserApi::class.java) }

    fun getUserApi(): UserApi = api
}
