package com.selverel.loreal.swatchbook

import android.app.Application
import android.content.Context
import com.selverel.hairstyles.analytics.AnalyticsTagManager
import com.selverel.hairstyles.locale.LocaleManager
import com.selverel.loreal.swatchbook.data.language.LanguageInterceptor
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.squareup.picasso.Picasso
import io.github.inflationx.viewpump.ViewPump

/**
 * The app's process start: translations, inflation interceptor, image loader, tag container and
 * the try-on module's locale are ready before the first screen.
 */
class SwatchbookApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        // Layout texts are translation keys: the current language's file is loaded before any
        // screen inflates, and the ViewPump interceptor rewords every inflated TextView.
        LanguageSetting.getInstance().onTranslationFileChanged(this)
        ViewPump.init(ViewPump.builder().addInterceptor(LanguageInterceptor).build())
        // Picasso.get() needs this singleton; the instance may already exist when the process
        // creates the application again (tests).
        try {
            Picasso.setSingletonInstance(Picasso.Builder(this).build())
        } catch (e: IllegalStateException) {
        }
        // What the try-on module's own Application does: TryOnActivity reads LocaleManager.
        AnalyticsTagManager.loadTagContainer(this)
        LocaleManager.init(this, null)
    }

    companion object {
        var appContext: Context? = null
    }
}
