/*
 * Carries one locale's settings as read from JSON: URLs for translations, colours, legal text and
 * privacy policy, plus feature flags. NetworkLocaleInfoConverter turns it into the LocaleInfo of
 * the parent package.
 */
package com.selverel.loreal.swatchbook.data.language.network

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName ties a property to its JSON key, so a property can be renamed freely, but
 * changing a key string stops that value from being read. Unannotated id and code match their keys
 * by name.
 */
data class LocaleInfo (
    var id: Int = 0,
    var code: String = "",
    @SerializedName("left_to_right") var isLtr: Boolean = false,
    @SerializedName("url_translation_file") var urlTranslationFile: String? = null,
    @SerializedName("id_ga") var gaUID: String? = null,
    @SerializedName("url_colors") var urlColors: String? = null,
    @SerializedName("url_legal") var urlLegal: String? = null,
    @SerializedName("url_privacy_policy") var urlPrivacyPolicy: String? = null,
    @SerializedName("id_olapic") var idOlapic: String? = null,
    @SerializedName("access_url") var accessUrl: String? = null,
    @SerializedName("access_enable") var accessEnable: Boolean = false,
    @SerializedName("news_available") var newsEnable: Boolean = false,
    @SerializedName("metaldetox_available") var metalDetoxEnable: Boolean = false,
    @SerializedName("metaldetox_content_url") var metalDetoxContentUrl: String? = null,
    @SerializedName("metaldetox_content_url_type") var metalDetoxContentUrlType: String? = null,
    @SerializedName("metaldetox_display_new") var metalDetoxDisplayNew: Boolean = false
)
