package com.selverel.hairstyles.colorbar

/**
 * Alignment Enumeration
 *
 * @param value : Flag value that determines alignment.
 */
enum class Alignment(private val value: Int) {
    /**
     * Flag values run 0, 1, 2 in declaration order.
     */
    START(0),
    CENTER(1),
    END(2)
}
