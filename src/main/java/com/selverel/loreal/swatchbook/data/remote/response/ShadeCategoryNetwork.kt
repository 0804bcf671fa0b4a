/*
 * Holds a shade category parsed by Gson, with each SerializedName mapping a JSON key onto a
 * ShadeCategory property. It also lets the category travel between Android components as a
 * Parcelable. writeToParcel and createFromParcel must keep the same field order: the strings
 * background, label and type, then the int order, then the four remaining strings.
 */
package com.selverel.loreal.swatchbook.data.remote.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.selverel.loreal.swatchbook.domain.ShadeCategory

data class ShadeCategoryNetwork(
    @SerializedName("image")
    override val background: String,
    @SerializedName("name")
    override val label: String,
    @SerializedName("type")
    override val type: String,
    @SerializedName("order")
    override val order: Int,
    @SerializedName("id_stream")

    override val idStream: String,
    @SerializedName("base_level_specification")
    override val baseLevelSpec: String,
    @SerializedName("media_mobile")
    override val mobileBackground: String,
    @SerializedName("media_tablette")
    override val tabletBackground: String
) : ShadeCategory, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The read order in createFromParcel mirrors this write order, so adding or moving a field on
     * only one side shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(background)
        parcel.writeString(label)
        parcel.writeString(type)
        parcel.writeInt(order)

        parcel.writeString(idStream)
        parcel.writeString(baseLevelSpec)
        parcel.writeString(mobileBackground)
        parcel.writeString(tabletBackground)
    }

    companion object CREATOR : Parcelable.Creator<ShadeCategoryNetwork> {
        override fun createFromParcel(parcel: Parcel): ShadeCategoryNetwork {
            // Arguments are positional and follow the constructor order, which matches the write
            // order. A null string read from the parcel fails on !! with a NullPointerException.
            return ShadeCategoryNetwork(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ShadeCategoryNetwork?> {
            return arrayOfNulls(size)
        }
    }
}
