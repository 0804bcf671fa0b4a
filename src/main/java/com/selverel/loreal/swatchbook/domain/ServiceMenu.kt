/*
 * Holds a service menu's id, files, name and login requirement and parcels it for passing between
 * Android components; the files are written as a typed list and rebuilt through ServiceMenuItem's
 * creator.
 */
package com.selverel.loreal.swatchbook.domain

import android.os.Parcel
import android.os.Parcelable
import java.util.Collections

class ServiceMenu(
        var id: Int,
        var listFiles: List<ServiceMenuItem>,
        var name: String,
        var requireLogged: Boolean
) : Parcelable {
    /**
     * Reads in writeToParcel's order, falling back to an empty list and an empty name if the
     * Parcel holds null for them; only a stored 1 makes requireLogged true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.createTypedArrayList(ServiceMenuItem) ?: Collections.emptyList(),
            parcel.readString() ?: "",
            parcel.readInt() == 1
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeTypedList(listFiles)
        parcel.writeString(name)
        parcel.writeInt(if (requireLogged) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServiceMenu> {
        override fun createFromParcel(parcel: Parcel): ServiceMenu {
            return ServiceMenu(parcel)
        }

        override fun newArray(size: Int): Array<ServiceMenu?> {
            return arrayOfNulls(size)
        }
    }
}
