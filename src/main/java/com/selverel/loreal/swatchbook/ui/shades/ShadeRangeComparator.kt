/*
 * Orders items by their shade's shadeNumber using the wrapped comparator, and any item that isn't
 * a ShadeRange makes the cast throw.
 */
package com.selverel.loreal.swatchbook.ui.shades

import com.selverel.loreal.swatchbook.domain.ShadeRange

class ShadeRangeComparator<T>(private val comparator: Comparator<String?>) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return comparator.compare(
            (o1 as ShadeRange).shade.shadeNumber, (o2 as ShadeRange).shade.shadeNumber
        )
    }
}
