package com.selverel.loreal.swatchbook.data.local.sync

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A picture of the logged-in user, with the columns of PictureDB, as which UserDAO also reads it.
 */
@Entity(tableName = "UserPictureDB")
data class UserPictureDB(
        @PrimaryKey(autoGenerate = true) val id: Int?,
        @ColumnInfo(name = "localUrl") val url: String,
        @ColumnInfo(name = "shadeCategory") val categoryName: String?,
        val shadeNumber: String?,
        @ColumnInfo(name = "shadeId") val shadeID: Int?,
        val status: Status
) {
    var localUrlOriginal: String? = null
    @JvmField
    var isDeletedSync: Int = 0
    var shortTermCreatedAt: Long = System.currentTimeMillis()
}
