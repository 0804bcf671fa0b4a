/*
 * Pushes the user's local boards, board items, pictures and notes to the server through
 * UserSyncApi, then tidies the local user database and picture files. Boards are sent with
 * blocking calls on the IO dispatcher. On success, their items are re-pointed at the server's
 * board id before the local board row is removed. Items, pictures and notes go out as enqueued
 * calls whose callback objects get this repository and the record. Items are sent with whatever
 * idBoard they hold, so syncing boards first lets them carry server ids.
 */
package com.selverel.loreal.swatchbook.data.repository.user

import android.content.Context
import android.util.Log

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.selverel.loreal.swatchbook.data.local.converter.UserBoardConverter
import com.selverel.loreal.swatchbook.data.local.dao.UserDAO
import com.selverel.loreal.swatchbook.data.local.database.UserDatabase
import com.selverel.loreal.swatchbook.data.local.sync.UserBoardDB
import com.selverel.loreal.swatchbook.data.local.sync.UserBoardItemDB
import com.selverel.loreal.swatchbook.data.local.sync.UserNoteDB
import com.selverel.loreal.swatchbook.data.local.sync.UserPictureDB
import com.selverel.loreal.swatchbook.data.remote.UserSyncRetrofit
import com.selverel.loreal.swatchbook.data.remote.request.UserSyncApi
import com.selverel.loreal.swatchbook.domain.BoardItemType
import com.selverel.loreal.swatchbook.util.BoardItemUtils
import com.selverel.loreal.swatchbook.util.PictureUtils
import com.selverel.loreal.swatchbook.util.SessionManager

import java.io.File
import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import retrofit2.HttpException

