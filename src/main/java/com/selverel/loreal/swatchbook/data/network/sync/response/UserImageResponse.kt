/*
 * Gson target for one image record. The "created_at" value is kept in date as a raw, unparsed
 * string.
 */
package com.selverel.loreal.swatchbook.data.network.sync.response

import com.google.gson.annotations.SerializedName

data class UserImageResponse(
    @SerializedName("created_at")
    val date: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("url")
    val url: String?,
    @SerializedName("width")
    val width: Int?,
    @SerializedName("height")
    val height: Int?
)
