/*
 * Builds the metal detox feature settings from a LocaleInfo, copying its flags and content URL and
 * turning the URL's type string into a ContentType.
 */
package com.selverel.loreal.swatchbook.domain

import com.selverel.loreal.swatchbook.data.language.LocaleInfo

data class MetalDetoxSettings(
        val isEnabled: Boolean = false,
        val contentUrl: String? = null,
        val contentUrlType: ContentType = ContentType.WEBVIEW,
        val displayNew: Boolean = false
) {
    companion object {
        fun fromLocaleInfo(locale: LocaleInfo): MetalDetoxSettings {
            return MetalDetoxSettings(
                    isEnabled = locale.metalDetoxEnable,
                    contentUrl = locale.metalDetoxContentUrl,
                    contentUrlType = convertContentType(locale.metalDetoxContentUrlType),
                    displayNew = locale.metalDetoxDisplayNew,
            )
        }

        /**
         * Only the exact string "PDF" maps to PDF; "pdf", null or any other value falls back to
         * WEBVIEW.
         */
        private fun convertContentType(type: String?): ContentType {
            return if (type == "PDF") {
                ContentType.PDF
            } else {
                ContentType.WEBVIEW
            }
        }
    }

    enum class ContentType {
        PDF,
        WEBVIEW,
    }
}