class UserSyncRepository(
    val userDAO: UserDAO,
    private val userSyncApi: UserSyncApi,
    private val context: Context
) {
    companion object {
        private const val TAG = "CRON"

        /**
         * Returns null when userId is null; otherwise userId is not used further. The database
         * name comes from the session, and a missing name throws from the !! operator.
         */
        operator fun invoke(userId: String?, context: Context): UserSyncRepository? {
            userId?.run {
                val userDBName = SessionManager.getUserDBName(context)!!
                // Reading writableDatabase opens the database at once, so creation or migration
                // happens here rather than on the first DAO query.
                val userDB = UserDatabase.getInstance(context, userDBName).apply {
                    openHelper.apply {
                        writableDatabase
                    }
                }
                return UserSyncRepository(userDB.userDAO(), UserSyncRetrofit.getApi(context), context)
            } ?: return null
        }
    }

    // region Board
    suspend fun syncBoards() {
        // Boards are saved one after another; an exception from one board, such as a network
        // failure from execute or a null id, is logged and the loop goes on.
        userDAO.getLocalAllBoards().run {
            Log.d(TAG, "Launch Sync for $size boards")
            forEach {
                try {
                    saveBoard(it)
                } catch (e: Exception) {
                    Log.e(TAG, "Failed saving board: $it", e)
                }
            }
        }
    }

    /**
     * Runs on the IO dispatcher because execute blocks until the server answers.
     */
    private suspend fun saveBoard(board: UserBoardDB) =
        withContext(Dispatchers.IO) {
            Log.d(TAG, "saveBoard -> enter")
            UserBoardConverter.convertToUserBoard(board).run {
                val dbOldId = board.id!!
                // A response that is not successful is ignored, so the board stays local and is
                // sent again on the next sync.
                userSyncApi.saveBoard(this).execute().run {
                    try {
                        if (isSuccessful) {
                            Log.d(TAG, "insertBoard -> success | boardId: ${board.id}")
                            // A missing body or boardId throws here and is caught by the Throwable
                            // handler below, leaving the local board untouched.
                            val dbNewId = body()!!.boardId!!
                            Log.d(TAG, "insertBoard -> success | new boardId from server: $dbNewId")
                            Pair(dbOldId, dbNewId).run {
                                Log.d(TAG, "Update board id from $first to $second")
                                try {
                                    // Items move before the board row is deleted. With old id 5
                                    // and server id 42, items of board 5 now point at 42 and board
                                    // 5 is removed. If the move throws, the delete is skipped and
                                    // the old board remains.
                                    userDAO.updateItemBoardId(first, second)
                                    userDAO.deleteBoard(first)
                                } catch (e: Exception) {
                                    Log.e(TAG, "Update board id failed", e)
                                }
                            }
                        }
                    } catch (e: HttpException) {
                        Log.d(TAG, "insertBoard -> failure | boardId: ${board.id}")
                        Log.d(TAG, "insertBoard -> error = ${e.localizedMessage}")
                    } catch (e: Throwable) {
                        Log.d(TAG, "insertBoard -> failure | boardId: ${board.id}")
                        Log.d(TAG, "insertBoard -> error = ${e.localizedMessage}")
                    }
                }
            }
        }
    // endregion

    // region BoardItems
    fun syncBoardItems() {
        // No catch wraps each item, so an exception while building one request ends the loop for
        // the rest.
        userDAO.getAllItemBoardsForSync().run {
            Log.d(TAG, "Launch Sync for $size board items")
            forEach {
                saveBoardItem(it)
            }
        }
    }

    private fun saveBoardItem(boardItem: UserBoardItemDB) {
        Log.d(TAG, "insertBoardItem -> $boardItem")
        // Distant and local items both use the image upload; an item whose type matches none of
        // the three indices is skipped without a log.
        when (boardItem.type) {
            BoardItemType.SHADE.index -> insertBoardItemShade(boardItem)
            BoardItemType.DISTANT.index -> insertBoardItemImage(boardItem)
            BoardItemType.LOCAL.index -> insertBoardItemImage(boardItem)
        }
    }


    private fun insertBoardItemShade(item: UserBoardItemDB) {
        val boardId: String = item.idBoard.toString()
        val jsonBody = JsonObject()
        val jsonArray = JsonArray()
        // The body holds a one-element array, for example {"shade_ids":["17"]} for shade 17.
        jsonArray.add(item.idShade.toString())
        jsonBody.add("shade_ids", jsonArray)

        Log.d(TAG, "insertBoardItemsShades -> board ID : $boardId, jsonBody : $jsonBody")
        // The call returns at once; InsertBoardItemShadeCallback handles the reply with this
        // repository and the item.
        userSyncApi.insertShadeBoardItem(boardId, jsonBody).enqueue(InsertBoardItemShadeCallback(this, item))
    }

    private fun insertBoardItemImage(item: UserBoardItemDB) {
        val boardId: String = item.idBoard.toString()
        Log.d(TAG, "insertBoardItemImage -> board ID : $boardId")

        // An item without a local path is skipped before any request is built.
        val filename = item.localPath ?: return
        val localFile = File(BoardItemUtils.getPictureFolder(context), filename)

        val requestBody = localFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())

        val form = MultipartBody.Part.createFormData("", filename, requestBody)

        // Height and width are sent as strings beside the image part; InsertBoardItemImageCallback
        // gets the file and the item.
        userSyncApi.insertImageBoardItem(boardId, form, item.height.toString(), item.width.toString())
            .enqueue(InsertBoardItemImageCallback(this, localFile, item))
    }

    suspend fun deleteSingleItem(item: UserBoardItemDB) =
        withContext(Dispatchers.IO) {
            Log.d(TAG, "Delete board item: ${item}")
            // Deletes the board item
            item.id?.let {
                // Reached only when the item has an id; otherwise neither the row nor the image is
                // touched.
                userDAO.deleteItem(it)

                // Deletes the local image once no other board item uses it
                item.localPath?.let { localPath ->
                    if (userDAO.getAllItemBoardsWithLocalFile(localPath).isEmpty()) {
                        // The lookup runs after the row is deleted, so the item itself is not
                        // counted. If two items share a.jpg, deleting the first keeps the file and
                        // deleting the second removes it.
                        WeakReference(context).get()?.let { ctx ->
                            File(BoardItemUtils.getPictureFolder(ctx), localPath).run {
                                // The boolean result is not checked, so a file that cannot be
                                // deleted stays on disk without notice.
                                delete()
                            }
                        }
                    }
                }
            }
        }
    // endregion

    // region Pictures
    fun syncPictures() {
        userDAO.getAllPicturesForSync().run {
            Log.d(TAG, "Launch Sync for $size pictures")
            forEach {
                try {
                    savePicture(it)
                } catch (e: Exception) {
                    Log.e(TAG, "Failed saving picture: $it", e)
                }
            }
        }
    }

    private fun savePicture(picture: UserPictureDB) {
        // A picture without a shade id is uploaded as a category image; a shade's picture also
        // carries its shade's category, which is how the local queries find it.
        if (picture.shadeID == null)
            savePictureForCategory(picture)
        else
            savePictureForShade(picture)
    }

    private fun savePictureForShade(picture: UserPictureDB) {
        val form = buildFormFromPicture(picture)
        userSyncApi.insertShadeImage(picture.shadeID.toString(), form, null, null)
            .enqueue(SavePictureForShadeCallback(this, picture))
    }

    private fun savePictureForCategory(picture: UserPictureDB) {
        val form = buildFormFromPicture(picture)
        // A picture with neither shade id nor category name throws here, which syncPictures
        // catches and logs.
        userSyncApi.insertCategoryImage(picture.categoryName!!, form, null, null)
            .enqueue(SavePictureForCategoryCallback(this, picture))
    }

    /**
     * Removes the database row, then the file named by url in the PictureUtils picture folder.
     */
    suspend fun deletePicture (picture: UserPictureDB) = withContext(Dispatchers.IO) {
        Log.d(TAG, "Delete picture from user DB: $picture")
        WeakReference(context).get()?.let { ctx ->
            val localPicture = File(PictureUtils.getPictureFolder(ctx), picture.url)
            userDAO.deletePicture(picture)
            localPicture.delete()
        }
    }

    /**
     * The file is not checked here; OkHttp reads it only when the body is written, so a missing
     * file shows up as a failed call rather than an exception from this method.
     */
    private fun buildFormFromPicture(picture: UserPictureDB): MultipartBody.Part {
        val file = File(PictureUtils.getPictureFolder(context), picture.url)

        val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        MultipartBody.Part.createFormData("", picture.url, requestFile).run {
            return this
        }
    }
    // endregion

    // region Notes
    fun syncNotes() {
        userDAO.getAllNotesForSync().run {
            Log.d(TAG, "Launch Sync for $size notes")
            forEach {
                try {
                    saveNote(it)
                } catch (e: Exception) {
                    Log.e(TAG, "Save note, failed", e)
                }
            }
        }
    }

    private fun saveNote(note: UserNoteDB) {
        // The request body is a map with one body entry holding the note's content, sent for the
        // note's shade.
        val noteBody = mutableMapOf("body" to note.content)
        userSyncApi.saveNoteForShade(noteBody, note.shadeID.toString())
            .enqueue(SaveNoteCallback(this, note))
    }

    /**
     * Sends the same body as saveNote through the update endpoint, with UpdateNoteCallback
     * handling the reply.
     */
    internal fun updateNote(note: UserNoteDB) {
        val noteBody = mutableMapOf("body" to note.content)
        userSyncApi.updateNoteForShade(noteBody, note.shadeID.toString())
            .enqueue(UpdateNoteCallback(this, note))
    }

    suspend fun deleteNote(note: UserNoteDB) = withContext(Dispatchers.IO) {
        Log.d(TAG, "Delete note from user DB: $note")
        // Only the database row is removed; notes have no local file.
        userDAO.deleteNote(note)
    }
    // endregion
}
