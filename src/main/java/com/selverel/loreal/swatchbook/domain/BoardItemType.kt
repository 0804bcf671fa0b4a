package com.selverel.loreal.swatchbook.domain

/**
 * Kind of a board item, stored as its index: a shade, a picture from a URL, a local picture file.
 */
enum class BoardItemType(val index: Int) {
    SHADE(0),
    DISTANT(1),
    LOCAL(2)
}
