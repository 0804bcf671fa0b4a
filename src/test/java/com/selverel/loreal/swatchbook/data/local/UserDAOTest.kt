/*
 * Checks the user database's DAO on an in-memory Room database: board status and title updates,
 * deleting a board together with its items, and editing a note by its shade id. The database is
 * built per test instance and closed in tearDown, so no rows carry over between tests.
 */
package com.selverel.loreal.swatchbook.data.local

import org.robolectric.RuntimeEnvironment
import com.selverel.loreal.swatchbook.data.local.database.UserDatabase
import com.selverel.loreal.swatchbook.data.local.sync.Status
import com.selverel.loreal.swatchbook.data.local.sync.UserBoardDB
import com.selverel.loreal.swatchbook.data.local.sync.UserBoardItemDB
import com.selverel.loreal.swatchbook.data.local.sync.UserNoteDB
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserDAOTest {

    private val db = inMemory(UserDatabase::class.java)
    private val dao = db.userDAO()

    @After
    fun tearDown() = db.close()

    @Test
    fun syncStatusAndDeletionMarks() {
        val mine = dao.saveBoard(UserBoardDB(null, "mine", 0, Status.ADD)).toInt()
        val judged = dao.saveBoard(UserBoardDB(null, "judged", 1, Status.ADD).apply { origin = "judge" }).toInt()
        dao.saveBoardItems(listOf(UserBoardItemDB(null, 0, 5, null, null, mine, null, null, null, Status.ADD)))

        // The assertion below expects updateBoardStatus to change only the board without an
        // origin: "mine" reads DISCARDED, while the board whose origin is "judge" still reads
        // Status.ADD.
        dao.updateBoardStatus(mine, Status.DISCARDED)
        dao.updateBoardStatus(judged, Status.DISCARDED)
        dao.updateBoardTitle(judged, "renamed")
        assertEquals(listOf("mine" to Status.DISCARDED, "judged" to Status.ADD), dao.getLocalAllBoards().map { it.name to it.status })

        // Deleting "mine" leaves "judged" as the only board, with position 0 though it was saved
        // at 1. The item list for "mine" is then empty, and the sync list holds a single item
        // whose isSyncDeleted is 3.
        dao.deleteBoard(dao.getLocalAllBoards().first())
        assertEquals(listOf("judged"), dao.getAllBoards().getOrAwait().map { it.name })
        assertEquals(0, dao.getLocalAllBoards().single().position)
        assertEquals(emptyList<Any>(), dao.getAllItemForBoard(mine).getOrAwait())
        assertEquals(listOf(3), dao.getAllItemBoardsForSync().map { it.isSyncDeleted })

        dao.insertNote(UserNoteDB(content = "note", categoryName = "permanent", shadeNumber = "7.1", shadeID = 5, status = Status.ADD))
        // The 5 passed here is the note's shadeID. The edited content is then found by shade
        // number and category, and the note still reports Status.ADD to the sync.
        dao.updateNote(5, "edited")
        assertEquals(listOf("edited"), dao.getAllNotes("7.1", "permanent").map { it.content })
        assertEquals(listOf(Status.ADD), dao.getAllNotesForSync().map { it.status })
    }
}
