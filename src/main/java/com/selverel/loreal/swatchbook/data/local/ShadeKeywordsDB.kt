/*
 * Stores keyword rows for shades in Room; the foreign key links shadeId to ShadeDB.id and deletes
 * a shade's keywords along with it.
 */
package com.selverel.loreal.swatchbook.data.local

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
        tableName = "ShadeKeywordsDB",
        foreignKeys = [
            ForeignKey(
                    entity = ShadeDB::class,
                    parentColumns = ["id"],
                    childColumns = ["shadeId"],
                    onDelete = ForeignKey.CASCADE
            )
        ]
)
data class ShadeKeywordsDB(
        @PrimaryKey(autoGenerate = true) val id: Int?,
        var shadeId: String,
        var keywords: String
) {

}
