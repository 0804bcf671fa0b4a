/*
 * Gson target for a partner, with mutable id and name.
 */
package com.selverel.loreal.swatchbook.data.remote.response

import com.google.gson.annotations.SerializedName

data class PartnerNetwork(
        @SerializedName("id")
        var id:Int,
        @SerializedName("name")
        var name:String) {

        override fun toString(): String {
                // Prints only name, so id is left out.
                return name
        }
}
