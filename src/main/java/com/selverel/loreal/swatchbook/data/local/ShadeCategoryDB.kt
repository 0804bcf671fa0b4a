/*
 * Stores a shade category as a Room row and lets it move between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor share one field order, and CREATOR rebuilds
 * instances through that constructor. country and locale sit in the class body, so they are
 * outside equals, hashCode, copy and the parcel; an instance rebuilt from a Parcel has both null.
 */
package com.selverel.loreal.swatchbook.data.local

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.selverel.loreal.swatchbook.domain.ShadeCategory

/**
 * A null id leaves the key unset, so Room generates one on insert. The DAO SQL reads the label as
 * shadeCategory; country and locale are those of the newest availability rows (ShadeDatabase).
 */
@Entity(tableName = "CountryShadeCategoryDB")
data class ShadeCategoryDB(
        @PrimaryKey(autoGenerate = true) val id: Int?,
        override val type: String,
        @ColumnInfo(name = "shadeCategory") override val label: String,
        override val background: String,
        override val order: Int,
        override val idStream: String,
        override val baseLevelSpec: String,
        override val mobileBackground: String?,
        override val tabletBackground: String?
) : ShadeCategory, Parcelable {
    var country: String? = null
    var locale: String? = null

    /**
     * Reads in writeToParcel order: a flag of 1 means an id int follows (1 then 42 gives id 42),
     * while 0 gives a null id and reads nothing more; a null read into a non-null string throws.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 1/0 flag tells whether an id follows
        id?.let {
            parcel.writeInt(1)
            parcel.writeInt(id)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(type)
        parcel.writeString(label)
        parcel.writeString(background)
        parcel.writeInt(order)
        parcel.writeString(idStream)
        parcel.writeString(baseLevelSpec)
        parcel.writeString(mobileBackground)
        parcel.writeString(tabletBackground)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShadeCategoryDB> {
        override fun createFromParcel(parcel: Parcel): ShadeCategoryDB {
            return ShadeCategoryDB(parcel)
        }

        /**
         * Every slot starts null for the caller to fill.
         */
        override fun newArray(size: Int): Array<ShadeCategoryDB?> {
            return arrayOfNulls(size)
        }
    }

}
