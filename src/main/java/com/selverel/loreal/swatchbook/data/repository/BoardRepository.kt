/*
 * Connects a board DAO and the remote moodboard service to LiveData. Remote category and corporate
 * boards come back through MoodboardInteractor callbacks and are posted into LiveData. Personal
 * boards are built by merging three DAO streams (boards, items and shades) inside a
 * MediatorLiveData, which emits only after all three have delivered. Writes and deletes run on
 * Dispatchers.IO in GlobalScope without waiting, and only deleteBoard signals completion, through
 * errorStatusLiveData.
 */
package com.selverel.loreal.swatchbook.data.repository

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.selverel.loreal.swatchbook.data.local.BoardDB
import com.selverel.loreal.swatchbook.data.local.BoardItemDB
import com.selverel.loreal.swatchbook.data.local.ErrorStatus
import com.selverel.loreal.swatchbook.data.local.ShadeDB
import com.selverel.loreal.swatchbook.data.local.converter.DbBoardConverter
import com.selverel.loreal.swatchbook.data.local.dao.BoardDAO
import com.selverel.loreal.swatchbook.data.service.MoodboardInteractor
import com.selverel.loreal.swatchbook.domain.Board
import com.selverel.loreal.swatchbook.domain.BoardItem
import com.selverel.loreal.swatchbook.domain.CategoryBoard
import com.selverel.loreal.swatchbook.util.BoardItemUtils

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class BoardRepository (private val boardDao: BoardDAO) {

    /**
     * Within this class, only deleteBoard posts to it, and always with null once its work is done.
     */
    var errorStatusLiveData: MutableLiveData<ErrorStatus?> = MutableLiveData()

    /**
     * The result goes into the caller's LiveData instead of being returned, and postValue accepts
     * values from any thread. A failed fetch posts an empty list, so observers still receive a
     * value.
     */
    fun getCategoryBoards(context: Context, country: Int, locale: Int, categoryBoards: MutableLiveData<List<CategoryBoard>>) {
        MoodboardInteractor().fetchCategoryMoodboards(context, country, locale)  { success: Boolean, categoryList: List<CategoryBoard>? ->
            if (success) {
                // The !! requires the interactor to pass a non-null list whenever success is true.
                categoryBoards.postValue(categoryList!!)
            } else {
                categoryBoards.postValue(emptyList())
            }
        }
    }

    /**
     * Returns at once with an empty LiveData, which is filled later. The whole moodboard list is
     * fetched and scanned for the board whose id equals id.toInt(): "12" matches the board with id
     * 12, and a non-numeric string makes toInt() throw. If nothing matches, null is posted.
     */
    fun getSingleCorpoBoard(context: Context, country: Int, locale: Int, id: String) : MutableLiveData<Board> {
        val result = MutableLiveData<Board>()

        MoodboardInteractor().fetchMoodboards(context, country, locale)  { success: Boolean, moodList: List<Board>? ->
            if (success) {
                var board: Board? = null
                if (moodList != null) {
                    for (aBoard in moodList) {
                        if (aBoard.id == id.toInt()) {
                            board = aBoard
                            break
                        }
                    }
                }
                result.postValue(board)
            } else {
                // On failure, a placeholder board made of null, empty and zero values with no
                // items is posted instead of null.
                result.postValue(Board(null, "", null, 0, arrayListOf()))
            }
        }

        return result
    }

    /**
     * Declared above init, so it already exists when init attaches sources. Kotlin runs
     * initializers in declaration order, so moving it below init would make it null there.
     */
    private val persoBoardsLiveData: MediatorLiveData<List<Board>> = MediatorLiveData()

    init {
        // Each variable stays null until its source first emits. Later emissions replace it.
        var boards: List<BoardDB>? = null
        var items: List<BoardItemDB>? = null
        var shades: List<ShadeDB>? = null

        // Merges the boards only once all three sources have delivered data
        fun update() {
            if (items != null && shades != null && boards != null) {
                Log.d("BoardRepository", "Ready to merge boards in live data")
                // Shades are indexed by id for the converter. If two shades share an id, the later
                // one wins.
                val shadesMap = LinkedHashMap<Int, ShadeDB>()
                shades!!.map {
                    shadesMap[it.id] = it
                }
                // Uses value rather than postValue because mediator source callbacks arrive on the
                // main thread.
                persoBoardsLiveData.value = DbBoardConverter.convertToDomain(boards!!, items!!, shadesMap)
            }
        }

        // Each emission from any source reruns the full merge. For example, if boards and then
        // items arrive, nothing is emitted yet. The first merged list appears only when shades
        // also arrive.
        persoBoardsLiveData.addSource(boardDao.getAllBoards()) {
            Log.d("BoardRepository", "Retrieved ${it.size} boards from general db")

            boards = it
            update()
        }
        persoBoardsLiveData.addSource(boardDao.getAllItemBoards()) {
            Log.d("BoardRepository", "Retrieved ${it.size} board items from general db")
            items = it
            update()
        }
        persoBoardsLiveData.addSource(boardDao.getAllShadeBoards()) {
            Log.d("BoardRepository", "Retrieved ${it.size} shades from general db")

            shades = it
            update()
        }
    }

    /**
     * Every call returns the same shared mediator, so all callers observe one merge.
     */
    fun getPersoBoards() : LiveData<List<Board>> {
        Log.d("BoardRepository", "Get boards from general db")

        return persoBoardsLiveData
    }

    /**
     * Each call merges its own three sources into a new mediator.
     */
    fun getBoard(idBoard: Int) : LiveData<Board> {
        Log.d("BoardRepository", "Get board by id $idBoard from general db")
        val persoBoardLiveData: MediatorLiveData<Board> = MediatorLiveData()

        // This state is local to the call, so separate calls never share partial data.
        var board: BoardDB? = null
        var items: List<BoardItemDB>? = null
        var shades: List<ShadeDB>? = null

        fun update() {
            // If the board source emits null, nothing is emitted, and observers keep the last
            // merged board.
            if (items != null && shades != null && board != null) {
                Log.d("BoardRepository", "Ready to merge board with id $idBoard in live data")

                val shadesMap = LinkedHashMap<Int, ShadeDB>()
                shades!!.map {
                    shadesMap[it.id] = it
                }
                persoBoardLiveData.value = DbBoardConverter.convertToDomain(board!!, items!!, shadesMap)
            }
        }

        persoBoardLiveData.addSource(boardDao.getBoardWithId(idBoard)) {
            Log.d("BoardRepository", "Retrieved single board from general db $it")
            board = it
            update()
        }

        persoBoardLiveData.addSource(boardDao.getAllItemForBoard(idBoard)) {
            Log.d("BoardRepository", "Retrieved single board items from general db $it")
            items = it
            update()
        }

        persoBoardLiveData.addSource(boardDao.getAllShadeForBoard(idBoard)) {
            Log.d("BoardRepository", "Retrieved single board shades from general db $it")
            shades = it
            update()
        }

        return persoBoardLiveData
    }

    fun updateBoard(board: Board) {
        // The Deferred is never awaited, so any exception stays inside it and is not passed back
        // to the caller.
        GlobalScope.async(Dispatchers.IO) {
            boardDao.save(DbBoardConverter.convertToDB(board))
        }
    }

    fun saveBoard(board: Board) {
        GlobalScope.async(Dispatchers.IO) {
            // The board and its converted items go to the DAO in a single call.
            boardDao.saveBoard(DbBoardConverter.convertToDB(board), DbBoardConverter.convertToDB(board.items))
        }
    }

    fun saveItems(items: List<BoardItem>) {
        GlobalScope.async(Dispatchers.IO) {
            Log.d("BoardRepository", "Saving board items in general db: $items")
            boardDao.saveBoardItems(DbBoardConverter.convertToDB(items))
        }
    }

    fun deleteItem(context: Context, item: BoardItem) {
        GlobalScope.async(Dispatchers.IO) {
            // The path is read before the row is deleted. The file is removed only when no
            // remaining item still references that path, so pictures shared by other items stay on
            // disk. Nothing happens if the item has no id.
            val localPath = item.localPath
            item.id?.let {
                boardDao.deleteItem(it)
                if (localPath != null) {
                    val itemsWIthLocalFile = boardDao.getAllItemBoardsWithLocalFile(localPath)
                    if (itemsWIthLocalFile.isEmpty()) {
                        File(BoardItemUtils.getPictureFolder(context), localPath).delete()
                    }
                }
            }
        }
    }

    fun deleteBoard(context: Context, board: Board) {
        GlobalScope.async(Dispatchers.IO) {
            // Paths are collected from the in-memory board before deletion. Null paths are skipped
            // below.
            val oldLocalFiles = board.items.map { it.localPath }
            boardDao.deleteBoard(DbBoardConverter.convertToDB(board))
            oldLocalFiles.forEach {
                it?.let {
                    // Checked after the delete, so only items still in the database count. If a
                    // path repeats, the second File.delete simply returns false.
                    if (boardDao.getAllItemBoardsWithLocalFile(it).isEmpty()) {
                        File(BoardItemUtils.getPictureFolder(context), it).delete()
                    }
                }

            }

            // Signals that the deletion finished by clearing the error status.
            GlobalScope.launch(Dispatchers.Main) {
                errorStatusLiveData.postValue(null)
            }
        }
    }

    fun updateBoards(boards: List<Board>) {
        GlobalScope.async(Dispatchers.IO) {
            // The whole list is converted and handed to the DAO in one save call.
            boardDao.save(DbBoardConverter.convertBoardToDB(boards))
        }
    }

    companion object {
        private const val TAG = "BoardRepository"
    }
}
