package com.selverel.loreal.swatchbook.data.manager

import com.selverel.loreal.swatchbook.domain.Shade

/**
 * The user's shade selection (basket), kept in memory for the app's lifetime. It holds at most
 * MAX_SIZE shades, matching the basket strip's ten shade slots, each shade once (same id).
 */
object BasketManager {

    private const val MAX_SIZE = 10

    private val shades = mutableListOf<Shade>()

    fun getShades(): List<Shade> = shades.toList()

    fun getSize(): Int = shades.size

    fun isEmpty(): Boolean = shades.isEmpty()

    fun isFull(): Boolean = shades.size >= MAX_SIZE

    fun containsShade(shade: Shade): Boolean = shades.any { it.id == shade.id }

    /**
     * Returns false, leaving the basket as it is, when it is full or already holds the shade.
     */
    fun addShade(shade: Shade): Boolean {
        if (isFull() || containsShade(shade)) return false
        return shades.add(shade)
    }

    fun deleteShade(shade: Shade) {
        shades.removeAll { it.id == shade.id }
    }

    fun getShadeAtPosition(position: Int): Shade? = shades.getOrNull(position)

    fun deleteShadeAtPosition(position: Int) {
        shades.removeAt(position)
    }

    fun clear() {
        shades.clear()
    }
}
