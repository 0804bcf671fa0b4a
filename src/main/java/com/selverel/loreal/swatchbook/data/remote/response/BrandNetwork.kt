/*
 * Gson-mapped brand record that holds a name, a color string and an integer order read from the
 * matching JSON keys.
 */
package com.selverel.loreal.swatchbook.data.remote.response

import com.google.gson.annotations.SerializedName

/* --- Service models --- */

/**
 * A network model describing a brand.
 */
data class BrandNetwork(
    @SerializedName("name")
    val name: String,
    @SerializedName("color")
    val color: String,
    @SerializedName("order")
    val order: Int
    ) {

    /**
     * Produces the same text that a data class generates by default.
     */
    override fun toString(): String {
        return "BrandNetwork(name=$name, color=$color, order=$order)"
    }
}
