/*
 * Holds one shade parsed by Gson from JSON keys such as "shade_id" and "tones", implementing
 * Shade, and flattens it into a Parcel for passing between Android components. writeToParcel and
 * createFromParcel are a pair that must read exactly what was written, in the same order: scalar
 * fields first, then the boolean as an int, then each list as a count followed by its items.
 * familyColors is not a Shade property, yet it is still parcelled in its slot after familyColor.
 */
package com.selverel.loreal.swatchbook.data.remote.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.domain.Tone

data class ShadeNetwork(
    @SerializedName("shade_id")
    override val id: Int,
    @SerializedName("base_level")
    override val baseLevel: String,
    @SerializedName("image")
    override val image: String,
    @SerializedName("range")
    override val range: String,
    @SerializedName("shade_name")
    override val name: String,
    @SerializedName("shade_number")
    override val shadeNumber: String,
    @SerializedName("family_color")
    override val familyColor: String,
    @SerializedName("family_color_multiple")
    val familyColors: String,
    @SerializedName("recommandation")
    override val recommandation: String,
    @SerializedName("shade_info")
    override val shadeInfo: String,
    @SerializedName("is_light")
    override val isLight: Boolean,
    @SerializedName("id_stream")
    override val idStream: String,
    @SerializedName("tones")
    override val tones: ArrayList<Tone>,
    @SerializedName("search_key")
    override val searchKey: ArrayList<String>,
) : Shade, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(baseLevel)
        parcel.writeString(image)
        parcel.writeString(range)
        parcel.writeString(name)
        parcel.writeString(shadeNumber)
        parcel.writeString(familyColor)
        parcel.writeString(familyColors)
        parcel.writeString(recommandation)
        parcel.writeString(shadeInfo)
        // The boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isLight) 1 else 0)
        parcel.writeString(idStream)
        // The count prefix tells the reader how many items follow. For example, two tones write 2
        // and then two parcelables, and createFromParcel loops two times.
        parcel.writeInt(tones.size)
        for (tone in tones) {
            // writeParcelable also records the Tone's class name, which the reader resolves
            // through this class's class loader.
            parcel.writeParcelable(tone, flags)
        }
        parcel.writeInt(searchKey.size)
        for (key in searchKey) {
            parcel.writeString(key)
        }
    }

    companion object CREATOR : Parcelable.Creator<ShadeNetwork> {
        override fun createFromParcel(parcel: Parcel): ShadeNetwork {
            val id = parcel.readInt()
            val baseLevel = parcel.readString()!!
            val image = parcel.readString()!!
            val range = parcel.readString()!!
            val name = parcel.readString()!!
            val shadeNumber = parcel.readString()!!
            val familyColor = parcel.readString()!!
            // Only the local name differs here: this value feeds the familyColors property.
            val familyColorMultiple = parcel.readString()!!
            val recommandation = parcel.readString()!!
            val shadeInfo = parcel.readString()!!
            // This int comes from the isLight slot written after shadeInfo.
            val isLight = parcel.readInt() != 0
            val idStream = parcel.readString()!!
            // Reads the count written before the tones, then that many Tone objects. A count of 0
            // yields an empty ArrayList.
            val tones = ArrayList<Tone>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    // The !! throws if the parcel yields null in place of a tone.
                    add(parcel.readParcelable<Tone>(ShadeNetwork::class.java.classLoader)!!)
                }
            }
            // Same count-then-items layout as tones, using plain strings.
            val searchKeys = ArrayList<String>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(parcel.readString()!!)
                }
            }

            // Named arguments bind each local to its property, so the order here is free. Only the
            // read order above must match the writes.
            return ShadeNetwork(
                id = id,
                baseLevel = baseLevel,
                image = image,
                range = range,
                name = name,
                shadeNumber = shadeNumber,
                familyColor = familyColor,
                familyColors = familyColorMultiple,
                recommandation = recommandation,
                shadeInfo = shadeInfo,
                isLight = isLight,
                idStream = idStream,
                tones = tones,
                searchKey = searchKeys
            )
        }

        override fun newArray(size: Int): Array<ShadeNetwork?> {
            return arrayOfNulls(size)
        }
    }
}
