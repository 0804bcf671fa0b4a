/*
 * Decides the app's language and country once per manager instance, stores the country, and sets
 * the result as the default Locale. Construction takes one of three paths: a locale forced through
 * a private preference, the device country with a few codes remapped, or a network lookup on an IO
 * coroutine that ends by calling the listener. Every path ends in applyLocale, which first forces
 * the country into the supported table, falling back to the last stored country or GB. The
 * companion holds one shared instance, and init must run before getInstance or reinitialize.
 */
package com.selverel.hairstyles.locale

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.squareup.okhttp.HttpUrl
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import org.apache.commons.lang3.ArrayUtils
import org.apache.commons.lang3.StringUtils
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * All detection runs in the init block, so constructing an instance has side effects: preference
 * reads and writes, a change to the default Locale and, on one path, a background network call.
 */
class LocaleManager private constructor(private val context: Context, private val listener: LocaleListener?, private val autoDetect: Boolean) {
	
	companion object {
		
		private const val TAG = "b"
		private var instance: LocaleManager? = null
		
		/**
		 * Throws IllegalStateException with this message while no instance exists; it shares the
		 * companion's lock with init and reinitialize, so the three never interleave.
		 */
		@Synchronized
		fun getInstance(): LocaleManager {
			return checkNotNull(instance) { "Call init() before accessing instance" }
		}
		
		/**
		 * Builds a fresh manager from the old one's context, listener and flag, which reruns all
		 * detection; callers still holding the old instance keep its values.
		 */
		@Synchronized
		fun reinitialize() {
			instance = getInstance().let {
				LocaleManager(it.context, it.listener, it.autoDetect)
			}
		}
		
		/**
		 * Only the first call has effect; later calls with another context or listener are
		 * ignored.
		 */
		@Synchronized
		fun init(context: Context, listener: LocaleListener?) {
			if (instance == null) instance = LocaleManager(context, listener, false)
		}
		
	}
	
	/**
	 * Called from detectCountry on the IO thread after the locale is applied, never on the forced
	 * or autoDetect paths.
	 */
	interface LocaleListener {
		
		fun onLocaleDetected()
		
	}
	
	/**
	 * AtomicReferences because detectCountry writes these on a background thread while getters may
	 * read from others; country stays null until a path sets it.
	 */
	private val country: AtomicReference<String?>
	private val language: AtomicReference<String>
	/**
	 * Keys are the supported countries; the first language in each array is chosen when the
	 * current language is not listed, so BE falls back to nl and CH to de.
	 */
	private val languagesByCountry: MutableMap<String, Array<String>> = HashMap()
	private val trackingIdsByCountry: MutableMap<String, String> = HashMap()
	private var trackingId: String? = null
	
