/*
 * Room access to stored key/value init parameters, by single lookup or bulk insert.
 */
package com.selverel.loreal.swatchbook.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selverel.loreal.swatchbook.data.local.InitParamDB

@Dao
interface InitParamsDAO {

    /**
     * Null when no row has this key.
     */
    @Query("SELECT value FROM InitParamDB WHERE `key` = :key")
    fun getInitParam(key: String): String?

    /**
     * A parameter already stored under the same key is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(params: List<InitParamDB>)
}
