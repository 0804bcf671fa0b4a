/*
 * Holds a media item's caption and image URL, either of which may be null.
 */
package com.selverel.loreal.swatchbook.domain

data class OlapicMedia(
        val caption: String?,
        val imageUrl: String?
)
