package com.selverel.loreal.swatchbook.data.remote

import android.content.Context
import com.selverel.loreal.swatchbook.data.remote.request.UserSyncApi
import com.selverel.loreal.swatchbook.util.CacheManager
import com.selverel.loreal.swatchbook.util.HashUtils
import com.selverel.loreal.swatchbook.util.SessionManager
import okhttp3.OkHttpClient

object UserSyncRetrofit {

    /**
     * Each call carries the session's bearer token. A successful GET reply is also kept through
     * CacheManager under its request URL, where the repositories read it back when offline.
     */
    fun getApi(context: Context): UserSyncApi {
        val appContext = context.applicationContext
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
                .header("Authorization", SessionManager.getBearerToken(appContext)).build()
            val response = chain.proceed(request)
            if (request.method == "GET" && response.isSuccessful) {
                CacheManager.writeFile(appContext, HashUtils.hashMD5(request.url.toString()),
                    response.peekBody(Long.MAX_VALUE).string())
            }
            response
        }.build()
        return buildRetrofit(appContext, "api/", client).create(UserSyncApi::class.java)
    }
}
