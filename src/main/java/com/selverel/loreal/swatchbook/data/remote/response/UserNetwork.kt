/*
 * Holds one user record read from JSON by Gson, with each Kotlin property bound to a snake_case
 * key through @SerializedName. The class carries no logic beyond a custom toString that formats
 * every field for display or logging.
 */
package com.selverel.loreal.swatchbook.data.remote.response

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * All properties are var, so a parsed instance can be changed in place. Partners stays a raw Gson
 * JsonObject, so its inner structure is never mapped to typed fields.
 */
data class UserNetwork(
    @SerializedName("id")
    var id: String,
    @SerializedName("country_id")
    var countryId: String,
    @SerializedName("language_id")
    var languageId: String,
    @SerializedName("salon_id")
    var salonId: Int?,
    @SerializedName("salon_name")
    var salonName: String?,
    @SerializedName("email")
    var email: String,
    @SerializedName("first_name")
    var firstName: String?,
    @SerializedName("last_name")
    var lastName: String?,
    @SerializedName("civility")
    var civility: String?,
    @SerializedName("birthdate")
    var birthdate: String,
    @SerializedName("phone_number")
    var phoneNumber: String,
    @SerializedName("customer_id")
    var customerId: String?,
    @SerializedName("zip_code")
    var zipCode: String?,
    @SerializedName("sms_optin")
    var smsOptin: Boolean?,
    @SerializedName("email_optin")
    var emailOptin: Boolean?,
    @SerializedName("sales_optin")
    var salesOptin: Boolean?,
    @SerializedName("partners")
    var partners: JsonObject?,
    @SerializedName("use_products")
    var useProducts: Boolean    ,
    @SerializedName("user_type")
    var userType:String,
    @SerializedName("creation_date")
    var creationDate:String
) {
    // Non-null string fields are quoted, nullable ones are not
    override fun toString(): String {
        // For example, id "42" with a null salonName prints as id='42' and salonName=null.
        // Partners is printed through JsonObject's own toString, which gives its JSON text.
        return "UserNetwork(id='$id', countryId='$countryId', languageId='$languageId', salonId=$salonId, " +
                "salonName=$salonName, email='$email', firstName=$firstName, lastName=$lastName, " +
                "civility=$civility, birthdate='$birthdate', phoneNumber='$phoneNumber', customerId=$customerId, " +
                "zipCode=$zipCode, smsOptin=$smsOptin, emailOptin=$emailOptin, salesOptin=$salesOptin, " +
                "partners=$partners, useProducts=$useProducts, userType='$userType', creationDate='$creationDate')"
    }
}
