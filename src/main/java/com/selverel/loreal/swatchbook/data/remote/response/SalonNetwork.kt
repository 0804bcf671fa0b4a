/*
 * Gson target for a salon. Only address and customerNumber are declared nullable.
 */
package com.selverel.loreal.swatchbook.data.remote.response

import com.google.gson.annotations.SerializedName

data class SalonNetwork(
        @SerializedName("id")
        val id:Int,
        @SerializedName("country_id")
        val countryId:String,
        @SerializedName("name")
        val name:String,
        @SerializedName("zip_code")
        val zipCode:String,
        @SerializedName("address")
        val address:String?,
        @SerializedName("customer_number")
        val customerNumber:String?) {

        /**
         * Returns just name, so id, country, zip code and address never appear in the printed
         * form.
         */
        override fun toString(): String {
                return name
        }
}
