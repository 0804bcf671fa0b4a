package com.selverel.loreal.swatchbook.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A family colour. The DAO SQL filters families by id with the list of unselected family names and
 * lists them by familyName, so the name is the key column id: the rows written for each shade
 * collapse into one per colour. ShadeFamilyColorRelDB links shades to these rows, and country and
 * locale are those of a shade that has the colour (ShadeDatabase keeps them in step).
 */
@Entity(tableName = "ShadeFamilyColorDB")
data class ShadeFamilyColorDB(
        @ColumnInfo(name = "colorId") val id: Int?,
        val shadeId: Int?,
        @PrimaryKey @ColumnInfo(name = "id") val name: String
) {
    var familyName: String? = name
    var separateName: String? = name
    var country: String? = null
    var locale: String? = null
}
