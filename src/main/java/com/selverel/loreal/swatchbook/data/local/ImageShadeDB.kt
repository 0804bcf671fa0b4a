package com.selverel.loreal.swatchbook.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A downloaded shade picture. createdAt is the UTC day of the insert as yyyy-MM-dd, the text form
 * that deleteOldImagesShade compares with date('now','-120 day').
 */
@Entity(tableName = "ImageShadeDB")
data class ImageShadeDB(
        @PrimaryKey val url: String,
        val lastUse: Long?,
        val lastUpdate: String?
) {
    var createdAt: String = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date())
}