	init {
		languagesByCountry["GB"] = arrayOf("en")
		languagesByCountry["FR"] = arrayOf("fr")
		languagesByCountry["IN"] = arrayOf("en")
		languagesByCountry["IT"] = arrayOf("it")
		languagesByCountry["ES"] = arrayOf("es")
		languagesByCountry["NL"] = arrayOf("nl")
		languagesByCountry["DK"] = arrayOf("en")
		languagesByCountry["NO"] = arrayOf("en")
		languagesByCountry["SE"] = arrayOf("en")
		languagesByCountry["FI"] = arrayOf("en")
		languagesByCountry["US"] = arrayOf("en")
		languagesByCountry["GR"] = arrayOf("el")
		languagesByCountry["TR"] = arrayOf("tr")
		languagesByCountry["PT"] = arrayOf("pt")
		languagesByCountry["DE"] = arrayOf("de")
		languagesByCountry["AU"] = arrayOf("en")
		languagesByCountry["BE"] = arrayOf("nl", "fr")
		languagesByCountry["CN"] = arrayOf("zh")
		languagesByCountry["CH"] = arrayOf("de", "fr")
		languagesByCountry["RU"] = arrayOf("ru")
		languagesByCountry["AE"] = arrayOf("ar")
		languagesByCountry["KZ"] = arrayOf("ar")
		languagesByCountry["QA"] = arrayOf("ar")
		languagesByCountry["BH"] = arrayOf("ar")
		languagesByCountry["KW"] = arrayOf("ar")
		languagesByCountry["OM"] = arrayOf("ar")
		languagesByCountry["CA"] = arrayOf("en")
		languagesByCountry["PL"] = arrayOf("pl")
		languagesByCountry["KR"] = arrayOf("ko")
		languagesByCountry["JP"] = arrayOf("ja")
		languagesByCountry["AR"] = arrayOf("es")
		languagesByCountry["MX"] = arrayOf("es")
		languagesByCountry["CL"] = arrayOf("es")
		languagesByCountry["CO"] = arrayOf("es")
		languagesByCountry["PE"] = arrayOf("es")
		languagesByCountry["CM"] = arrayOf("es")
		languagesByCountry["UY"] = arrayOf("es")
		languagesByCountry["VN"] = arrayOf("vi")
		languagesByCountry["BR"] = arrayOf("pt")
		
		trackingIdsByCountry["DZ"] = "UA-XXXXXXXX-2"
		trackingIdsByCountry["AR"] = "UA-XXXXXXXX-3"
		trackingIdsByCountry["AT"] = "UA-XXXXXXXX-4"
		trackingIdsByCountry["BE"] = "UA-XXXXXXXX-5"
		trackingIdsByCountry["KH"] = "UA-XXXXXXXX-6"
		trackingIdsByCountry["CA"] = "UA-XXXXXXXX-7"
		trackingIdsByCountry["CL"] = "UA-XXXXXXXX-8"
		trackingIdsByCountry["CO"] = "UA-XXXXXXXX-9"
		trackingIdsByCountry["CR"] = "UA-XXXXXXXX-10"
		trackingIdsByCountry["DK"] = "UA-XXXXXXXX-11"
		trackingIdsByCountry["EC"] = "UA-XXXXXXXX-12"
		trackingIdsByCountry["FI"] = "UA-XXXXXXXX-13"
		trackingIdsByCountry["FR"] = "UA-XXXXXXXX-14"
		trackingIdsByCountry["DE"] = "UA-XXXXXXXX-15"
		trackingIdsByCountry["GR"] = "UA-XXXXXXXX-16"
		trackingIdsByCountry["GT"] = "UA-XXXXXXXX-17"
		trackingIdsByCountry["HK"] = "UA-XXXXXXXX-18"
		trackingIdsByCountry["IN"] = "UA-XXXXXXXX-19"
		trackingIdsByCountry["IT"] = "UA-XXXXXXXX-20"
		trackingIdsByCountry["JP"] = "UA-XXXXXXXX-21"
		trackingIdsByCountry["LU"] = "UA-XXXXXXXX-22"
		trackingIdsByCountry["MO"] = "UA-XXXXXXXX-23"
		trackingIdsByCountry["MY"] = "UA-XXXXXXXX-24"
		trackingIdsByCountry["MX"] = "UA-XXXXXXXX-25"
		trackingIdsByCountry["NO"] = "UA-XXXXXXXX-26"
		trackingIdsByCountry["PA"] = "UA-XXXXXXXX-27"
		trackingIdsByCountry["PE"] = "UA-XXXXXXXX-28"
		trackingIdsByCountry["PH"] = "UA-XXXXXXXX-29"
		trackingIdsByCountry["PL"] = "UA-XXXXXXXX-30"
		trackingIdsByCountry["PT"] = "UA-XXXXXXXX-31"
		trackingIdsByCountry["RU"] = "UA-XXXXXXXX-32"
		trackingIdsByCountry["SG"] = "UA-XXXXXXXX-33"
		trackingIdsByCountry["ZA"] = "UA-XXXXXXXX-34"
		trackingIdsByCountry["KR"] = "UA-XXXXXXXX-35"
		trackingIdsByCountry["ES"] = "UA-XXXXXXXX-36"
		trackingIdsByCountry["SE"] = "UA-XXXXXXXX-37"
		trackingIdsByCountry["CH"] = "UA-XXXXXXXX-38"
		trackingIdsByCountry["TW"] = "UA-XXXXXXXX-39"
		trackingIdsByCountry["TH"] = "UA-XXXXXXXX-40"
		trackingIdsByCountry["NL"] = "UA-XXXXXXXX-41"
		trackingIdsByCountry["TN"] = "UA-XXXXXXXX-42"
		trackingIdsByCountry["TR"] = "UA-XXXXXXXX-43"
		trackingIdsByCountry["GB"] = "UA-XXXXXXXX-44"
		trackingIdsByCountry["UY"] = "UA-XXXXXXXX-45"
		trackingIdsByCountry["US"] = "UA-XXXXXXXX-46"
		trackingIdsByCountry["VE"] = "UA-XXXXXXXX-47"
		trackingIdsByCountry["VN"] = "UA-XXXXXXXX-48"
		trackingIdsByCountry["AU"] = "UA-XXXXXXXX-49"
		trackingIdsByCountry["CN"] = "UA-XXXXXXXX-50"
		trackingIdsByCountry["AE"] = "UA-XXXXXXXX-51"
		trackingIdsByCountry["RO"] = "GTM-XXXXXXX"
		trackingIdsByCountry["IN"] = ""
		
		country = AtomicReference()
		language = AtomicReference()
		
		val l: Locale = Locale.getDefault()
		// Initial value from the device country, before any detection; getTrackingId later
		// recomputes it from the manager's country.
		trackingId = trackingIdsByCountry[l.country]
		
		val backdoorCountry:SharedPreferences = context.getSharedPreferences("FORCE_LOCALE_PREF", Context.MODE_PRIVATE)
		val forcedLocale:String? = backdoorCountry.getString("FORCE_LOCALE_PARAM", null)
		
		if (forcedLocale != null)	{
			
			Log.e("~~~~~", "Device " + Locale.getDefault().language)
			Log.e("~~~~~", "Device " + Locale.getDefault().country)
			
			// The stored value must be language and country joined by an underscore, e.g. "fr_BE"
			// gives language fr and country BE; ensureCountry still replaces an unsupported
			// country.
			val back:List<String> = forcedLocale.split("_")
			
			language.set(back[0])
			country.set(back[1])
			
			applyLocale()
			
		} else {
			
			language.set(Locale.getDefault().language)
			
			// Synchronous path: the language stays the device language even when it is not one of
			// that country's languages.
			if (autoDetect) {
				
				country.set(Locale.getDefault().country)
				
				// given at, de -> should all be DE
				country.set(if (country.get() == "AT") "DE" else country.get())
				
				// given es, ar, mx, cl, co, pe, cm, uy -> should all be ES
				country.set(if (country.get() == "AR") "ES" else country.get())
				country.set(if (country.get() == "MX") "ES" else country.get())
				country.set(if (country.get() == "CL") "ES" else country.get())
				country.set(if (country.get() == "CO") "ES" else country.get())
				country.set(if (country.get() == "PE") "ES" else country.get())
				country.set(if (country.get() == "CM") "ES" else country.get())
				country.set(if (country.get() == "UY") "ES" else country.get())
				
				applyLocale()
				
			} else {
				// asynchronously detect the actual country; the listener is notified when detection is complete
				GlobalScope.async(Dispatchers.IO) {
					detectCountry()
				}
			}
			
		}
		
	}
	
