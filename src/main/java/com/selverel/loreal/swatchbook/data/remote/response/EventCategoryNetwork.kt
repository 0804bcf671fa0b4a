/*
 * Gson-mapped category that groups a list of events, with an optional image, tag and name, and the
 * name is read from the JSON key "master".
 */
package com.selverel.loreal.swatchbook.data.remote.response

import com.google.gson.annotations.SerializedName

/**
 * A network model describing a LaunchingCategory instance.
 */

data class EventCategoryNetwork(
    @SerializedName("id")
    val id: Int,
    @SerializedName("image")
    val imageUrl: String?,
    @SerializedName("master")
    val name: String?,
    @SerializedName("tag")
    val tag: String?,
    val events: List<EventNetwork>
) {
    /**
     * The text starts with LaunchingCategoryNetwork instead of the class name, so logs show that
     * label.
     */
    override fun toString(): String {
        return "LaunchingCategoryNetwork(id=$id, imageUrl=$imageUrl, name=$name, tag=$tag, events=$events)"
    }
}
