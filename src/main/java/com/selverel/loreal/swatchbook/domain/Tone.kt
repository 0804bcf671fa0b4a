/*
 * Moves a tone's priority, tag and image URL through an Android Parcel and rebuilds it via
 * CREATOR.
 */
package com.selverel.loreal.swatchbook.domain

import android.os.Parcel
import android.os.Parcelable

class Tone(
        var priority: Int,
        var tag: String,
        var url_image: String
) : Parcelable {
    /**
     * Reads follow writeToParcel's order, an int then two strings; a null string read back throws
     * on the non-null assertion.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString()!!,
           source.readString()!!
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(priority)
        dest.writeString(tag)
        dest.writeString(url_image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which is where Parcelable lookup expects it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Tone> = object : Parcelable.Creator<Tone> {
            override fun createFromParcel(source: Parcel): Tone {
                return Tone(source)
            }

            override fun newArray(size: Int): Array<Tone?> {
                return arrayOfNulls(size)
            }
        }
    }
}
