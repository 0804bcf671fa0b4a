/*
 * Gson-mapped channel record with an id, country, language, name and an optional list of partners.
 */
package com.selverel.loreal.swatchbook.data.remote.response

import com.google.gson.annotations.SerializedName

data class ChannelNetwork(
    @SerializedName("id")
    var id: Int,
    @SerializedName("country_id")
    var countryId: String,
    @SerializedName("language_id")
    var languageId: String,
    @SerializedName("name")
    var name: String,
    var partners: List<PartnerNetwork>?
) {
    /**
     * Partners are printed through the list's own toString.
     */
    override fun toString(): String {
        return "ChannelNetwork(id=$id, countryId=$countryId, languageId=$languageId, name=$name, partners=$partners)"
    }
}
