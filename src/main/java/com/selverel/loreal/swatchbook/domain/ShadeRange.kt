package com.selverel.loreal.swatchbook.domain

import android.os.Parcel
import android.os.Parcelable
import com.selverel.loreal.swatchbook.data.local.ShadeBrand

/**
 * Holds the [Shade] and the [ShadeBrand] ranges to which the [Shade] belongs
 */
class ShadeRange(var shade: Shade, var ranges: List<ShadeBrand>) : Parcelable {
    /**
     * Must read in writeToParcel's order: the shade first, then the ranges array, which is copied
     * into a new list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Shade::class.java.classLoader) as Shade,
        parcel.readArray(ShadeBrand::class.java.classLoader)!!.toList() as List<ShadeBrand>
    )

    /**
     * The shade goes first via writeValue, which tags it with its type so readValue can rebuild
     * it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(shade)
        // written as an array so that the parcel constructor can read it back with readArray
        parcel.writeArray(ranges.toTypedArray())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShadeRange> {
        override fun createFromParcel(parcel: Parcel): ShadeRange {
            return ShadeRange(parcel)
        }

        override fun newArray(size: Int): Array<ShadeRange?> {
            return arrayOfNulls(size)
        }
    }
}
