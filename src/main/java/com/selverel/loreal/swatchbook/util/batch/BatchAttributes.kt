/*
 * Holds the attribute names and fixed values used when a user profile is written to the Batch SDK,
 * so callers such as BatchUser share one set of keys.
 */
package com.selverel.loreal.swatchbook.util.batch

object BatchAttributes {
    const val USING_LOREAL_PRODUCTS = "using_loreal_products"
    const val SALON_NAME = "salon_name"
    /**
     * The key string is "salon_code", and BatchUser stores the zip code under it.
     */
    const val SALON_ZIP_CODE = "salon_code"
    const val BIRTH_DATE = "birth_date"
    const val REGISTRATION_DATE = "registration_date"
    const val TYPE_OF_USER = "type_of_user"
    const val HAS_CLIENT_NUMBER = "has_client_number"
    const val IS_OPTIN_SMS = "is_optin_sms"
    const val IS_OPTIN_EMAIL = "is_optin_nl"
    const val FIRST_NAME = "first_name"
    const val HAIRDRESSER = "Coiffeur"
    const val CLIENT = "Client"
    const val HAIRDRESSER_PROFILE = "hairdresser_profile"
}
