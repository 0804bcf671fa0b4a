/*
 * Holds one moodboard screen's state and sends each action either to a per-user repository or to
 * the local database repository, checking isUserLogged at each call. Posting an (id, flag) pair
 * through setIdBoard makes switchMap load that board into board. Edit, delete and saving a bitmap
 * read the current board value and do nothing until a board has loaded; refresh reads the last
 * requested id instead. A click on an item becomes a one-shot event carrying its position in
 * itemsViewer.
 */
package com.selverel.loreal.swatchbook.ui.moodboard

import android.app.Application
import android.graphics.Bitmap

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.selverel.loreal.swatchbook.data.local.ErrorStatus
import com.selverel.loreal.swatchbook.data.local.dao.BoardDAO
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

import kotlin.Pair

class MoodboardViewModel(application: Application) : BaseViewModel(application) {

    private val repository: BoardRepository
    /**
     * Declared nullable, so every use goes through ?. and is skipped when it is null.
     */
    private val userBoardRepository: UserBoardRepository?

    private val idBoardLiveData: MutableLiveData<Pair<Int, Boolean>> = MutableLiveData()
    var board: MutableLiveData<Board> = MutableLiveData()
    var itemsViewer: MutableLiveData<List<BoardItem>> = MutableLiveData()
    var errorStatus: MutableLiveData<ErrorStatus?>? = null

    val actionDisplayItemViewer: SingleLiveEvent<Int> = SingleLiveEvent<Int>()
    val actionDisplayShade: SingleLiveEvent<Shade> = SingleLiveEvent<Shade>()

    init {
        val boardDAO: BoardDAO = ShadeDatabase.getInstance(getApplication()).boardDAO()

        repository = BoardRepository(boardDAO)
        userBoardRepository = UserBoardRepository.invoke(SessionManager.getUserId(application), application)

        // Reloads the board whenever a new (id, flag) pair is requested
        board = Transformations.switchMap(
            idBoardLiveData
        ) { idBoard ->
            if (isUserLogged()) {
                // The user repository also receives the Boolean flag, while the local repository
                // uses only the id.
                userBoardRepository?.getBoard(idBoard.first, idBoard.second)
            } else {
                repository.getBoard(idBoard.first)
            }
        } as MutableLiveData<Board>

        // The error source is chosen once, from the login state at construction, and errorStatus
        // is not reassigned later.
        if (isUserLogged()) {
            errorStatus = userBoardRepository?.errorStatusLiveData
        } else {
            errorStatus = repository.errorStatusLiveData
        }
    }

    fun setIdBoard(idBoard: Pair<Int, Boolean>) {
        // postValue may be called from any thread; switchMap then reloads board for the new pair.
        idBoardLiveData.postValue(idBoard)
    }

    fun onMoodboardEdit(newName: String) {
        val newBoard = board.value
        if (newBoard != null) {
            newBoard.name = newName
            if (isUserLogged()) {
                userBoardRepository?.updateBoard(newBoard)
            } else {
                repository.updateBoard(newBoard)
            }
            // The board is renamed in place and saved, then reassigned so that observers of board
            // receive the new name.
            board.value = newBoard
        }
    }

    fun onMoodboardDelete() {
        val newBoard: Board? = board.value
        if (newBoard != null) {
            if (isUserLogged()) {
                userBoardRepository?.deleteBoard(newBoard)
            } else {
                repository.deleteBoard(getApplication(), newBoard)
            }
        }
    }

    fun onClickItem(item: BoardItem) {
        val currentValue: List<BoardItem>? = itemsViewer.value
        // indexOf uses equals, so the first equal item's position is sent; for example, the third
        // item gives 2.
        if (currentValue != null && currentValue.contains(item)) {
            val index: Int = currentValue.indexOf(item)
            actionDisplayItemViewer.value = index
            actionDisplayItemViewer.call()
        }
    }

    fun saveBitmap(bitmap: Bitmap) {
        // A random UUID keeps each file name distinct within the picture folder.
        val filename: String = "image_" + UUID.randomUUID().toString() + ".png"
        val out = FileOutputStream(File(BoardItemUtils.getPictureFolder(getApplication()), filename))
        // Compression and saving run on a new thread, and use closes the stream even if compress
        // throws.
        Thread(Runnable {
            out.use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            // Only the file name is stored as the local path, together with the bitmap's pixel
            // size, which the view holder later uses as the image ratio.
            val item: BoardItem = BoardItem(
                null,
                BoardItemType.LOCAL.index,
                null,
                filename,
                "",
                null,
                bitmap.getWidth(),
                bitmap.getHeight(),
                null,
                null
            )
            saveItemInBoards(item)
        }).start()
    }

    private fun saveItemInBoards(item: BoardItem) {
        val newBoard: Board? = board.value
        if (newBoard != null) {
            // The item is copied with a null first field and the loaded board's id, which ties the
            // saved item to that board.
            val boardItems: List<BoardItem> =  listOf(
                BoardItem(
                    null,
                    item.type,
                    item.idShade,
                    item.localPath,
                    item.distantPath,
                    newBoard.id,
                    item.width,
                    item.height,
                    item.shade,
                    item.credits
                )
            )

            if (isUserLogged()) {
                // A null isFromUserDB counts as false. Boards from the user database keep the item
                // locally only, and other boards go through saveItems with false and null.
                if (newBoard.isFromUserDB == true) {
                    userBoardRepository?.saveItemsLocally(boardItems)
                } else {
                    userBoardRepository?.saveItems(boardItems, false, null)
                }
            } else {
                repository.saveItems(boardItems)
            }
        }
    }

    fun refreshBoard() {
        // Refresh happens only for logged-in users, using the last requested id as a string; the
        // Boolean flag is not passed on.
        if (isUserLogged()) {
            idBoardLiveData.value?.let {
                userBoardRepository?.refreshBoard(it.first.toString())
            }
        }
    }
}
