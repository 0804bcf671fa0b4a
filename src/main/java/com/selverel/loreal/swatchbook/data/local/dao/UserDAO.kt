/*
 * Room access to the user's own boards, board items, notes and pictures. Board and item deletion
 * here is soft: the delete methods set isSyncDeleted to 3, and most reads filter with < 3. The
 * *ForSync reads return every row, including deleted ones. Several reads select from the User
 * tables but return BoardDB, BoardItemDB, NoteDB or PictureDB, which Room fills from the columns
 * whose names match. Writes of several rows run in one transaction, so they are stored or rolled
 * back together.
 */
package com.selverel.loreal.swatchbook.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.selverel.loreal.swatchbook.data.local.BoardDB
import com.selverel.loreal.swatchbook.data.local.BoardItemDB
import com.selverel.loreal.swatchbook.data.local.NoteDB
import com.selverel.loreal.swatchbook.data.local.PictureDB
import com.selverel.loreal.swatchbook.data.local.sync.Status
import com.selverel.loreal.swatchbook.data.local.sync.UserBoardDB
import com.selverel.loreal.swatchbook.data.local.sync.UserBoardItemDB
import com.selverel.loreal.swatchbook.data.local.sync.UserNoteDB
import com.selverel.loreal.swatchbook.data.local.sync.UserPictureDB

@Dao
interface UserDAO {

    //region SAVE
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveBoard(board: UserBoardDB): Long

    /**
     * With no conflict strategy, Room aborts on a duplicate key and throws. Inside
     * saveBoardWithItems or saveBoardItems, that rolls back the whole transaction.
     */
    @Insert
    fun saveBoardItem(boardItem: UserBoardItemDB)

    /**
     * Returns the row id of the new row. REPLACE first removes any row with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPicture(picture: UserPictureDB): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNote(note: UserNoteDB): Long

    /**
     * Upserts the board before inserting its items. A duplicate item key aborts and undoes the
     * board write too.
     */
    @Transaction
    fun saveBoardWithItems(board: UserBoardDB, boardItems: List<UserBoardItemDB>){
        saveBoard(board)
        for(item in boardItems) {
            saveBoardItem(item)
        }
    }

    @Transaction
    fun saveBoardItems(boardItems: List<UserBoardItemDB>){
        for(item in boardItems) {
            saveBoardItem(item)
        }
    }

    @Transaction
    fun save(boards: List<UserBoardDB>){
        for(item in boards) {
            saveBoard(item)
        }
    }
    //endregion

    //region GET
    @Query("SELECT * FROM UserBoardDB WHERE id = :idBoard AND isSyncDeleted < 3")
    fun getBoardWithId(idBoard: Int): LiveData<BoardDB>

    /**
     * Runs the same query as getBoardWithId.
     */
    @Query("SELECT * FROM UserBoardDB WHERE id = :idBoard AND isSyncDeleted < 3")
    fun hasBoardWithId(idBoard: Int): LiveData<BoardDB>

    /**
     * Returns the newest notes first by shortTermCreatedAt and leaves out soft-deleted notes.
     */
    @Query("SELECT * FROM UserNoteDB WHERE shadeId = :shadeId AND shadeCategory = :categoryName AND isDeletedSync < 3 ORDER BY shortTermCreatedAt DESC")
    fun getAllNotes(shadeId: Int, categoryName: String): List<NoteDB>

    @Query("SELECT * FROM UserNoteDB WHERE shadeNumber = :shadeNumber AND shadeCategory = :categoryName AND isDeletedSync < 3 ORDER BY shortTermCreatedAt DESC")
    fun getAllNotes(shadeNumber: String, categoryName: String): List<NoteDB>

    @Query("SELECT * FROM UserPictureDB WHERE shadeId = :shadeId AND shadeCategory = :categoryName AND isDeletedSync < 3 ORDER BY shortTermCreatedAt DESC")
    fun getAllPictures(shadeId: Int, categoryName: String): LiveData<List<PictureDB>>

    @Query("SELECT * FROM UserPictureDB WHERE shadeNumber = :shadeNumber AND shadeCategory = :categoryName AND isDeletedSync < 3 ORDER BY shortTermCreatedAt DESC")
    fun getAllPictures(shadeNumber: String, categoryName: String): LiveData<List<PictureDB>>

    @Query("SELECT * FROM UserNoteDB")
    fun getAllNotesForSync(): List<UserNoteDB>

    @Query("SELECT * FROM UserPictureDB")
    fun getAllPicturesForSync(): List<UserPictureDB>

    @Query("SELECT * FROM UserPictureDB WHERE localUrl = :filePath OR localUrlOriginal = :filePath")
    fun getAllPicturesWithLocalFile(filePath: String): List<PictureDB>
    //endregion

    //region UPDATE
    @Delete
    fun deletePicture(picture: UserPictureDB)

