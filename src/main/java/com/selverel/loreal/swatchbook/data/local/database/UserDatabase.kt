/*
 * Room database of the user's boards, items, notes and pictures. getInstance opens it by file name
 * and records the context and name, which deleteDatabase later needs to close the database and
 * remove its file.
 */
package com.selverel.loreal.swatchbook.data.local.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.selverel.loreal.swatchbook.data.local.dao.UserDAO
import com.selverel.loreal.swatchbook.data.local.sync.UserBoardDB
import com.selverel.loreal.swatchbook.data.local.sync.UserBoardItemDB
import com.selverel.loreal.swatchbook.data.local.sync.UserNoteDB
import com.selverel.loreal.swatchbook.data.local.sync.UserPictureDB

/**
 * The logged-in user's own database, one file per user ("<userId>.db"). One instance is kept, for
 * the last name asked for.
 */
@Database(
        entities = [UserBoardDB::class, UserBoardItemDB::class, UserNoteDB::class, UserPictureDB::class],
        version = 1,
        exportSchema = false
)
@TypeConverters(Converters::class)
abstract class UserDatabase : RoomDatabase() {

    abstract fun userDAO(): UserDAO

    /**
     * Set only by getInstance after build. Calling deleteDatabase on an instance built elsewhere
     * fails on these uninitialised properties.
     */
    private lateinit var context: Context
    private lateinit var name: String

    /**
     * Closes this database, deletes its file and forgets the instance.
     */
    fun deleteDatabase() {
        synchronized(UserDatabase::class.java) {
            close()
            context.deleteDatabase(name)
            // Another name may have been opened since, so only the current instance is forgotten.
            if (INSTANCE === this) INSTANCE = null
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: UserDatabase? = null

        fun getInstance(context: Context, name: String): UserDatabase {
            // Uses the same class lock as deleteDatabase, so a switch of database and a delete
            // cannot interleave.
            synchronized(UserDatabase::class.java) {
                // Asking again for "a.db" returns the open instance. Asking for "b.db" closes
                // "a.db" first and builds a new one.
                INSTANCE?.let { if (it.name == name) return it }
                INSTANCE?.close()
                val appContext = context.applicationContext
                return Room.databaseBuilder(appContext, UserDatabase::class.java, name)
                        .build()
                        .also {
                            it.context = appContext
                            it.name = name
                            INSTANCE = it
                        }
            }
        }
    }
}
