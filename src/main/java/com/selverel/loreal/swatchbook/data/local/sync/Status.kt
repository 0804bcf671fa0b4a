package com.selverel.loreal.swatchbook.data.local.sync

/**
 * Sync state of a row of the user database, stored as its lowercase name (UserDAO compares it with
 * 'discarded').
 */
enum class Status {
    ADD,
    DISCARDED
}
