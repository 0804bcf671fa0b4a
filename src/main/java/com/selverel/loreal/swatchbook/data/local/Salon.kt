package com.selverel.loreal.swatchbook.data.local

/**
 * Body of FormApi.postSalons: a salon the user typed that the server does not know yet.
 */
data class Salon(
    val country_id: String,
    val name: String,
    val zip_code: String
)
