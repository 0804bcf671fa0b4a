/*
 * Carries a board's id, name, shade ids, position and items across Android components by
 * flattening them into a Parcel. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together, and CREATOR is what Android calls to
 * rebuild a Board.
 */
package com.selverel.loreal.swatchbook.domain

import android.os.Parcel
import android.os.Parcelable

class Board @JvmOverloads constructor(var id: Int?, var name: String, var shades: List<Int>?, var position: Int, var items: List<BoardItem>, var isFromUserDB : Boolean? = null) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readString()!!,
            parcel.readArray(BoardItem::class.java.classLoader)?.toList() as List<Int>,
            parcel.readInt(),
            parcel.readArray(BoardItem::class.java.classLoader)?.toList() as MutableList<BoardItem>,
            parcel.readInt() == 1
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
        // shades must be non-null when writing, or the !! throws.
        parcel.writeArray(shades!!.toTypedArray())
        parcel.writeInt(position)
        parcel.writeArray(items.toTypedArray())
        // Only true is stored as 1, so a null isFromUserDB reads back as false, not null.
        parcel.writeInt(if (isFromUserDB == true) 1 else 0)
    }

    override fun toString(): String {
        return "Board(id=$id, name='$name', shades=$shades, position=$position, items=$items, isFromUserDB=$isFromUserDB)"
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Board> {
        override fun createFromParcel(parcel: Parcel): Board {
            return Board(parcel)
        }

        override fun newArray(size: Int): Array<Board?> {
            return arrayOfNulls(size)
        }
    }
}
