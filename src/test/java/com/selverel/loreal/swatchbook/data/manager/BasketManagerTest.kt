/*
 * Exercises BasketManager, a shared object whose contents outlive a single test, so setUp clears
 * it before each one. The tests check that it holds at most ten distinct shades in insertion order
 * and removes entries by shade or by index.
 */
package com.selverel.loreal.swatchbook.data.manager

import com.selverel.loreal.swatchbook.data.local.ShadeDB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BasketManagerTest {

    /**
     * Builds shades that differ only by id and by the shade number derived from it; for example,
     * id 4 gives "4.1".
     */
    private fun shade(id: Int) = ShadeDB(id, "searchbar.blonde", "img", "range.majirel", "shade $id", "$id.1", "red", "", "info",
            false, "stream", null, null)

    @Before
    fun setUp() = BasketManager.clear()

    @Test
    fun holdsTenDistinctShadesInOrder() {
        assertTrue(BasketManager.isEmpty())
        assertTrue(BasketManager.addShade(shade(1)))
        // Adding a shade with an id already present returns false, and the list below shows no
        // duplicate.
        assertFalse(BasketManager.addShade(shade(1)))
        (2..10).forEach { assertTrue(BasketManager.addShade(shade(it))) }

        assertTrue(BasketManager.isFull())
        // Once ten shades are held, an eleventh distinct shade is refused.
        assertFalse(BasketManager.addShade(shade(11)))
        assertEquals((1..10).toList(), BasketManager.getShades().map { it.id })
        assertTrue(BasketManager.containsShade(shade(4)))
        assertFalse(BasketManager.containsShade(shade(11)))
    }

    @Test
    fun deletesByShadeAndByPosition() {
        (1..3).forEach { BasketManager.addShade(shade(it)) }

        BasketManager.deleteShade(shade(2))
        assertEquals(listOf(1, 3), BasketManager.getShades().map { it.id })
        // After id 2 is removed, the indices close up: position 1 now holds id 3, and position 2
        // is past the end, so it gives null.
        assertEquals(3, BasketManager.getShadeAtPosition(1)?.id)
        assertNull(BasketManager.getShadeAtPosition(2))

        BasketManager.deleteShadeAtPosition(0)
        assertEquals(1, BasketManager.getSize())
        BasketManager.clear()
        assertTrue(BasketManager.isEmpty())
    }
}
