package com.selverel.loreal.swatchbook.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A guest picture of a shade or of a category; url is the file name in the picture folder. The
 * same columns are read from UserPictureDB. isDeletedSync of 3 marks a row as deleted.
 */
@Entity(tableName = "PictureDB")
data class PictureDB(
        @PrimaryKey(autoGenerate = true) val id: Int?,
        @ColumnInfo(name = "localUrl") val url: String,
        @ColumnInfo(name = "shadeCategory") val categoryName: String?,
        val shadeNumber: String?,
        @ColumnInfo(name = "shadeId") val shadeID: Int?,
        val isFromUserDB: Boolean? = null
) {
    var localUrlOriginal: String? = null
    @JvmField
    var isDeletedSync: Int = 0
}
