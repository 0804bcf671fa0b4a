package com.selverel.loreal.swatchbook.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One shade offered in one country and locale, with its buy link and the end of its "new" status.
 * The DAO SQL reads these rows through the view CountryShadeAvailabilityDB
 * ([CountryShadeAvailabilityView]), which adds the shade's category, number and range. Inserting a
 * row for the same country, locale and shade replaces the old one. Every field but the end date
 * may be null because getShadeAvailability reads the end date alone.
 */
@Entity(
        tableName = "CountryShadeAvailability",
        indices = [Index(value = ["country", "locale", "shadeId"], unique = true)]
)
data class CountryShadeAvailabilityDB(
        @PrimaryKey(autoGenerate = true) val id: Int? = null,
        val country: String?,
        val locale: String?,
        val shadeId: Int?,
        val brandUrl: String?,
        @ColumnInfo(name = "availability") val endDate: Long?
) {
    val newStatusEndDate: Long?
        get() = endDate
}
