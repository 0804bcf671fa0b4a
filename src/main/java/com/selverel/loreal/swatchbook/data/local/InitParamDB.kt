package com.selverel.loreal.swatchbook.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One init parameter sent by the server (for instance urlLocale, urlRefComplete).
 */
@Entity(tableName = "InitParamDB")
data class InitParamDB(
        @PrimaryKey val key: String,
        val value: String?
)
