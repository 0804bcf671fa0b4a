package com.selverel.loreal.swatchbook.data.local

import androidx.room.DatabaseView

/**
 * The view shadeColorKeywordsDB: the search keywords of the shades available in each country and
 * locale.
 */
@DatabaseView(
        viewName = "shadeColorKeywordsDB",
        value = "SELECT k.keywords AS keyword, a.country AS country, a.locale AS locale FROM ShadeKeywordsDB k " +
                "JOIN CountryShadeAvailability a ON a.shadeId = CAST(k.shadeId AS INTEGER)"
)
data class ShadeColorKeywordsDB(
        val keyword: String,
        val country: String?,
        val locale: String?
)
