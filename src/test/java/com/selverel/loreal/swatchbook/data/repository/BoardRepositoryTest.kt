/*
 * Checks BoardRepository on an in-memory ShadeDatabase. One shade and two boards are written
 * through the DAO, then the per-board LiveData and the list of boards are read through the
 * repository. The second half drives the main looper by hand with Robolectric, so that any change
 * notice from Room reaches the observed LiveData before the asserts run.
 */
package com.selverel.loreal.swatchbook.data.repository

import android.os.Looper
import com.selverel.loreal.swatchbook.data.local.inMemory
import com.selverel.loreal.swatchbook.data.local.BoardDB
import com.selverel.loreal.swatchbook.data.local.BoardItemDB
import com.selverel.loreal.swatchbook.data.local.ShadeDB
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.local.getOrAwait
import com.selverel.loreal.swatchbook.domain.BoardItemType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BoardRepositoryTest {

    private val db = inMemory(ShadeDatabase::class.java)
    private val dao = db.boardDAO()

    @After
    fun tearDown() = db.close()

    @Test
    fun eachBoardIsMergedOnItsOwn() {
        // Shade 7 is stored first so that the first board's item can be joined to its shade
        // number, "7.1".
        db.shadeDAO().setShades(listOf(ShadeDB(7, "searchbar.blonde", "img", "range.majirel", "shade 7", "7.1", "red", "", "info",
                false, "stream", null, null)))
        // The boards receive ids 1 and 2 in insertion order, which the getBoard calls below depend
        // on.
        dao.saveBoard(BoardDB(null, "first", 0), listOf(BoardItemDB(null, BoardItemType.SHADE.index, 7, null, null, 1, 1, 1, null)))
        dao.saveBoard(BoardDB(null, "second", 1), listOf(BoardItemDB(null, BoardItemType.LOCAL.index, null, "p.png", null, 2, 10, 20, null)))
        val repository = BoardRepository(dao)

        val first = repository.getBoard(1)
        val second = repository.getBoard(2)
        assertEquals("first", first.getOrAwait().name)
        assertEquals("7.1", first.value!!.items.single().shade?.shadeNumber)
        assertEquals(listOf(7), first.value!!.shades)

        // The empty observer keeps the second board's LiveData active, so a re-emission caused by
        // the rename would be delivered once the looper is idled.
        second.observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        // This save renames board 1 and keeps position 0.
        dao.save(BoardDB(1, "renamed", 0))
        shadowOf(Looper.getMainLooper()).idle()
        // The change to the first board reaches neither the second board's LiveData nor its items.
        assertEquals("second", second.value!!.name)
        assertEquals(listOf("p.png"), second.value!!.items.map { it.localPath })

        // The full list does show the rename, unlike the second board's own LiveData.
        assertEquals(listOf("renamed", "second"), repository.getPersoBoards().getOrAwait().map { it.name })
    }
}
