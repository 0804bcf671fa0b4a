/*
 * Keeps one shade as a Room row and makes it Parcelable for passing between Android components.
 * writeToParcel emits the fixed fields, then isLight as an int, then tones and searchKey, each as
 * an optional counted list. The Parcel constructor consumes exactly that sequence, and CREATOR
 * calls it. country, locale and availability live in the class body, so they are left out of the
 * parcel, equals, hashCode and the custom toString; an instance rebuilt from a Parcel has them
 * null.
 */
package com.selverel.loreal.swatchbook.data.local

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.domain.Tone

/**
 * The id is not generated, so each shade must carry its own unique key. The DAO SQL names the base
 * level shadeCategory, the shade number shadeId and the family colours familyName. country, locale
 * and availability (the new-status end date) come from the newest availability row of the shade;
 * ShadeDatabase keeps them in step.
 */
@Entity(tableName = "ShadeDB")
data class ShadeDB(
        @PrimaryKey override val id: Int,
        @ColumnInfo(name = "shadeCategory") override val baseLevel: String,
        override val image: String,
        override val range: String,
        override val name: String,
        @ColumnInfo(name = "shadeId") override val shadeNumber: String?,
        @ColumnInfo(name = "familyName") override val familyColor: String,
        override val recommandation: String,
        override val shadeInfo: String,
        override val isLight: Boolean,
        override val idStream: String,
        override val tones: ArrayList<Tone>?,
        override val searchKey: ArrayList<String>?
) : Shade, Parcelable {
    var country: String? = null
    var locale: String? = null
    var availability: Long? = null

    /**
     * Mirrors writeToParcel field for field, so any change to the order must be made in both
     * places, or every later field is misread.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
        parcel.readString()!!,
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val tones = ArrayList<Tone>(size)
                // 1..size is empty when size is 0, so a present empty list reads back as empty,
                // not null.
                for (i in 1..size) {
                    // Items are read with ShadeDB's class loader, and a null item throws.
                    tones.add(parcel.readParcelable(ShadeDB::class.java.classLoader)!!)
                }
                tones
            }else null,
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val searchKey = ArrayList<String>(size)
                for (i in 1..size) {
                    searchKey.add(parcel.readString()!!)
                }
                searchKey
            }else null
    ) {
    }

    /**
     * Replaces the generated toString and prints only the constructor fields.
     */
    override fun toString(): String {
        return "ShadeDB(id=$id, baseLevel='$baseLevel', image='$image', range='$range', name='$name', " +
                "shadeNumber=$shadeNumber, familyColor='$familyColor', recommandation='$recommandation', " +
                "shadeInfo='$shadeInfo', isLight=$isLight, idStream='$idStream', tones=$tones, searchKey=$searchKey)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id is non-null, so it is written without a presence flag.
        parcel.writeInt(id)
        parcel.writeString(baseLevel)
        parcel.writeString(image)
        parcel.writeString(range)
        parcel.writeString(name)
        parcel.writeString(shadeNumber)
        parcel.writeString(familyColor)
        parcel.writeString(recommandation)
        parcel.writeString(shadeInfo)
        // Written as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (isLight) 1 else 0)
        parcel.writeString(idStream)
        // Each list: a 1/0 presence flag, then its size and items
        tones?.let {
            parcel.writeInt(1)
            // For example, two tones give 1, 2, tone, tone, and a null list gives only 0.
            parcel.writeInt(it.size)
            it.forEach { tone ->
                parcel.writeParcelable(tone, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        searchKey?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { keyword ->
                parcel.writeString(keyword)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShadeDB> {
        override fun createFromParcel(parcel: Parcel): ShadeDB {
            return ShadeDB(parcel)
        }


        /**
         * Returns an array of nulls of the given size.
         */
        override fun newArray(size: Int): Array<ShadeDB?> {
            return arrayOfNulls(size)
        }
    }

}
