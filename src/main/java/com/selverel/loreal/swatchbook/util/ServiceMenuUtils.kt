/*
 * Stores the service menu settings, a display flag plus a country and a language, in one private
 * SharedPreferences file. Each saver opens that file and writes one key with apply, and each
 * getter reads its key back with a default. MenuManager reads the display flag to decide whether
 * the service menu row and its tutorial target exist.
 */
package com.selverel.loreal.swatchbook.util

import android.content.Context
import android.content.SharedPreferences

class ServiceMenuUtils {
    companion object {
        private const val PREFERENCES_DISPLAY_SERVICE_MENU = "display_service_menu"
        /**
         * Despite the extension, this is the SharedPreferences file name; every key below lives in
         * it.
         */
        private const val PREFERENCES_SERVICE_MENU_FILE = "service_menu.properties"
        private const val PREFERENCES_SERVICE_MENU_COUNTRY = "service_menu_country"
        private const val PREFERENCES_SERVICE_MENU_LANGUAGE = "service_menu_language"

        fun saveDisplayServiceMenu(context: Context, value: Boolean) {
            val editor: SharedPreferences.Editor =
                context.getSharedPreferences(PREFERENCES_SERVICE_MENU_FILE, Context.MODE_PRIVATE)
                    .edit()
            editor.putBoolean(PREFERENCES_DISPLAY_SERVICE_MENU, value)
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a read right after this in the same process already sees the new value.
            editor.apply()
        }

        fun isDisplayServiceMenuEnabled(context: Context): Boolean {
            val prefs: SharedPreferences =
                context.getSharedPreferences(PREFERENCES_SERVICE_MENU_FILE, Context.MODE_PRIVATE)
            // False until saveDisplayServiceMenu has stored a value, so the service menu stays
            // hidden by default.
            return prefs.getBoolean(PREFERENCES_DISPLAY_SERVICE_MENU, false)
        }

        fun saveServiceMenuCountry(context: Context, country: String) {
            val editor: SharedPreferences.Editor =
                context.getSharedPreferences(PREFERENCES_SERVICE_MENU_FILE, Context.MODE_PRIVATE)
                    .edit()
            editor.putString(PREFERENCES_SERVICE_MENU_COUNTRY, country)
            editor.apply()
        }

        fun getServiceMenuCountry(context: Context): String? {
            val prefs: SharedPreferences =
                context.getSharedPreferences(PREFERENCES_SERVICE_MENU_FILE, Context.MODE_PRIVATE)
            // Returns an empty string, not null, when no country has been saved.
            return prefs.getString(PREFERENCES_SERVICE_MENU_COUNTRY, "")
        }

        fun saveServiceMenuLanguage(context: Context, language: String) {
            val editor: SharedPreferences.Editor =
                context.getSharedPreferences(PREFERENCES_SERVICE_MENU_FILE, Context.MODE_PRIVATE)
                    .edit()
            editor.putString(PREFERENCES_SERVICE_MENU_LANGUAGE, language)
            editor.apply()
        }

        fun getServiceMenuLanguage(context: Context): String? {
            val prefs: SharedPreferences =
                context.getSharedPreferences(PREFERENCES_SERVICE_MENU_FILE, Context.MODE_PRIVATE)
            // Uses the same empty default as the country getter when no language has been saved.
            return prefs.getString(PREFERENCES_SERVICE_MENU_LANGUAGE, "")
        }
    }
}
