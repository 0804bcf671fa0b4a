package com.selverel.loreal.swatchbook.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A range. The DAO SQL filters brands by id and by brandName with the same list of unselected
 * names, so id holds the name too. The referential writes one row per range with no category;
 * ShadeDatabase adds a row for each category that the current country's shades of the range are
 * in, with that country and locale.
 */
@Entity(tableName = "BrandDB", primaryKeys = ["brandName", "shadeCategory"])
data class BrandDB(
        @ColumnInfo(name = "brandName") val name: String,
        val color: String,
        val order: Int
) {
    var id: String = name
    var country: String? = null
    var locale: String? = null
    var shadeCategory: String = ""
}
