/*
 * Describes one entry in a board's "content" array. Gson fills imageUrl from the key "url".
 */
package com.selverel.loreal.swatchbook.data.network.sync

import com.google.gson.annotations.SerializedName

data class UserBoardItem(
    @SerializedName("id")
    val id: String,
    @SerializedName("url")
    val imageUrl: String?,
    @SerializedName("type")
    val type: String,
    @SerializedName("height")
    val height: Int?,
    @SerializedName("width")
    val width: Int?
) {
    /**
     * Nullable fields such as imageUrl, height and width print as "null" when they are unset.
     */
    override fun toString(): String {
        return "UserBoardItem(id='$id', imageUrl=$imageUrl, type='$type', height=$height, width=$width)"
    }
}
