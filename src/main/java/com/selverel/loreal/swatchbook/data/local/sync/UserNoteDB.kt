package com.selverel.loreal.swatchbook.data.local.sync

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A note of the logged-in user, with the columns of NoteDB, as which UserDAO also reads it.
 */
@Entity(tableName = "UserNoteDB")
data class UserNoteDB(
        @PrimaryKey(autoGenerate = true) val id: Int? = null,
        val content: String,
        @ColumnInfo(name = "shadeCategory") val categoryName: String? = null,
        val shadeNumber: String? = null,
        @ColumnInfo(name = "shadeId") val shadeID: Int? = null,
        val status: Status
) {
    @JvmField
    var isDeletedSync: Int = 0
    var shouldDeleteSync: Int = 0
    var originMoodBoardId: Int? = null
    var shortTermCreatedAt: Long = System.currentTimeMillis()
}
