package com.selverel.loreal.swatchbook.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A range. The DAO SQL filters brands by id and by brandName with the same list of unselected
 * names, so id holds the name too. country, locale and shadeCategory are those of its shades
 * (ShadeDatabase keeps them in step).
 */
@Entity(tableName = "BrandDB")
data class BrandDB(
        @PrimaryKey @ColumnInfo(name = "brandName") val name: String,
        val color: String,
        val order: Int
) {
    var id: String = name
    var country: String? = null
    var locale: String? = null
    var shadeCategory: String? = null
}
