package com.selverel.loreal.swatchbook

import android.app.Application
import android.content.Context

class SwatchbookApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }

    companion object {
        var appContext: Context? = null
    }
}
