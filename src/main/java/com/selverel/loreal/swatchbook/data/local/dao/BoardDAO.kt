/*
 * Room data access for boards and their items: upserts, LiveData reads that re-emit when their
 * tables change, plain reads for sync, and hard deletes. The per-board reads hide rows whose
 * isSyncDeleted is 3 or more. The sync reads, the file lookups and getAllShadeBoards still return
 * those rows. The transactional helpers group several upserts or deletes so observers see one
 * change and a failure rolls back all of it.
 */
package com.selverel.loreal.swatchbook.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.selverel.loreal.swatchbook.data.local.BoardDB
import com.selverel.loreal.swatchbook.data.local.BoardItemDB
import com.selverel.loreal.swatchbook.data.local.ShadeDB

@Dao
interface BoardDAO {

    //region SAVE
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(boardItem: BoardItemDB)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(board: BoardDB)
    //endregion

    //region GET
    @Query("SELECT * FROM BoardItemDB")
    fun getAllItemBoards(): LiveData<List<BoardItemDB>>

    /**
     * Returns shades used by any board item, whatever the item's isSyncDeleted value. A shade on
     * several items appears once, because IN only tests membership.
     */
    @Query("SELECT * FROM ShadeDB WHERE id IN (SELECT shadeId FROM BoardItemDB)")
    fun getAllShadeBoards(): LiveData<List<ShadeDB>>

    /**
     * Matches either local path column, so an item is found whether the file is its displayed
     * image or its original.
     */
    @Query("SELECT * FROM BoardItemDB WHERE urlLocal = :filePath OR urlOriginalLocal = :filePath")
    fun getAllItemBoardsWithLocalFile(filePath: String) : List<BoardItemDB>

    @Query("SELECT * FROM BoardDB")
    fun getAllBoards(): LiveData<List<BoardDB>>

    @Query("SELECT * FROM BoardDB ORDER BY position ASC")
    fun getLocalAllBoards(): List<BoardDB>

    /**
     * Soft-deleted items (isSyncDeleted 3 or more) are left out, and the rest come oldest first by
     * createdAt.
     */
    @Query("SELECT * FROM BoardItemDB WHERE idBoard = :idBoard AND isSyncDeleted < 3 ORDER BY createdAt")
    fun getAllItemForBoard(idBoard: Int): LiveData<List<BoardItemDB>>

    @Query("SELECT * FROM ShadeDB WHERE id IN (SELECT shadeId FROM BoardItemDB WHERE idBoard = :idBoard AND isSyncDeleted < 3)")
    fun getAllShadeForBoard(idBoard: Int): LiveData<List<ShadeDB>>

    @Query("SELECT * FROM BoardDB WHERE id = :idBoard AND isSyncDeleted < 3")
    fun getBoardWithId(idBoard: Int): LiveData<BoardDB>

    @Query("SELECT * FROM BoardItemDB")
    fun getAllItemBoardsForSync(): List<BoardItemDB>

    /**
     * Selects only boards with no judgeId whose isSyncPosition flag is 1.
     */
    @Query("SELECT * FROM BoardDB WHERE judgeId IS NULL AND isSyncPosition = 1")
    fun getAllBoardsForSync(): List<BoardDB>
    //endregion

    //region UPDATE
    @Query("UPDATE BoardItemDB SET idBoard = :newIdBoard WHERE idBoard = :oldIdBoard")
    fun updateItemBoardId(oldIdBoard: Int, newIdBoard: Int)

    /**
     * Writes the board before its items inside one transaction, so a failing item write also
     * undoes the board. REPLACE overwrites rows that have the same key.
     */
    @Transaction
    fun saveBoard(board: BoardDB, boardItems: List<BoardItemDB>){
        save(board)
        for(item in boardItems) {
            save(item)
        }
    }

    @Transaction
    fun saveBoardItems(boardItems: List<BoardItemDB>){
        for(item in boardItems) {
            save(item)
        }
    }
    //endregion

    //region DELETE
    @Query("DELETE FROM BoardItemDB WHERE idBoard = :idBoard")
    fun deleteItemsFromBoard(idBoard: Int)

    @Query("DELETE FROM BoardItemDB WHERE id = :idItem")
    fun deleteItem(idItem: Int)

    @Query("DELETE FROM BoardDB WHERE id = :idBoard")
    fun deleteBoard(idBoard: Int)

    /**
     * Hard-deletes the board's items and then the board. It then renumbers every remaining board
     * 0..n-1 in its current position order, so positions 0, 2, 5 become 0, 1, 2. A board with a
     * null id deletes nothing, but the renumbering still runs.
     */
    @Transaction
    fun deleteBoard(board: BoardDB) {
        board.id?.let {
            deleteItemsFromBoard(it)
            deleteBoard(it)
        }

        // Reorder positions after delete.
        val boards = getLocalAllBoards()
        for (index in 0 until boards.size) {
            boards[index].position = index
        }
        // The renumbered boards are written back with REPLACE inside the same transaction as the
        // deletes.
        save(boards)
    }
    //endregion

    @Transaction
    fun save(boards: List<BoardDB>){
        for(item in boards) {
            save(item)
        }
    }
}
