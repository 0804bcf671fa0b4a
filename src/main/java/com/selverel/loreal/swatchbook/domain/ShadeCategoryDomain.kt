package com.selverel.loreal.swatchbook.domain

/**
 * Category for categorizing the shades.
 */
data class ShadeCategoryDomain(
        val type: String,
        val name: String,
        val image: String,
        val order: Int,
        val id_stream: String,
        val base_level_specification: String,
        val media_mobile: String?,
        val media_tablette: String?
)
