/*
 * Per-locale settings read from JSON by Gson, where each @SerializedName maps a snake_case key
 * onto a Kotlin property.
 */
package com.selverel.loreal.swatchbook.data.language

import com.google.gson.annotations.SerializedName

/**
 * Properties without an annotation, id and code, match JSON keys of the same name. Gson fills
 * fields without running this constructor, so a missing key leaves code null despite its non-null
 * type, and leaves each Boolean false.
 */
data class LocaleInfo(

        var id:Int,

        var code: String,

        @SerializedName("url_translation_file")
        var urlTranslationFile: String?,

        @SerializedName("id_ga")
        var gaUID: String?,

        @SerializedName("url_colors")
        var urlColors: String?,

        @SerializedName("url_legal")
        var urlLegal: String?,

        @SerializedName("url_privacy_policy")
        var urlPrivacyPolicy: String?,

        @SerializedName("access_url")
        var accessUrl: String?,

        @SerializedName("access_enable")
        var accessEnable: Boolean,

        @SerializedName("news_available")
        var newsEnable: Boolean,

        @SerializedName("metaldetox_available")
        var metalDetoxEnable: Boolean,

        @SerializedName("metaldetox_content_url")
        var metalDetoxContentUrl: String?,
        @SerializedName("metaldetox_content_url_type")
        var metalDetoxContentUrlType: String?,

        @SerializedName("metaldetox_display_new")
        var metalDetoxDisplayNew: Boolean
)
