package com.selverel.loreal.swatchbook.data.local

import androidx.room.DatabaseView

/**
 * The search keywords of each shade, from ShadeKeywordsDB.
 */
@DatabaseView(
        viewName = "ShadeFK_shadeFamilyColorDB",
        value = "SELECT CAST(shadeId AS INTEGER) AS shadeId, keywords AS keyword FROM ShadeKeywordsDB"
)
data class ShadeFK_shadeFamilyColorDB(
        val shadeId: Int,
        val keyword: String
)
