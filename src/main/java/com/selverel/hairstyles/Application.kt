/*
 * Application start-up that loads the analytics tag container and then initialises LocaleManager
 * with this context.
 */
package com.selverel.hairstyles

import com.selverel.hairstyles.analytics.AnalyticsTagManager
import com.selverel.hairstyles.locale.LocaleManager

class Application : android.app.Application() {
    override fun onCreate() {
        super.onCreate()
        AnalyticsTagManager.loadTagContainer(this)
        LocaleManager.init(this, null)
    }
}
