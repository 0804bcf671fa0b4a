package com.selverel.loreal.swatchbook.util

import android.content.Context

import com.selverel.loreal.swatchbook.data.language.LanguageSetting

import java.util.Locale

object TranslationUtils {

    fun getStringForKey(context: Context, key: String): String {
        return getStringForKey(context, key, false)
    }

    fun getStringForKey(context: Context, key: String, allCaps: Boolean): String {
        // Look for translation in our language bundle
        var translation =
            LanguageSetting.getInstance().getStringForKey(key, allCaps).toString()

        // Look for translation in the native bundle
        if (translation.isEmpty()) {
            val nativeTranslation =
                context.resources.getIdentifier(key, "string", context.packageName)

            if (nativeTranslation > 0) {
                translation = context.resources.getString(nativeTranslation)
            }
        }

        // Default to key if no translation is found
        if (translation.isEmpty()) {
            translation = key
        }

        // Make all uppercase
        if (allCaps) {
            translation = translation.uppercase(Locale.ROOT)
        }

        return translation
    }

}
