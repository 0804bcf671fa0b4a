package com.selverel.loreal.swatchbook.data.local

/**
 * Outcome of a save or load, carried by ErrorStatus to the screens.
 */
enum class ApiStatus {
    SAVED, LOAD_ERROR, NO_INTERNET, API_ERROR
}
