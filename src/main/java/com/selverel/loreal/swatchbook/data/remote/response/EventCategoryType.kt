package com.selverel.loreal.swatchbook.data.remote.response

/**
 * value is the category_id the server gives an event.
 */
enum class EventCategoryType(val value: String) {
    ANIMATION("animation")
}
