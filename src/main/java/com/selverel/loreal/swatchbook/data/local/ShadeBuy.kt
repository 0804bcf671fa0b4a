package com.selverel.loreal.swatchbook.data.local

/**
 * A range in which a shade can be bought online, with the shop link of the country.
 */
data class ShadeBuy(
        val name: String,
        val color: String,
        val url: String
)
