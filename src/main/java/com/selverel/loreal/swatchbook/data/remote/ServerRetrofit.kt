package com.selverel.loreal.swatchbook.data.remote

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.SwatchbookApplication
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Every holder reaches the one server named by the server_base_url setting; path is added to it.
 */
internal fun buildRetrofit(
    context: Context = SwatchbookApplication.appContext!!,
    path: String = "",
    client: OkHttpClient = OkHttpClient(),
    gson: Gson = Gson()
): Retrofit = Retrofit.Builder()
    .baseUrl(context.getString(R.string.server_base_url) + path)
    .client(client)
    // Scalars first: plain String parts (an upload's height and width) go as text, not as JSON.
    .addConverterFactory(ScalarsConverterFactory.create())
    .addConverterFactory(GsonConverterFactory.create(gson))
    // Callbacks on the main thread, as Retrofit does by itself on a device (under Robolectric it
    // does not see Android and would call back on OkHttp's threads).
    .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
    .build()

/**
 * The content downloads share one HTTP cache, so a repeated download can be answered from it and
 * callers tell a fresh reply by its networkResponse.
 */
internal val contentClient: OkHttpClient by lazy {
    val context = SwatchbookApplication.appContext!!
    OkHttpClient.Builder().cache(Cache(File(context.cacheDir, "http"), 20L * 1024 * 1024)).build()
}
