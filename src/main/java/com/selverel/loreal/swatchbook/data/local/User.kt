package com.selverel.loreal.swatchbook.data.local

import com.google.gson.JsonObject

/**
 * Body of UserApi.postUser and patchUser. The names are the JSON keys; fields left null are not
 * sent. partners maps each channel to its partner names.
 */
class User(val country_id: String, val language_id: String) {
    var user_type: String? = null
    var use_products: Boolean? = null
    var first_name: String? = null
    var last_name: String? = null
    var civility: String? = null
    var email: String? = null
    var phone_number: String? = null
    var birthdate: String? = null
    var sms_optin: Boolean? = null
    var email_optin: Boolean? = null
    var sales_optin: Boolean? = null
    var customer_id: String? = null
    var zip_code: String? = null
    var salon_id: Int? = null
    var partners: JsonObject? = null
    var password: String? = null
}
