/*
 * Gson-mapped record of one shade's availability, pairing the shade id with a URL and a timestamp
 * for when its new status ends.
 */
package com.selverel.loreal.swatchbook.data.remote.response

import com.google.gson.annotations.SerializedName

/* ---
  Service data models ---
 */

/**
 * {
 *  "shade_id" int
 *  "url" String
 *  "new_status_end_date" long
 * }
 */
data class Availability(
        @SerializedName("shade_id")
        val shadeId: Int,
        @SerializedName("url")
        val urlBrand: String,
        @SerializedName("new_status_end_date")
        val newStatusEndDate: Long) {

    /**
     * Prints the Kotlin property names rather than the JSON keys, so the "url" key appears as
     * urlBrand, in quotes.
     */
    override fun toString(): String {
        return "Availability(shadeId=$shadeId, urlBrand='$urlBrand', newStatusEndDate=$newStatusEndDate)"
    }
}
