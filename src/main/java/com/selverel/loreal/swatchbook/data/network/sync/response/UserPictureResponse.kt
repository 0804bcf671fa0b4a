/*
 * Has the same fields as UserImageResponse plus a required "type" string. The "created_at" value
 * goes into date as text.
 */
package com.selverel.loreal.swatchbook.data.network.sync.response

import com.google.gson.annotations.SerializedName

data class UserPictureResponse(
    @SerializedName("created_at")
    val date: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("url")
    val url: String?,
    @SerializedName("width")
    val width: Int?,
    @SerializedName("height")
    val height: Int?,
    @SerializedName("type")
    val type: String
)
