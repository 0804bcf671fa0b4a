package com.selverel.loreal.swatchbook.data.local

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import androidx.room.RoomDatabase
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An in-memory database of [type] whose queries, LiveData ones included, run on the calling thread. */
fun <T : RoomDatabase> inMemory(type: Class<T>): T =
    Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), type)
        .allowMainThreadQueries()
        .setQueryExecutor { it.run() }
        .build()

/**
 * The value of a Room LiveData whose database runs its queries on the calling thread: observing it
 * runs the query, and idling the main looper delivers the posted result.
 */
fun <T> LiveData<T>.getOrAwait(): T {
    val observer = Observer<T> { }
    observeForever(observer)
    shadowOf(Looper.getMainLooper()).idle()
    removeObserver(observer)
    @Suppress("UNCHECKED_CAST")
    return value as T
}
