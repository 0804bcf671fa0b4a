package com.selverel.loreal.swatchbook.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A guest board. The same columns are read from UserBoardDB. A board made here has no judgeId and
 * isSyncPosition 1, which is what getAllBoardsForSync picks to move it to the user database.
 */
@Entity(tableName = "BoardDB")
data class BoardDB(
        @PrimaryKey(autoGenerate = true) val id: Int?,
        @ColumnInfo(name = "title") val name: String,
        var position: Int
) {
    @JvmField
    var isSyncDeleted: Int = 0
    var judgeId: String? = null
    @JvmField
    var isSyncPosition: Int? = 1
}
