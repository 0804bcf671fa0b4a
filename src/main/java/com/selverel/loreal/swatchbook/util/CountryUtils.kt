/*
 * Derives country-specific feature flags and a language tag from the country and locale codes held
 * by LanguageSetting.
 */
package com.selverel.loreal.swatchbook.util

import android.content.Context
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import java.util.Locale

/**
 * Country utils
 *
 * Add the specificity for the country
 *
 */
object CountryUtils {

    fun showLockedFeatures(context: Context): Boolean {
        // True only for country fr with locale fr; any other combination returns false.
        return  LanguageSetting.getCountryCode(context) == "fr" && LanguageSetting.getLocaleCode(context) == "fr"
    }

    fun hasAuthentication(context: Context): Boolean {
        return  LanguageSetting.getCountryCode(context) == "fr" && LanguageSetting.getLocaleCode(context) == "fr"
    }

    fun hideRecommandedShades(context: Context): Boolean {
        return  LanguageSetting.getCountryCode(context) == "us" && LanguageSetting.getLocaleCode(context) == "en"
    }

    fun setSelverelSpecificLanguage(context: Context): String {
        // Brazil gets the fixed "pt_BR_" prefix plus the upper-cased country, giving "pt_BR_BR";
        // elsewhere locale "en" with country "us" gives "en_US".
        return if (LanguageSetting.getCountryCode(context) == "br") {
             "pt_BR_" +  LanguageSetting.getCountryCode(context).toUpperCase(Locale.ROOT)
         } else {
             "${LanguageSetting.getLocaleCode(context)}_${LanguageSetting.getCountryCode(context).toUpperCase(Locale.ROOT)}"
         }
    }

    fun isNewsEnabled(context: Context): Boolean {
        return  LanguageSetting.getNewsEnable(context)
    }

}
