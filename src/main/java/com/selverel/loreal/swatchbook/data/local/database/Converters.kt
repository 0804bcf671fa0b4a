/*
 * Room type converters that Room applies to entity columns of these types. A null value maps to
 * null in both directions.
 */
package com.selverel.loreal.swatchbook.data.local.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selverel.loreal.swatchbook.data.local.sync.Status
import com.selverel.loreal.swatchbook.domain.Tone

/**
 * Lists are stored as JSON text, a sync status as its lowercase name.
 */
class Converters {

    @TypeConverter
    fun fromTones(tones: ArrayList<Tone>?): String? = tones?.let { gson.toJson(it) }

    @TypeConverter
    fun toTones(json: String?): ArrayList<Tone>? =
            json?.let { gson.fromJson(it, object : TypeToken<ArrayList<Tone>>() {}.type) }

    @TypeConverter
    fun fromStrings(strings: ArrayList<String>?): String? = strings?.let { gson.toJson(it) }

    @TypeConverter
    fun toStrings(json: String?): ArrayList<String>? =
            json?.let { gson.fromJson(it, object : TypeToken<ArrayList<String>>() {}.type) }

    @TypeConverter
    fun fromStatus(status: Status?): String? = status?.name?.lowercase()

    /**
     * Stored text is uppercased before valueOf, so "discarded" reads back as DISCARDED. A name
     * matching no constant throws IllegalArgumentException.
     */
    @TypeConverter
    fun toStatus(value: String?): Status? = value?.let { Status.valueOf(it.uppercase()) }

    companion object {
        private val gson = Gson()
    }
}
