package com.selverel.loreal.swatchbook.data.form

/**
 * Which view Form renders for a field.
 */
enum class FormType {
    EDITTEXT, AUTOCOMPLETE, SPINNER, RECYCLER_VERTICAL, RECYCLER_HORIZONTAL
}
