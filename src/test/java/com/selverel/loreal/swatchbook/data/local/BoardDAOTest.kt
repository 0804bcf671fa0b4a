/*
 * Checks the board queries on an in-memory shade database. Boards are saved with their items,
 * shade items are joined to shades, and deleting a board closes the gap in positions and removes
 * its items from the sync list.
 */
package com.selverel.loreal.swatchbook.data.local

import org.robolectric.RuntimeEnvironment
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.domain.BoardItemType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BoardDAOTest {

    private val db = inMemory(ShadeDatabase::class.java)
    private val dao = db.boardDAO()

    @After
    fun tearDown() = db.close()

    /**
     * board is the board id; the auto ids make the three boards 1, 2 and 3 in save order.
     */
    private fun item(board: Int, type: BoardItemType, shade: Int? = null, path: String? = null) =
            BoardItemDB(null, type.index, shade, path, null, board, 10, 20, null)

    @Test
    fun boardsWithTheirItems() {
        // Shade 7 has to exist for the shade item to join in the shade queries.
        db.shadeDAO().setShades(listOf(ShadeDB(7, "permanent", "img", "range.majirel", "shade 7", "7.1", "red", "", "info",
                false, "stream", null, null)))
        dao.saveBoard(BoardDB(null, "first", 0), listOf(item(1, BoardItemType.SHADE, shade = 7), item(1, BoardItemType.LOCAL, path = "p.jpg")))
        dao.saveBoard(BoardDB(null, "second", 1), listOf(item(2, BoardItemType.LOCAL, path = "p.jpg")))
        dao.save(BoardDB(null, "third", 2))

        // LiveData queries are read through getOrAwait, which observes the query and idles the
        // main looper.
        assertEquals(listOf("first", "second", "third"), dao.getAllBoards().getOrAwait().map { it.name })
        assertEquals("second", dao.getBoardWithId(2).getOrAwait().name)
        assertEquals(listOf(BoardItemType.SHADE.index, BoardItemType.LOCAL.index), dao.getAllItemForBoard(1).getOrAwait().map { it.type })
        assertEquals(listOf(7), dao.getAllShadeForBoard(1).getOrAwait().map { it.id })
        assertEquals(listOf(7), dao.getAllShadeBoards().getOrAwait().map { it.id })
        // The first and second boards each hold a p.jpg item, so two rows match.
        assertEquals(2, dao.getAllItemBoardsWithLocalFile("p.jpg").size)
        // All three boards are pending sync, including the third, which was saved without items.
        assertEquals(3, dao.getAllBoardsForSync().size)

        dao.deleteBoard(dao.getLocalAllBoards().first())
        // Deleting the first board moves second and third from positions 1 and 2 down to 0 and 1.
        assertEquals(listOf("second" to 0, "third" to 1), dao.getLocalAllBoards().map { it.name to it.position })
        // Only board 2's item is left, since board 3 never had one.
        assertEquals(listOf(2), dao.getAllItemBoardsForSync().map { it.idBoard })
    }
}
