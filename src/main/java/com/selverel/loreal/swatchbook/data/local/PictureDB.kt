package com.selverel.loreal.swatchbook.data.local

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A guest picture of a shade or of a category; url is the file name in the picture folder. The
 * same columns are read from UserPictureDB. isDeletedSync of 3 marks a row as deleted. Parcelable:
 * the picture screens hand it on in their arguments and intents.
 */
@Entity(tableName = "PictureDB")
data class PictureDB(
        @PrimaryKey(autoGenerate = true) val id: Int?,
        @ColumnInfo(name = "localUrl") val url: String,
        @ColumnInfo(name = "shadeCategory") val categoryName: String?,
        val shadeNumber: String?,
        @ColumnInfo(name = "shadeId") val shadeID: Int?,
        val isFromUserDB: Boolean? = null
) : Parcelable {
    var localUrlOriginal: String? = null
    @JvmField
    var isDeletedSync: Int = 0

    constructor(parcel: Parcel) : this(
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readValue(Boolean::class.java.classLoader) as Boolean?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(url)
        parcel.writeString(categoryName)
        parcel.writeString(shadeNumber)
        parcel.writeValue(shadeID)
        parcel.writeValue(isFromUserDB)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PictureDB> {
        override fun createFromParcel(parcel: Parcel) = PictureDB(parcel)
        override fun newArray(size: Int): Array<PictureDB?> = arrayOfNulls(size)
    }
}
