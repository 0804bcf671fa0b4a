/*
 * Describes one item placed on a board, with its type, optional shade, local and remote paths,
 * size and credits, and parcels it so it can travel between Android components. Every nullable
 * field goes through writeValue and readValue, which store a type tag and so keep nulls, while the
 * plain Int type and the flag use writeInt and readInt. The constructor from Parcel must read in
 * the same order writeToParcel writes.
 */
package com.selverel.loreal.swatchbook.domain

import android.os.Parcel
import android.os.Parcelable

class BoardItem @JvmOverloads constructor(val id: Int? = null,
                val type:Int,
                val idShade: Int? = null,
                val localPath: String?,
                val distantPath: String?,
                val idBoard: Int? = null,
                val width: Int?,
                val height: Int?,
                var shade: Shade? = null,
                val credits: String? = null,
                var isFromUserDB: Boolean? = null) : Parcelable {
    /**
     * Reads in writeToParcel's order; swapping the localPath and distantPath reads would silently
     * exchange the two paths, and reading an Int where a String was written would throw on the
     * cast.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readInt(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readValue(String::class.java.classLoader) as String?,
            parcel.readValue(String::class.java.classLoader) as String?,
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readValue(Shade::class.java.classLoader) as Shade?,
            parcel.readValue(String::class.java.classLoader) as String?,
            parcel.readInt() == 1) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeInt(type)
        parcel.writeValue(idShade)
        parcel.writeValue(localPath)
        parcel.writeValue(distantPath)
        parcel.writeValue(idBoard)
        parcel.writeValue(width)
        parcel.writeValue(height)
        parcel.writeValue(shade)
        parcel.writeValue(credits)
        // Both false and null are written as 0 and read back as false.
        parcel.writeInt(if (isFromUserDB == true) 1 else 0)
    }

    override fun toString(): String {
        return "BoardItem(id=$id, type=$type, idShade=$idShade, localPath=$localPath, distantPath=$distantPath, idBoard=$idBoard, width=$width, height=$height, shade=$shade, credits=$credits, isFromUserDB=$isFromUserDB)"
    }


    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoardItem> {
        override fun createFromParcel(parcel: Parcel): BoardItem {
            return BoardItem(parcel)
        }

        override fun newArray(size: Int): Array<BoardItem?> {
            return arrayOfNulls(size)
        }
    }
}