	/**
	 * Blocking. Asks the server for a countryCode, falls back to the device country, then to a
	 * supported country, then matches the language to that country before applying and notifying.
	 */
	private fun detectCountry() {
		
		val client = OkHttpClient()
		
		// The server_base_url string resource with the path segment json appended.
		val url:HttpUrl = HttpUrl.parse(context.getString(com.selverel.hairstyles.common.R.string.server_base_url)).newBuilder().addPathSegment("json").build()
		val request:Request = Request.Builder().url(url).build()
		
		try {
			val response = client.newCall(request).execute()
			if (response.isSuccessful) {
				val result = JSONObject(response.body().string()).getString("countryCode")
				// Upper-cased with Locale.US so the device's case rules don't affect it; "fr"
				// becomes "FR", while "FRA" or an empty value leaves country unchanged.
				if ((!StringUtils.isEmpty(result)) && (result.length == 2)) country.set(result.toUpperCase(Locale.US))
			} else {
				// Closed here because it is unread; on success string() consumes the body.
				response.body().close()
			}
		} catch (e: IOException) {
			Log.d(TAG, "api connection failed")
		} catch (e: JSONException) {
			Log.d(TAG, "api data corruption")
		}
		
		// When the service supplied no country, the device country is used.
		if (country.get() == null) {
			country.set(Locale.getDefault().country.toUpperCase(Locale.US))
		}
		
		Log.d(TAG, "real country: " + country.get())
		
		// if the country isn't supported, use the stored one if we have it, else the UK
		if (!languagesByCountry.keys.contains(country.get())) {
			// Example: a detected KH is not a key, so the last stored country is used, or GB if
			// none was stored.
			country.set(if (getStoredCountry() == null) Locale.UK.country else getStoredCountry())
		}
		
		// if the language isn't one of this country's languages, switch to the country's primary language
		if (languagesByCountry[country.get()]?.let{ArrayUtils.contains(it, language.get())} != true) {
			// A null lookup counts as no match. Example: country FR with device language en
			// switches to fr; BE with fr keeps fr.
			language.set(languagesByCountry[country.get()]?.get(0))
		}
		
		Log.d(TAG, "after country: " + country.get())
		
		applyLocale()
		
		// Fires after applyLocale has set the default Locale and stored the country, so getCountry
		// and getLanguage already return the final values.
		listener?.onLocaleDetected()
		
	}
	
