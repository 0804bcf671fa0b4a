/*
 * Groups boards under a category with an image, master, priority and tag, and parcels the group so
 * it can pass between Android components. Its moodboards are written as an array, so each Board is
 * flattened by its own writeToParcel and read back with Board's class loader.
 */
package com.selverel.loreal.swatchbook.domain

import android.os.Parcel
import android.os.Parcelable

class CategoryBoard(var id: Int,
                    var image: String,
                    var master: String,
                    var moodboards: List<Board>,
                    var priority: Int,
                    var tag: String) : Parcelable {
    /**
     * Every String field must have been written non-null, because the !! on each readString throws
     * otherwise; the read order matches writeToParcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readArray(Board::class.java.classLoader)!!.toList() as List<Board>,
            parcel.readInt(),
            parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(image)
        parcel.writeString(master)
        parcel.writeArray(moodboards.toTypedArray())
        parcel.writeInt(priority)
        parcel.writeString(tag)
    }

    override fun toString(): String {
        return "CategoryBoard(id=$id, image='$image', master='$master', priority=$priority, tag='$tag', moodboards=$moodboards)"
    }


    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryBoard> {
        override fun createFromParcel(parcel: Parcel): CategoryBoard {
            return CategoryBoard(parcel)
        }

        override fun newArray(size: Int): Array<CategoryBoard?> {
            return arrayOfNulls(size)
        }
    }
}
