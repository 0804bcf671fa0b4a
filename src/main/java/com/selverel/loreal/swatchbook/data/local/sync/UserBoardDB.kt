package com.selverel.loreal.swatchbook.data.local.sync

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A board of the logged-in user. isSyncDeleted of 3 marks it deleted; remoteId and judgeId link it
 * to a mood board it came from; boards made in the app have the origin 'swatchbook'. UserDAO also
 * reads these rows as BoardDB.
 */
@Entity(tableName = "UserBoardDB")
data class UserBoardDB(
        @PrimaryKey(autoGenerate = true) val id: Int?,
        @ColumnInfo(name = "title") val name: String,
        var position: Int,
        val status: Status
) {
    @JvmField
    var isSyncDeleted: Int = 0
    var origin: String = "swatchbook"
    var judgeId: String? = null
    var remoteId: Int? = null
}