	private fun applyLocale() {
		
		// Runs before storing and building the Locale, so both use the corrected country.
		ensureCountry()
		
		// store the detected country
		val locationPrefs = context.getSharedPreferences("LOCATION_PREF", Context.MODE_PRIVATE)
		// Saved asynchronously with apply(); getStoredCountry reads it back as the fallback on a
		// later detection.
		locationPrefs.edit().putString("LOCATION_COUNTRY", country.get()).apply()
		
		// build the locale from the language and country
		val locale = Locale(language.get(), country.get())
		
		// Changes the JVM-wide default, which every later Locale.getDefault call sees, including
		// the device-country reads in a manager built by reinitialize.
		Locale.setDefault(locale)
		
		val config = context.resources.configuration
		config.setLocale(locale)
		context.createConfigurationContext(config)
		
		Log.d(TAG, "Forcing language to: " + language.get() + "_" + country.get())
		
	}
	
	/**
	 * Null until applyLocale has stored a country.
	 */
	private fun getStoredCountry(): String? {
		
		val sp:SharedPreferences = context.getSharedPreferences("LOCATION_PREF", Context.MODE_PRIVATE)
		return sp.getString("LOCATION_COUNTRY", null)
		
	}
	
	private fun ensureCountry() {
		// just in case the default country isn't set
		if (!languagesByCountry.keys.contains(country.get())) {
			country.set(if (getStoredCountry() == null) Locale.UK.country else getStoredCountry())
		}
	}
	
	fun getCountry(): String? {
		// Null on the network path until detectCountry finishes.
		return country.get()
	}
	
	fun getLanguage(): String {
		return language.get()
	}
	
	fun getTrackingId(): String? {
		// Recomputed from the shared instance's country on each call; null while that country is
		// null or has no entry.
		trackingId = trackingIdsByCountry[getInstance().getCountry()]
		return trackingId
	}
	
}
