/*
 * Holds one language's translations in memory and keeps the country and language choice in private
 * shared preferences. onTranslationFileChanged builds a file name from the stored codes and
 * replaces the in-memory map with that file's contents. onTempTranslationFileChanged does the same
 * from codes passed in, without touching the preferences. The companion readers parse the stored
 * JSON again on every call and fall back to a default when nothing is saved. The single instance
 * is built once under a lock.
 */
package com.selverel.loreal.swatchbook.data.language

import android.content.Context
import android.content.res.Configuration
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selverel.loreal.swatchbook.SwatchbookApplication
import com.selverel.loreal.swatchbook.domain.MetalDetoxSettings
import com.selverel.loreal.swatchbook.domain.ShadeCategoryDomain
import java.io.File
import java.util.Locale

/**
 * The chosen country and language, kept in language.properties with the country list they come
 * from, and the translations of that language (filesDir/translations/<country>_<locale>.json, a
 * flat JSON object key -> text) held by the singleton.
 */
class LanguageSetting private constructor() {

    @Volatile
    private var translations: Map<String, String> = emptyMap()

    /**
     * An empty string when the key has no translation, so callers can fall back.
     */
    fun getStringForKey(key: String, allCaps: Boolean): CharSequence {
        // The lookup is exact and case-sensitive. With allCaps the text is uppercased in the root
        // locale, so the result does not depend on the device language.
        val text = translations[key] ?: return ""
        return if (allCaps) text.uppercase(Locale.ROOT) else text
    }

    /**
     * A search key with no translation is kept as it is, so the shade still has a keyword.
     */
    fun getStringForKeyShadeKeywords(key: String, allCaps: Boolean): CharSequence {
        // ifEmpty also keeps the key when the stored translation is itself an empty string.
        return getStringForKey(key, allCaps).ifEmpty { key }
    }

    fun onTranslationFileChanged(context: Context) {
        loadTranslations(context, getFileNameForCurrentLanguage(context))
    }

    /**
     * Shows a picked but not yet validated language; the stored setting is unchanged.
     */
    fun onTempTranslationFileChanged(context: Context, countryCode: String, localeCode: String) {
        loadTranslations(context, getFileNameForLanguage(countryCode, localeCode))
    }

    fun isCountryPresentInList(context: Context, countryCode: String): Boolean {
        return loadCountryList(context).any { it.code == countryCode }
    }

    /**
     * A file not downloaded yet leaves the current translations in place.
     */
    private fun loadTranslations(context: Context, fileName: String) {
        // The file is looked up in the translations folder under filesDir, using the name
        // getFileNameForLanguage builds.
        val file = File(File(context.filesDir, TRANSLATIONS_FOLDER), fileName)
        if (file.exists()) {
            // A read or parse error, or a file whose JSON parses to null, empties the map. Lookups
            // then return an empty result and callers use their fallback until a good file is
            // loaded.
            translations = try {
                Gson().fromJson<Map<String, String>>(file.readText(), object : TypeToken<Map<String, String>>() {}.type)
                    ?: emptyMap()
            } catch (e: Exception) {
                e.printStackTrace()
                emptyMap()
            }
        }
    }

    /**
     * These are the keys in language.properties. LAST_UPDATE is a prefix that the URL completes,
     * giving one entry per downloaded file.
     */
    companion object {
        private const val PREFERENCES_FILE = "language.properties"
        private const val COUNTRY_LIST = "country_list"
        private const val COUNTRY_CODE = "country_code"
        private const val COUNTRY_ID = "country_id"
        private const val LOCALE_CODE = "locale_code"
        private const val LOCALE_ID = "locale_id"
        private const val LOCALE_SETTINGS = "locale_settings"
        private const val LAST_UPDATE = "last_update_"
        private const val TRANSLATIONS_FOLDER = "translations"

        @Volatile
        private var singleton: LanguageSetting? = null

        /**
         * The first call loads the current language's translations when the application is up.
         */
        fun getInstance(): LanguageSetting {
            // The unlocked read is the fast path. The second read inside synchronized stops two
            // threads from both building an instance.
            return singleton ?: synchronized(this) {
                // singleton is assigned only after the translations have loaded, so no other
                // thread gets an instance whose map is still empty. If appContext is still null,
                // nothing is loaded here.
                singleton ?: LanguageSetting().also { setting ->
                    SwatchbookApplication.appContext?.let { setting.onTranslationFileChanged(it) }
                    singleton = setting
                }
            }
        }

        /**
         * Each call looks up the preferences by name. Writes go through apply, which saves to disk
         * in the background.
         */
        private fun prefs(context: Context) = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)

        fun saveCountryList(context: Context, countries: List<CountryInfo>) {
            prefs(context).edit().putString(COUNTRY_LIST, Gson().toJson(countries)).apply()
        }

