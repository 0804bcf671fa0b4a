package com.selverel.loreal.swatchbook.data.local

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Embedded
import com.selverel.loreal.swatchbook.domain.Shade

/**
 * A shade row as the shade grid lists it, with the end of its "new" status in the country of its
 * availability (0 when it has none).
 */
data class ShadeStatus(@Embedded val shade: ShadeDB) : Shade by shade {

    val newStatusEndDate: Long
        get() = shade.availability ?: 0L

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        shade.writeToParcel(parcel, flags)
        parcel.writeValue(shade.availability)
    }

    companion object CREATOR : Parcelable.Creator<ShadeStatus> {
        override fun createFromParcel(parcel: Parcel): ShadeStatus {
            val shade = ShadeDB(parcel)
            shade.availability = parcel.readValue(Long::class.java.classLoader) as Long?
            return ShadeStatus(shade)
        }

        override fun newArray(size: Int): Array<ShadeStatus?> {
            return arrayOfNulls(size)
        }
    }
}