    /**
     * Rewrites the content of every live note of the shade, in any category.
     */
    @Query("UPDATE UserNoteDB SET content = :content WHERE shadeId = :shadeId AND isDeletedSync < 3")
    fun updateNote(shadeId: Int, content: String)

    @Delete
    fun deleteNote(note: UserNoteDB)

    /**
     * Boards whose origin is not 'swatchbook' are left unchanged.
     */
    @Query("UPDATE UserBoardDB SET status = :status WHERE id = :id AND origin = 'swatchbook'")
    fun updateBoardStatus(id: Int, status: Status)

    /**
     * Follows the chain from the shade id to its live board items and their boards. It keeps the
     * remoteId of boards judged 'swatchbook' with status 'discarded', and sets shouldDeleteSync on
     * notes whose originMoodBoardId matches one of those ids.
     */
    @Query("UPDATE UserNoteDB SET shouldDeleteSync = :status WHERE shouldDeleteSync < 3 AND originMoodBoardId IN" +
            "(SELECT remoteId FROM UserBoardDB WHERE id IN" +
            "(SELECT idBoard FROM UserBoardItemDB WHERE shadeId = :id AND isSyncDeleted < 3) AND judgeId = 'swatchbook' AND status = 'discarded')")
    fun updateNoteStatus(id: Int, status: Status)

    @Query("UPDATE UserBoardDB SET position = :position WHERE id = :id")
    fun updateBoardPosition(id: Int, position: Int)

    /**
     * Moves every item from oldIdBoard to remoteIdBoard, including soft-deleted ones.
     */
    @Query("UPDATE UserBoardItemDB SET idBoard = :remoteIdBoard WHERE idBoard = :oldIdBoard")
    fun updateItemBoardId(oldIdBoard: Int, remoteIdBoard: Int)

    @Query("UPDATE UserBoardDB SET title = :name WHERE id = :id AND origin = 'swatchbook'")
    fun updateBoardTitle(id: Int, name: String)

    //endregion


    //region GET BOARD
    @Query("SELECT * FROM UserBoardDB WHERE isSyncDeleted < 3")
    fun getAllBoards(): LiveData<List<BoardDB>>

    /**
     * Soft-deleted boards are left out. After deleteBoard marks a board, it therefore drops out of
     * the renumbering.
     */
    @Query("SELECT * FROM UserBoardDB WHERE isSyncDeleted < 3 ORDER BY position ASC")
    fun getLocalAllBoards(): List<UserBoardDB>

    @Query("SELECT * FROM UserBoardItemDB WHERE isSyncDeleted < 3")
    fun getAllItemBoards(): LiveData<List<BoardItemDB>>

    /**
     * Includes soft-deleted items, unlike getAllItemForBoard.
     */
    @Query("SELECT * FROM UserBoardItemDB WHERE idBoard = :idBoard")
    fun getAllItemListForBoard(idBoard: Int): List<BoardItemDB>

    @Query("SELECT * FROM UserBoardItemDB WHERE idBoard = :idBoard AND isSyncDeleted < 3")
    fun getAllItemForBoard(idBoard: Int): LiveData<List<BoardItemDB>>

    @Query("SELECT * FROM UserBoardItemDB WHERE urlLocal = :filePath OR urlOriginalLocal = :filePath")
    fun getAllItemBoardsWithLocalFile(filePath: String) : List<UserBoardItemDB>

    @Query("SELECT * FROM UserBoardItemDB")
    fun getAllItemBoardsForSync(): List<UserBoardItemDB>
    //endregion

    //region DELETE
    @Query("UPDATE UserBoardDB SET isSyncDeleted = 3 WHERE id = :idBoard")
    fun deleteBoard(idBoard: Int)

    @Query("UPDATE UserBoardItemDB SET isSyncDeleted = 3 WHERE idBoard = :idBoard")
    fun deleteItemsFromBoard(idBoard: Int)

    @Query("UPDATE UserBoardItemDB SET isSyncDeleted = 3 WHERE id = :idItem")
    fun deleteItem(idItem: Int)

    /**
     * Marks the board's items and then the board as deleted, then renumbers the remaining live
     * boards 0..n-1. With live positions 0, 1, 2 and the board at 1 deleted, the others become 0,
     * 1, and the deleted board keeps its old value. A null id marks nothing, but the renumbering
     * still runs.
     */
    @Transaction
    fun deleteBoard(board: UserBoardDB) {
        board.id?.let {
            deleteItemsFromBoard(it)
            deleteBoard(it)
        }
        // Reorder positions after delete.
        val boards = getLocalAllBoards()
        for (index in 0 until boards.size) {
            boards[index].position = index
        }
        // Writes the boards back through saveBoard's REPLACE, inside the same transaction as the
        // deletion marks.
        save(boards)
    }
    //endregion
}
