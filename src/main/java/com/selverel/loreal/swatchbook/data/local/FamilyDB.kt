/*
 * A Room table of family names, one row per name, each with a sort order.
 */
package com.selverel.loreal.swatchbook.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "FamilyDB")
data class FamilyDB(
        @PrimaryKey val name: String,
        val order: Int
)
