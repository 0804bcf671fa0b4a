/*
 * Holds one country as read from JSON, with its locales and shade categories nested as nullable
 * lists that may also contain null entries.
 */
package com.selverel.loreal.swatchbook.data.language.network

import com.google.gson.annotations.SerializedName
import com.selverel.loreal.swatchbook.domain.ShadeCategoryDomain

/**
 * Code and both lists have no default, so every direct construction must supply them.
 */
data class CountryInfo (
    var id: Int = 0,
    var code: String,
    var name: String? = null,
    @SerializedName("flag_url") var flagUrl: String? = null,
    @SerializedName("is_crm") var isCrm: Boolean = false,
    @SerializedName("localesList") var locales: List<LocaleInfo?>?,
    @SerializedName("categoriesList") var shadeCategories: List<ShadeCategoryDomain?>?
)
