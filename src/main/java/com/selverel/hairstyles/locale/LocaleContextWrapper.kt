/*
 * Builds a context whose configuration carries a chosen locale and wraps it in this ContextWrapper
 * subclass; withLocale is the only way to get one.
 */
package com.selverel.hairstyles.locale

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import java.util.Locale

class LocaleContextWrapper(base: Context) : ContextWrapper(base) {
	
    companion object {
		
	fun withLocale(context: Context, locale: Locale?): LocaleContextWrapper {
	    val res: Resources = context.resources
	    val config: Configuration = res.configuration
	    val newContext: Context
	    // From API 24 the locale is also installed as the process-wide default LocaleList and as
	    // the configuration's locale list; lower levels set only the single locale.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			config.setLocale(locale)
			val localeList = LocaleList(locale)
			LocaleList.setDefault(localeList)
			config.setLocales(localeList)
			newContext = context.createConfigurationContext(config)
	    } else {
			config.setLocale(locale)
			newContext = context.createConfigurationContext(config)
	    }
	    return LocaleContextWrapper(newContext)
	}
	
    }
	
}
