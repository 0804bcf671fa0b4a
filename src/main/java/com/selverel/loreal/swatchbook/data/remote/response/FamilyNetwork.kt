/*
 * Gson-mapped family record that holds a name and an integer order.
 */
package com.selverel.loreal.swatchbook.data.remote.response

import com.google.gson.annotations.SerializedName

/**
 * A network model describing a family.
 */

data class FamilyNetwork(
    @SerializedName("name")
    val name: String,
    @SerializedName("order")
    val order: Int
) {
    /**
     * Gives the same text as the default data-class toString.
     */
    override fun toString(): String {
        return "FamilyNetwork(name=$name, order=$order)"
    }
}
