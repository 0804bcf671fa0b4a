/*
 * Maps each ApiStatus to a translation key and returns that key's text in the current language.
 */
package com.selverel.loreal.swatchbook.data.local

import android.content.Context
import com.selverel.loreal.swatchbook.util.TranslationUtils

/**
 * Status posted by repositories and view models; screens show getMessage in a toast.
 */
class ErrorStatus(val status: ApiStatus) {

    fun getMessage(context: Context): String? {
        // The when covers every constant, so a new ApiStatus value will not compile until it has a
        // key. NO_INTERNET and API_ERROR share one message.
        val key = when (status) {
            ApiStatus.SAVED -> "moodboard.savein.confirm"
            ApiStatus.LOAD_ERROR -> "generic.error.content.loading"
            ApiStatus.NO_INTERNET, ApiStatus.API_ERROR -> "error.service.unavailable"
        }
        return TranslationUtils.getStringForKey(context, key)
    }

    override fun toString(): String {
        return "ErrorStatus(status=$status)"
    }
}
