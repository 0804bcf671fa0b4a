/*
 * Moves a menu entry's cover URL, file URL and title through an Android Parcel, with the companion
 * CREATOR rebuilding it via the parcel constructor.
 */
package com.selverel.loreal.swatchbook.domain

import android.os.Parcel
import android.os.Parcelable

class ServiceMenuItem(
    val coverUrl: String?,
    val fileUrl: String?,
    val title: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Writes in the same order the parcel constructor reads, so reordering either side would swap
     * fields; null strings pass through unchanged.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(coverUrl)
        parcel.writeString(fileUrl)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServiceMenuItem> {
        override fun createFromParcel(parcel: Parcel): ServiceMenuItem {
            return ServiceMenuItem(parcel)
        }

        override fun newArray(size: Int): Array<ServiceMenuItem?> {
            return arrayOfNulls(size)
        }
    }
}
