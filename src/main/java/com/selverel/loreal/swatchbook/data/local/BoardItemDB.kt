package com.selverel.loreal.swatchbook.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An item of a guest board: a shade (idShade), a picture URL (distantPath) or a local picture file
 * (localPath), see BoardItemType. The same columns are read from UserBoardItemDB.
 */
@Entity(tableName = "BoardItemDB")
data class BoardItemDB(
        @PrimaryKey(autoGenerate = true) val id: Int?,
        val type: Int,
        @ColumnInfo(name = "shadeId") val idShade: Int?,
        @ColumnInfo(name = "urlLocal") val localPath: String?,
        val distantPath: String?,
        val idBoard: Int?,
        val width: Int?,
        val height: Int?,
        val credits: String?
) {
    var urlOriginalLocal: String? = null
    @JvmField
    var isSyncDeleted: Int = 0
    var createdAt: Long = System.currentTimeMillis()
}
