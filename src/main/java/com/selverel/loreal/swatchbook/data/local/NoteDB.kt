package com.selverel.loreal.swatchbook.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A guest note on a shade or on a category. The same columns are read from UserNoteDB.
 */
@Entity(tableName = "NoteDB")
data class NoteDB(
        @PrimaryKey(autoGenerate = true) val id: Int? = null,
        val content: String,
        @ColumnInfo(name = "shadeCategory") val categoryName: String? = null,
        val shadeNumber: String? = null,
        @ColumnInfo(name = "shadeId") val shadeID: Int? = null
)
