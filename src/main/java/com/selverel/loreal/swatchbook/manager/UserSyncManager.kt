/*
 * Moves locally stored notes, pictures, boards and board items from the shared shade database into
 * a per-user database, then queues SyncUserWorker for that user. Each copy is flagged Status.ADD.
 * A source row is deleted only after its copy is written, so a row whose copy throws is logged and
 * stays for a later run. The board step must run before the board-item step, because it repoints
 * items to the ids their boards get in the user database.
 */
package com.selverel.loreal.swatchbook.manager

import android.content.Context
import android.util.Log
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.selverel.loreal.swatchbook.data.local.dao.BoardDAO
import com.selverel.loreal.swatchbook.data.local.dao.ShadeDAO
import com.selverel.loreal.swatchbook.data.local.dao.UserDAO
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.local.database.UserDatabase
import com.selverel.loreal.swatchbook.data.local.sync.Status
import com.selverel.loreal.swatchbook.data.local.sync.UserBoardDB
import com.selverel.loreal.swatchbook.data.local.sync.UserBoardItemDB
import com.selverel.loreal.swatchbook.data.local.sync.UserNoteDB
import com.selverel.loreal.swatchbook.data.local.sync.UserPictureDB
import com.selverel.loreal.swatchbook.data.remote.response.UserNetwork
import com.selverel.loreal.swatchbook.service.SyncUserWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class UserSyncManager(var context: Context) {

    fun launchSyncDatabases(userLogged: UserNetwork) {
        // The work runs on Dispatchers.IO, and this method returns before syncing finishes.
        GlobalScope.async(Dispatchers.IO) {
            // The user database file is named after the user id; for example, id 42 gives "42.db".
            val userDatabase = "${userLogged.id}.db"
            Log.d(TAG, "DB : $userDatabase")
            val db = UserDatabase.getInstance(context, userDatabase)
            Log.d(TAG, "Opened user database: $db")
            val sdao = ShadeDatabase.getInstance(context).shadeDAO()
            val bddao = ShadeDatabase.getInstance(context).boardDAO()
            val udao = UserDatabase.getInstance(context, userDatabase).userDAO()
            Log.d(TAG, "Start syncing databases")
            // Notes and pictures come from the shade DAO and boards and items from the board DAO,
            // but all go to the same user DAO.
            syncNotes(sdao, udao)
            syncPictures(sdao, udao)
            syncBoards(bddao, udao)
            // syncBoards has already rewritten item board ids, so the items are copied with the
            // new ids.
            syncBoardItems(bddao, udao)
            // The copied rows are then pushed to the server.
            WorkManager.getInstance(context).enqueue(OneTimeWorkRequestBuilder<SyncUserWorker>()
                .setInputData(workDataOf(SyncUserWorker.USER_ID to userLogged.id)).build())
        }
    }

    private fun syncNotes(defaultShadeDao: ShadeDAO, userDao: UserDAO) {
        val noteList = defaultShadeDao.getAllNotesForSync()
        Log.d(TAG, "${noteList.size.toString()} notes to synchronize with user db")
        for (db in noteList) {
            // The copy keeps the source note's id.
            val newNote = UserNoteDB(db.id,  db.content, db.categoryName, db.shadeNumber, db.shadeID, Status.ADD)
            try {
                userDao.insertNote(newNote)
                // The source row is removed only after the insert returns without throwing.
                defaultShadeDao.delete(db)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to synchronize note: $db", e)
            }
        }
    }

    private fun syncPictures(defaultShadeDao: ShadeDAO, userDao: UserDAO) {
        val pictureList = defaultShadeDao.getAllPicturesForSync()
        Log.d(TAG, "${pictureList.size.toString()} pictures to synchronize with user db")
        for (db in pictureList) {
            // Built like a note copy, with the picture url instead of content.
            val newPicture = UserPictureDB(db.id, db.url, db.categoryName, db.shadeNumber, db.shadeID, Status.ADD)
            try {
                userDao.insertPicture(newPicture)
                defaultShadeDao.delete(db)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to synchronize picture: $db", e)
            }
        }
    }

    private fun syncBoards(defaultBoardDao: BoardDAO, userDao: UserDAO) {
        val boardList = defaultBoardDao.getAllBoardsForSync()
        Log.d(TAG, "${boardList.size.toString()} boards to synchronize with user db")
        for (db in boardList) {
            val newBoard = UserBoardDB(db.id, db.name, db.position, Status.ADD)
            try {
                // A board with a null id is neither saved nor deleted.
                db.id?.let { boardId ->
                    //Id of the new board (user db)
                    val id = userDao.saveBoard(newBoard)
                    //old board id (default db)
                    defaultBoardDao.updateItemBoardId(boardId, id.toInt())
                    // Deleted only after its items are repointed, so no item is left with an id
                    // for a board that no longer exists here.
                    defaultBoardDao.deleteBoard(boardId)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to synchronize board: $db", e)
            }
        }
    }

    private fun syncBoardItems(defaultBoardDao: BoardDAO, userDao: UserDAO) {
        val itemList = defaultBoardDao.getAllItemBoardsForSync()
        Log.d(TAG, "${itemList.size.toString()} board items to synchronize with user db")
        for (db in itemList) {
            // idBoard here already holds the user-database board id written by syncBoards.
            val newItem = UserBoardItemDB(db.id, db.type, db.idShade,db.localPath,db.distantPath,db.idBoard,db.width, db.height,db.credits, Status.ADD)
            try {
                userDao.saveBoardItem(newItem)
                db.id?.let { itemId ->
                    defaultBoardDao.deleteItem(itemId)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to synchronize board item: $db", e)
            }
        }
    }

    companion object {
        /**
         * This single tag is used for every log line in the class.
         */
        private const val TAG = "CRON"
    }
}
