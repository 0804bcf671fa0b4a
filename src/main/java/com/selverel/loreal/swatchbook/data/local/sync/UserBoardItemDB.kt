package com.selverel.loreal.swatchbook.data.local.sync

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An item of a board of the logged-in user, with the columns of BoardItemDB, as which UserDAO also
 * reads it.
 */
@Entity(tableName = "UserBoardItemDB")
data class UserBoardItemDB(
        @PrimaryKey(autoGenerate = true) val id: Int?,
        val type: Int,
        @ColumnInfo(name = "shadeId") val idShade: Int?,
        @ColumnInfo(name = "urlLocal") val localPath: String?,
        val distantPath: String?,
        val idBoard: Int?,
        val width: Int?,
        val height: Int?,
        val credits: String?,
        val status: Status
) {
    var urlOriginalLocal: String? = null
    @JvmField
    var isSyncDeleted: Int = 0
    var createdAt: Long = System.currentTimeMillis()
}
