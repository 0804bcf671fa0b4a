package com.selverel.loreal.swatchbook.data.form

/**
 * Which value a form input holds; Form picks its hint, id and input type from it.
 */
enum class FormName {
    SALON_NAME, CLIENT_NUMBER, POSTAL_CODE, CHANNEL, PARTNER, SUPPLIER
}
