/*
 * Backs the save-to-board screen by exposing the user's boards, creating new ones and saving the
 * current shade, item or bitmap into the boards the user chose. The board source is fixed in init:
 * the user repository when logged in, the local database repository otherwise. Shade and bitmap
 * saves run on newly started threads. They and direct item saves all end in saveItemInBoards,
 * which makes one copy per board and routes each copy by login state and by whether its board
 * comes from the user database.
 */
package com.selverel.loreal.swatchbook.ui.moodboard.save

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import com.batch.android.Batch
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.repository.BoardRepository
import com.selverel.loreal.swatchbook.data.repository.user.UserBoardRepository
import com.selverel.loreal.swatchbook.domain.Board
import com.selverel.loreal.swatchbook.domain.BoardItem
import com.selverel.loreal.swatchbook.domain.BoardItemType
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel
import com.selverel.loreal.swatchbook.ui.common.SingleLiveEvent
import com.selverel.loreal.swatchbook.util.BoardItemUtils
import com.selverel.loreal.swatchbook.util.SessionManager
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class ChooseBoardViewModel(application: Application) : BaseViewModel(application) {

    private val repository: BoardRepository
    private val userBoardRepository: UserBoardRepository?
    private val persoBoards: LiveData<List<Board>>?

    private val actionUpdateConfirm: SingleLiveEvent<Void>

    /**
     * When set before onMoodBoardSelected, this shade takes priority over any item or bitmap
     * passed in.
     */
    var shade: Shade? = null

    init {
        repository = BoardRepository(ShadeDatabase.getInstance(getApplication()).boardDAO())
        userBoardRepository = UserBoardRepository(SessionManager.getUserId(application), application)
        // Chosen once here, so a later login or logout does not switch which board list is
        // observed.
        persoBoards = if (isUserLogged())
            userBoardRepository?.getPersoBoards()
        else
            repository.getPersoBoards()
        actionUpdateConfirm = SingleLiveEvent()
    }

    fun getPersoBoards(): LiveData<List<Board>>? {
        return persoBoards
    }

    fun getActionUpdateConfirm(): SingleLiveEvent<Void> {
        return actionUpdateConfirm
    }

    fun onMoodboardCreate(name: String) {
        // The new board's position is the current board count, e.g. 3 existing boards give
        // position 3. It is 0 while the list is not yet loaded.
        val boardsCount = persoBoards?.value?.size ?: 0
        if(isUserLogged()) {
            userBoardRepository?.saveBoard(Board(null, name, emptyList(), boardsCount, ArrayList()))
        }
        else {
            repository.saveBoard(Board(null, name, emptyList(), boardsCount, ArrayList()))
        }
    }

    fun onMoodboardChangeSelection() {
        actionUpdateConfirm.call()
    }

    /**
     * Cases are tried in order: a shade, then the current item, then a bare bitmap. If all are
     * null, nothing is saved.
     */
    fun onMoodBoardSelected(boards: List<Board>, currentItem: BoardItem?, currentBitmap: Bitmap?) {
        when {
            shade != null -> { // a shade is set, so the shade itself is saved
                val shadeLocal = shade!!
                saveShade(boards, shadeLocal)
                // Lowercases the name and replaces each whitespace character with an underscore,
                // e.g. "Warm Beige" gives "warm_beige".
                val eventValue = shadeLocal.name.toLowerCase().replace("\\s".toRegex(), "_")
                Batch.User.trackEvent("pinned_shade", eventValue)
            }
            currentItem != null -> {
                // A distant item is saved as a new local PNG from its bitmap, keeping its credits.
                // The pin event below is tracked whether or not a bitmap was present.
                if (currentItem.type == BoardItemType.DISTANT.index) { // a distant picture is saved from its bitmap
                    if (currentBitmap != null)
                        saveBitmap(boards, currentBitmap, currentItem.credits)
                } else {  // other items are saved directly
                    saveItemInBoards(boards, currentItem)
                }
                Batch.User.trackEvent("pinned_picture")
            }
            currentBitmap != null -> {   // only a bitmap
                saveBitmap(boards, currentBitmap)
            }
        }
    }

    private fun saveShade(
        boards: List<Board>,
        shade: Shade
    ) {
        // The item carries only the shade id, with empty paths and a 1x1 size.
        val saveItem = Thread(Runnable {
            val tempItem = BoardItem(
                type = BoardItemType.SHADE.index, idShade = shade.id,
                localPath = "", distantPath = "",
                width = 1, height = 1
            )
            saveItemInBoards(boards, tempItem, true)
        })
        saveItem.start()
    }

    private fun saveBitmap(
        boards: List<Board>,
        bitmap: Bitmap,
        credits: String? = null
    ) {
        // A random UUID gives each saved bitmap its own file name in the picture folder.
        val filename = "image_" + UUID.randomUUID().toString() + ".png"
        val folder =
            BoardItemUtils.getPictureFolder(getApplication())
        val image = File(folder, filename)
        // The stream is opened on the calling thread, then written and closed by use on the worker
        // thread.
        val fos = FileOutputStream(image)
        val saveItem = Thread(Runnable {
            // Quality 100 is passed, though PNG compression is lossless.
            fos.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val tempItem =
                BoardItem(
                    type = BoardItemType.LOCAL.index,
                    localPath = filename,
                    distantPath = "",
                    width = bitmap.width,
                    height = bitmap.height,
                    credits = credits
                )
            saveItemInBoards(boards, tempItem)
        })
        saveItem.start()
    }

    /**
     * Each copy takes its board's id. Copies for boards flagged isFromUserDB go into a separate
     * list from the others.
     */
    private fun saveItemInBoards(boards: List<Board>, item: BoardItem, isItemShade: Boolean = false) {
        val boardItems = mutableListOf<BoardItem>()
        val boardItemLocal = mutableListOf<BoardItem>()
        boards.forEach { board ->
            val tempItem = BoardItem(
                type = item.type,
                idShade = item.idShade,
                localPath = item.localPath,
                distantPath = item.distantPath,
                width = item.width,
                height = item.height,
                idBoard = board.id,
                shade = item.shade,
                credits = item.credits
            )
            if(board.isFromUserDB == true) {
                boardItemLocal.add(tempItem)
            }
            else {
                boardItems.add(tempItem)
            }
        }
        // When logged in, the two lists take different paths: the shade flag and this view model's
        // shade go only with the non-user-DB list. When logged out, both lists are merged into one
        // local save.
        if(isUserLogged()) {
            userBoardRepository?.saveItems(boardItems, isItemShade, shade = shade)
            userBoardRepository?.saveItemsLocally(boardItemLocal)
        }
        else {
            repository.saveItems(boardItems + boardItemLocal)
        }
    }
}
