/*
 * Carries a shade's range name, colour, shade number and id, and writes them to a Parcel so they
 * can travel in bundles and intents.
 */
package com.selverel.loreal.swatchbook.data.local

import android.os.Parcel
import android.os.Parcelable

/**
 * The range of one shade, read from ShadeBrandRelationDB.
 */
data class ShadeBrand(
        val name: String,
        val color: String,
        val shadeNumber: String?,
        val shadeId: Int
) : Parcelable {
    /**
     * Fields are read back in the order writeToParcel writes them. Changing one order without the
     * other mixes up the values.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(color)
        parcel.writeString(shadeNumber)
        parcel.writeInt(shadeId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShadeBrand> {
        override fun createFromParcel(parcel: Parcel): ShadeBrand {
            return ShadeBrand(parcel)
        }

        override fun newArray(size: Int): Array<ShadeBrand?> {
            return arrayOfNulls(size)
        }
    }
}
