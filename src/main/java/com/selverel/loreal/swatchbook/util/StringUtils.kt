package com.selverel.loreal.swatchbook.util

object StringUtils {

    /// Returns the substring following the last occurrence of `delimiter` in `value`
    fun getLastElement(value: String, delimiter: String): String {
        return value.substring(value.lastIndexOf(delimiter) + 1, value.length)
    }
}