        fun loadCountryList(context: Context): List<CountryInfo> {
            // When nothing is stored the result is an empty list, so isCountryPresentInList
            // answers false and loadCountryShadeCategories returns an empty list.
            val json = prefs(context).getString(COUNTRY_LIST, null) ?: return emptyList()
            return Gson().fromJson(json, object : TypeToken<List<CountryInfo>>() {}.type)
        }

        fun loadCountryShadeCategories(context: Context, countryCode: String): List<ShadeCategoryDomain> {
            // Takes the first country with a matching code. An unknown country, or one without
            // categories, gives an empty list.
            return loadCountryList(context).firstOrNull { it.code == countryCode }?.shadeCategories ?: emptyList()
        }

        /**
         * Stores the country and locale with their ids, and the locale's own settings.
         */
        fun updateLanguageSetting(context: Context, country: CountryInfo, locale: LocaleInfo) {
            // The whole LocaleInfo is kept as one JSON entry, and every locale getter below reads
            // from that copy, so choosing another locale updates them all together.
            prefs(context).edit()
                .putString(COUNTRY_CODE, country.code)
                .putInt(COUNTRY_ID, country.id)
                .putString(LOCALE_CODE, locale.code)
                .putInt(LOCALE_ID, locale.id)
                .putString(LOCALE_SETTINGS, Gson().toJson(locale))
                .apply()
        }

        fun getCountryCode(context: Context): String = prefs(context).getString(COUNTRY_CODE, null) ?: ""

        fun getLocaleCode(context: Context): String = prefs(context).getString(LOCALE_CODE, null) ?: ""

        /**
         * Ids read 0 when nothing has been saved.
         */
        fun getCountryId(context: Context): Int = prefs(context).getInt(COUNTRY_ID, 0)

        fun getLocaleId(context: Context): Int = prefs(context).getInt(LOCALE_ID, 0)

        private fun getLocaleSettings(context: Context): LocaleInfo? {
            // Parsed again on every call. It is null when no locale was ever saved, and the
            // getters below turn that into their defaults: false for the flags and null for the
            // URLs.
            val json = prefs(context).getString(LOCALE_SETTINGS, null) ?: return null
            return Gson().fromJson(json, LocaleInfo::class.java)
        }

        fun getGaUID(context: Context): String = getLocaleSettings(context)?.gaUID ?: ""

        fun getAccessEnable(context: Context): Boolean = getLocaleSettings(context)?.accessEnable ?: false

        fun getNewsEnable(context: Context): Boolean = getLocaleSettings(context)?.newsEnable ?: false

        fun getAccessUrl(context: Context): String? = getLocaleSettings(context)?.accessUrl

        fun getPrivacyPolicyUrl(context: Context): String? = getLocaleSettings(context)?.urlPrivacyPolicy

        fun getLegalUrl(context: Context): String? = getLocaleSettings(context)?.urlLegal

        fun getTranslationFileUrl(context: Context): String? = getLocaleSettings(context)?.urlTranslationFile

        /**
         * Without stored settings this returns a default MetalDetoxSettings() rather than null.
         */
        fun getMetalDetox(context: Context): MetalDetoxSettings {
            return getLocaleSettings(context)?.let { MetalDetoxSettings.fromLocaleInfo(it) } ?: MetalDetoxSettings()
        }

        /**
         * Joins the country and locale with an underscore, so "FR" and "fr" give "FR_fr.json".
         */
        fun getFileNameForLanguage(countryCode: String, localeCode: String): String = "${countryCode}_$localeCode.json"

        fun getFileNameForCurrentLanguage(context: Context): String {
            return getFileNameForLanguage(getCountryCode(context), getLocaleCode(context))
        }

        /**
         * The Last-Modified date last received for this URL, or null.
         */
        fun getLastUpdate(context: Context, url: String): String? = prefs(context).getString(LAST_UPDATE + url, null)

        fun setLastUpdate(context: Context, url: String, lastModified: String?) {
            // With SharedPreferences, putting a null value removes the key, so getLastUpdate then
            // reads null again.
            prefs(context).edit().putString(LAST_UPDATE + url, lastModified).apply()
        }

        /**
         * Downloads the current language's file in the background; the translations are reloaded
         * once a new file is written.
         */
        fun updateTranslationFile(context: Context) {
            // Nothing is downloaded when no locale is stored or the stored locale has no
            // translation file URL. The download gets the application context, not the caller's.
            getTranslationFileUrl(context)?.let {
                DownloadTranslationFileInteractor(context.applicationContext).execute(it)
            }
        }

        /**
         * Sets both the JVM default locale and this context's resource configuration by editing a
         * copy of the Configuration and applying it. This affects only Android resources; the JSON
         * translations follow onTranslationFileChanged.
         */
        fun updateLanguageConfiguration(context: Context, localeCode: String) {
            val locale = Locale(localeCode)
            Locale.setDefault(locale)
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)
            context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        }
    }
}
