/*
 * Gson target that pairs an integer shade id with its "created_at" string, held in date.
 */
package com.selverel.loreal.swatchbook.data.network.sync.response

import com.google.gson.annotations.SerializedName

data class UserShadeResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("created_at")
    val date: String
) {
    /**
     * Quotes date but not the integer id.
     */
    override fun toString(): String {
        return "UserShadeResponse(id=$id, date='$date')"
    }
}
