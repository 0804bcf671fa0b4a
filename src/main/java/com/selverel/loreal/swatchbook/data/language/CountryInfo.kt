package com.selverel.loreal.swatchbook.data.language

import com.google.gson.annotations.SerializedName
import com.selverel.loreal.swatchbook.domain.ShadeCategoryDomain

// This is what is sent from webservice.
data class CountryInfo(
    var id: Int,
    var code: String,
    var name: String?,
    @SerializedName("flag_url") var flagUrl: String?,
    @SerializedName("is_crm") var isCrm: Boolean,
    @SerializedName("localesList")
    var locales: List<LocaleInfo> = arrayListOf(),
    @SerializedName("categoriesList")
    var shadeCategories: List<ShadeCategoryDomain> = arrayListOf()
)
