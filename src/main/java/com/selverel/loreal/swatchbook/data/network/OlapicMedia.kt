package com.selverel.loreal.swatchbook.data.network

import com.google.gson.annotations.SerializedName

/**
 * One element of the getOlapic reply's data._embedded.media list.
 */
data class OlapicMedia(
    val caption: String?,
    @SerializedName("image_url") val imageUrl: String?
)
