/*
 * Room database holding the init parameter table in init_params.db, opened once per process
 * through getInstance.
 */
package com.selverel.loreal.swatchbook.data.local.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.selverel.loreal.swatchbook.data.local.InitParamDB
import com.selverel.loreal.swatchbook.data.local.dao.InitParamsDAO

@Database(entities = [InitParamDB::class], version = 1, exportSchema = false)
abstract class InitParamsDatabase : RoomDatabase() {

    abstract fun initParamsDAO(): InitParamsDAO

    companion object {
        @Volatile
        private var INSTANCE: InitParamsDatabase? = null

        fun getInstance(context: Context): InitParamsDatabase {
            // The volatile field is read once without the lock and again inside it, so two threads
            // racing on the first call build only one database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, InitParamsDatabase::class.java, "init_params.db")
                        .build()
                        .also { INSTANCE = it }
            }
        }
    }
}
