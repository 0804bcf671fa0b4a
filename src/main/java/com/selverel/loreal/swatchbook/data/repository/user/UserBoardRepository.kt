/*
 * Serves the logged-in user's boards to screens as LiveData. It merges the server's boards with
 * those saved in the user database and resolves shade items against the shade database. Server
 * calls are enqueued Retrofit callbacks that post boards to remoteBoardsLiveData or
 * remoteBoardLiveData, and outcomes to errorStatusLiveData or deleteItemStatusLiveData. Changes to
 * server boards are announced through UserDataStateSingleton and most are followed by a list
 * reload. User-database boards are changed with DAO calls on Dispatchers.IO.
 */
package com.selverel.loreal.swatchbook.data.repository.user

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.selverel.loreal.swatchbook.data.local.ApiStatus
import com.selverel.loreal.swatchbook.data.local.BoardDB
import com.selverel.loreal.swatchbook.data.local.BoardItemDB
import com.selverel.loreal.swatchbook.data.local.ErrorStatus
import com.selverel.loreal.swatchbook.data.local.ShadeDB
import com.selverel.loreal.swatchbook.data.local.converter.DbBoardConverter
import com.selverel.loreal.swatchbook.data.local.dao.ShadeDAO
import com.selverel.loreal.swatchbook.data.local.dao.UserDAO
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.local.database.UserDatabase
import com.selverel.loreal.swatchbook.data.local.sync.Status
import com.selverel.loreal.swatchbook.data.local.sync.UserBoardDB
import com.selverel.loreal.swatchbook.data.local.sync.UserBoardItemDB
import com.selverel.loreal.swatchbook.data.network.sync.UserBoard
import com.selverel.loreal.swatchbook.data.network.sync.response.UserImageResponse
import com.selverel.loreal.swatchbook.data.network.sync.response.UserShadeResponse
import com.selverel.loreal.swatchbook.data.remote.UserSyncRetrofit
import com.selverel.loreal.swatchbook.data.remote.request.UserSyncApi
import com.selverel.loreal.swatchbook.domain.Board
import com.selverel.loreal.swatchbook.domain.BoardItem
import com.selverel.loreal.swatchbook.domain.BoardItemType
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.util.BoardItemUtils
import com.selverel.loreal.swatchbook.util.CacheManager
import com.selverel.loreal.swatchbook.util.SessionManager
import com.selverel.loreal.swatchbook.util.user.UserDataStateSingleton
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The logged-in user's boards. They live on the server; a board or item created while the server
 * cannot be reached goes to the user database with Status.ADD, and SyncUserWorker sends it later.
 * Boards from the user database carry isFromUserDB = true and are changed there.
 */
class UserBoardRepository(
    val userDAO: UserDAO,
    private val userSyncApi: UserSyncApi,
    private val shadeDAO: ShadeDAO,
    private val context: Context
) {

    /**
     * Carries outcomes as API_ERROR, NO_INTERNET or SAVED; deleteBoard posts null here instead.
     */
    var errorStatusLiveData: MutableLiveData<ErrorStatus?> = MutableLiveData()
    /**
     * Each delete attempt posts its item, paired with null on success or with the error status
     * otherwise.
     */
    val deleteItemStatusLiveData = MutableLiveData<Pair<BoardItem, ErrorStatus?>>()

    /**
     * Latest server board list, fed by refreshPersoBoards from the network or from CacheManager's
     * copy.
     */
    private val remoteBoardsLiveData = MutableLiveData<List<UserBoard>>()
    /**
     * Single server board fed by refreshBoard and shared by every server-board getBoard call.
     */
    private val remoteBoardLiveData = MutableLiveData<UserBoard>()
    /**
     * Built in init from four sources; it stays unset until the shade map has arrived.
     */
    private val persoBoardsLiveData = MediatorLiveData<List<Board>>()
    /**
     * Id and isFromUserDB flag of the board last opened by getBoard; refreshBoard reads the flag.
     */
    private var currentBoard: Pair<Int, Boolean>? = null

    companion object {
        private const val TAG = "UserBoardRepository"

        /**
         * Returns null when there is no user id.
         */
        operator fun invoke(userId: String?, context: Context): UserBoardRepository? {
            userId?.let {
                // Precondition: whenever a user id is given, SessionManager must hold a user
                // database name, or the !! throws.
                val dao = UserDatabase.getInstance(context, SessionManager.getUserDBName(context)!!).userDAO()
                val shadeDAO = ShadeDatabase.getInstance(context).shadeDAO()
                // The application context is stored, so the repository keeps no reference to the
                // calling screen.
                return UserBoardRepository(dao, UserSyncRetrofit.getApi(context), shadeDAO, context.applicationContext)
            } ?: return null
        }
    }

    /**
     * Each source keeps its latest value in a local var and calls update(), so the merged list is
     * rebuilt whenever any one of them changes.
     */
    init {
        var remote: List<UserBoard>? = null
        var boards: List<BoardDB>? = null
        var items: List<BoardItemDB>? = null
        var shades: Map<Int, ShadeDB>? = null

        // The server's boards followed by the user database's, by position, once the shades are
        // known.
        fun update() {
            // Nothing is posted without shades, because shade items could not be resolved yet.
            val shadesMap = shades ?: return
            // Local boards appear only once both boards and items have arrived; until then only
            // server boards are shown.
            val local = if (boards != null && items != null) {
                DbBoardConverter.convertToDomain(boards!!, items!!, shadesMap).onEach { markFromUserDB(it) }
            } else emptyList()
            // Example: server boards at positions 0 and 2 plus a local board at 1 come out as 0,
            // 1, 2. sortedBy is stable, so on equal positions server boards stay first.
            persoBoardsLiveData.value = (remote.orEmpty().map { convertToDomain(it, shadesMap) } + local).sortedBy { it.position }
        }

        persoBoardsLiveData.addSource(remoteBoardsLiveData) { remote = it; update() }
        persoBoardsLiveData.addSource(userDAO.getAllBoards()) { boards = it; update() }
        persoBoardsLiveData.addSource(userDAO.getAllItemBoards()) { items = it; update() }
        persoBoardsLiveData.addSource(shadeDAO.getAllShadesLiveData()) { shades = it.associateBy { shade -> shade.id }; update() }
    }

    /**
     * Starts a network reload on every call and returns the same mediator, so all callers observe
     * one shared list.
     */
    fun getPersoBoards(): LiveData<List<Board>> {
        refreshPersoBoards()
        return persoBoardsLiveData
    }

    /**
     * Reloads the server's boards; offline, the last reply kept by CacheManager is used.
     */
    fun refreshPersoBoards() {
        userSyncApi.getBoards().enqueue(object : Callback<List<UserBoard>> {
            override fun onResponse(call: Call<List<UserBoard>>, response: Response<List<UserBoard>>) {
                if (response.isSuccessful) {
                    // A successful reply with no body becomes an empty list, which clears the
                    // server boards shown.
                    remoteBoardsLiveData.postValue(response.body() ?: emptyList())
                } else {
                    errorStatusLiveData.postValue(ErrorStatus(ApiStatus.API_ERROR))
                }
            }

            override fun onFailure(call: Call<List<UserBoard>>, t: Throwable) {
                Log.d(TAG, "refreshPersoBoards -> failure ${t.localizedMessage}")
                // The cache is keyed by the request URL. A TypeToken is needed because a generic
                // list loses its element type at runtime.
                CacheManager.readFileContent(context, call.request().url.toString())?.let {
                    remoteBoardsLiveData.postValue(Gson().fromJson<List<UserBoard>>(it, object : TypeToken<List<UserBoard>>() {}.type))
                } ?: errorStatusLiveData.postValue(ErrorStatus(ApiStatus.NO_INTERNET))
            }
        })
    }

    /**
     * A board of the user database follows its rows; a server board is fetched now and again by
     * refreshBoard.
     */
    fun getBoard(idBoard: Int, isFromUserDB: Boolean): LiveData<Board> {
        // Recorded before any source is added, so a later refreshBoard knows which kind of board
        // is on screen.
        currentBoard = Pair(idBoard, isFromUserDB)
        val boardLiveData = MediatorLiveData<Board>()
        var shades: Map<Int, ShadeDB>? = null
        if (isFromUserDB) {
            var board: BoardDB? = null
            var items: List<BoardItemDB>? = null
            fun update() {
                // All three parts are required; until then the LiveData stays unset.
                if (board != null && items != null && shades != null) {
                    boardLiveData.value = markFromUserDB(DbBoardConverter.convertToDomain(board!!, items!!, shades!!))
                }
            }
            boardLiveData.addSource(userDAO.getBoardWithId(idBoard)) { board = it; update() }
            boardLiveData.addSource(userDAO.getAllItemForBoard(idBoard)) { items = it; update() }
            boardLiveData.addSource(shadeDAO.getAllShadesLiveData()) { shades = it.associateBy { shade -> shade.id }; update() }
        } else {
            var board: UserBoard? = null
            fun update() {
                // Because remoteBoardLiveData is shared, a reply for another board (say board 7
                // while board 5 is open) is ignored.
                if (board?.boardId == idBoard && shades != null) {
                    boardLiveData.value = convertToDomain(board!!, shades!!)
                }
            }
            boardLiveData.addSource(remoteBoardLiveData) { board = it; update() }
            boardLiveData.addSource(shadeDAO.getAllShadesLiveData()) { shades = it.associateBy { shade -> shade.id }; update() }
            refreshBoard(idBoard.toString())
        }
        return boardLiveData
    }

    /**
     * Reloads a server board shown by getBoard; a user-database board needs no reload.
     */
    fun refreshBoard(id: String) {
        // Also returns for any id while the last opened board came from the user database.
        if (currentBoard?.second == true) return
        userSyncApi.getBoard(id).enqueue(object : Callback<UserBoard> {
            override fun onResponse(call: Call<UserBoard>, response: Response<UserBoard>) {
                // Only a non-null body counts as success; an error reply has no body and therefore
                // posts API_ERROR.
                response.body()?.let { remoteBoardLiveData.postValue(it) }
                    ?: errorStatusLiveData.postValue(ErrorStatus(ApiStatus.API_ERROR))
            }

            override fun onFailure(call: Call<UserBoard>, t: Throwable) {
                CacheManager.readFileContent(context, call.request().url.toString())?.let {
                    remoteBoardLiveData.postValue(Gson().fromJson(it, UserBoard::class.java))
                } ?: errorStatusLiveData.postValue(ErrorStatus(ApiStatus.NO_INTERNET))
            }
        })
    }

    fun saveBoard(board: Board) {
        // The board is sent with a null id and no items; the server's reply supplies the id.
        userSyncApi.saveBoard(UserBoard(null, board.name, board.position, emptyList())).enqueue(object : Callback<UserBoard> {
            override fun onResponse(call: Call<UserBoard>, response: Response<UserBoard>) {
                val saved = response.body()
                if (response.isSuccessful && saved != null) {
                    // The caller's Board object is updated in place with the server id before it
                    // is announced.
                    board.id = saved.boardId
                    board.isFromUserDB = false
                    UserDataStateSingleton.moodboardListStateLiveData.postValue(Pair(UserDataStateSingleton.State.ADD, board))
                    refreshPersoBoards()
                } else {
                    errorStatusLiveData.postValue(ErrorStatus(ApiStatus.API_ERROR))
                }
            }

            // Only a network failure stores the board in the user database; a server refusal posts
            // API_ERROR and nothing is stored.
            override fun onFailure(call: Call<UserBoard>, t: Throwable) {
                Log.d(TAG, "saveBoard -> failure, kept for the next sync")
                GlobalScope.launch(Dispatchers.IO) {
                    userDAO.saveBoard(UserBoardDB(null, board.name, board.position, Status.ADD))
                }
            }
        })
    }

    /**
     * Sends the board's name and position.
     */
    fun updateBoard(board: Board) {
        // Only the title is written for a user-database board; its position is saved through
        // updateBoardPosition.
        if (board.isFromUserDB == true) {
            GlobalScope.launch(Dispatchers.IO) {
                board.id?.let { userDAO.updateBoardTitle(it, board.name) }
                errorStatusLiveData.postValue(ErrorStatus(ApiStatus.SAVED))
            }
            return
        }
        val body = JsonObject().apply {
            addProperty("title", board.name)
            addProperty("position", board.position)
        }
        // statusCallback reloads the board list after success and after a network failure.
        userSyncApi.updateBoard(board.id.toString(), body).enqueue(statusCallback {
            UserDataStateSingleton.moodboardListStateLiveData.postValue(Pair(UserDataStateSingleton.State.UPDATE, board))
            errorStatusLiveData.postValue(ErrorStatus(ApiStatus.SAVED))
        })
    }

    /**
     * Once the board is gone, null is posted on errorStatusLiveData (the board screen closes).
     */
    fun deleteBoard(board: Board) {
        if (board.isFromUserDB == true) {
            GlobalScope.launch(Dispatchers.IO) {
                userDAO.deleteBoard(UserBoardDB(board.id, board.name, board.position, Status.ADD))
                errorStatusLiveData.postValue(null)
            }
            return
        }
        // On success the list screens receive a DELETE state, and statusCallback then reloads the
        // list.
        userSyncApi.deleteBoard(board.id.toString()).enqueue(statusCallback {
            UserDataStateSingleton.moodboardListStateLiveData.postValue(Pair(UserDataStateSingleton.State.DELETE, board))
            errorStatusLiveData.postValue(null)
        })
    }

    /**
     * Removes an item from a server board (a shade item by its shade id, an image by its id). Once
     * it is gone the open board screens are told and the item is posted with a null status.
     */
    fun deleteItem(item: BoardItem) {
        // Example: a shade item with id 12 and idShade 340 is deleted as items/340; an image item
        // with id 12 is deleted as items/12.
        val itemId = if (item.type == BoardItemType.SHADE.index) item.idShade else item.id
        userSyncApi.deleteBoardItem(item.idBoard.toString(), itemId.toString()).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful) {
                    // The board list is not reloaded here; screens follow the posted DELETE state
                    // instead.
                    UserDataStateSingleton.postMoodboardState(Pair(UserDataStateSingleton.State.DELETE, item))
                    deleteItemStatusLiveData.postValue(Pair(item, null))
                } else {
                    deleteItemStatusLiveData.postValue(Pair(item, ErrorStatus(ApiStatus.API_ERROR)))
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                deleteItemStatusLiveData.postValue(Pair(item, ErrorStatus(ApiStatus.NO_INTERNET)))
            }
        })
    }

    /**
     * Saves the positions of two swapped boards.
     */
    fun updateBoardPosition(boards: Pair<Board, Board>) {
        // Each board of the pair is handled on its own, so one may be saved locally and the other
        // on the server; a board without an id is skipped.
        boards.toList().forEach { board ->
            val id = board.id ?: return@forEach
            if (board.isFromUserDB == true) {
                GlobalScope.launch(Dispatchers.IO) { userDAO.updateBoardPosition(id, board.position) }
            } else {
                val body = JsonObject().apply { addProperty("position", board.position) }
                // The empty success lambda still lets statusCallback reload the list and report
                // errors.
                userSyncApi.updateBoard(id.toString(), body).enqueue(statusCallback { })
            }
        }
    }

    /**
     * Adds items to server boards (each item's idBoard): a shade item by its shade id, an image
     * item by uploading its local file. The shade of shade items is the item's own or the given
     * one. An item the server cannot be reached for goes to the user database.
     */
    fun saveItems(items: List<BoardItem>, isItemShade: Boolean, shade: Shade?) {
        // Each item gets its own request, and each reply is handled independently of the others.
        items.forEach { item ->
            val boardId = item.idBoard.toString()
            // When isItemShade is set, the shade path is used even if the item's type is not
            // SHADE.
            if (isItemShade || item.type == BoardItemType.SHADE.index) {
                // For idShade 340 the body is {"shade_ids": ["340"]}, one id per request.
                val body = JsonObject().apply { add("shade_ids", JsonArray().apply { add(item.idShade.toString()) }) }
                userSyncApi.insertShadeBoardItem(boardId, body).enqueue(itemCallback<List<UserShadeResponse>>(item) {
                    // The saved shade item reuses its shade id as its own id, which matches the id
                    // deleteItem sends for shades.
                    BoardItem(item.idShade, BoardItemType.SHADE.index, item.idShade, null, null, item.idBoard,
                        item.width, item.height, item.shade ?: shade, null, false)
                })
            } else {
                // An image item without a local file name is skipped, and no status is posted for
                // it.
                val filename = item.localPath ?: return@forEach
                val file = File(BoardItemUtils.getPictureFolder(context), filename)
                // The part has an empty form name and the file's name as filename; the file's
                // contents form the body.
                val form = MultipartBody.Part.createFormData("", filename, file.asRequestBody("multipart/form-data".toMediaTypeOrNull()))
                // Height comes before width, matching the parameter order of insertImageBoardItem.
                userSyncApi.insertImageBoardItem(boardId, form, item.height.toString(), item.width.toString())
                    .enqueue(itemCallback<UserImageResponse>(item) { image ->
                        BoardItem(image.id.toIntOrNull(), BoardItemType.DISTANT.index, null, null, image.url, item.idBoard,
                            image.width, image.height, null, item.credits, false)
                    })
            }
        }
    }

    /**
     * Adds items to boards of the user database.
     */
    fun saveItemsLocally(items: List<BoardItem>) {
        // An empty list returns at once, so no SAVED status is posted.
        if (items.isEmpty()) return
        GlobalScope.launch(Dispatchers.IO) {
            // All items are written in one DAO call before SAVED is posted.
            userDAO.saveBoardItems(items.map { toUserDB(it) })
            errorStatusLiveData.postValue(ErrorStatus(ApiStatus.SAVED))
        }
    }

    /**
     * The id is left null and Status.ADD is set, marking the row as one still to be sent.
     */
    private fun toUserDB(item: BoardItem) = UserBoardItemDB(
        null, item.type, item.idShade, item.localPath, item.distantPath, item.idBoard,
        item.width, item.height, item.credits, Status.ADD
    )

    /**
     * On success the saved item is announced to the open board screens; offline the item is kept
     * in the user database for the next sync.
     */
    private fun <T> itemCallback(item: BoardItem, savedItem: (T) -> BoardItem) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            // A successful reply without a body is treated as an error.
            if (response.isSuccessful && body != null) {
                val saved = savedItem(body)
                UserDataStateSingleton.postMoodboardState(Pair(UserDataStateSingleton.State.ADD, saved))
                // Only shade items join the shared shade item list; image items are only
                // announced.
                if (saved.type == BoardItemType.SHADE.index) UserDataStateSingleton.addShadeItems(listOf(saved))
                errorStatusLiveData.postValue(ErrorStatus(ApiStatus.SAVED))
            } else {
                errorStatusLiveData.postValue(ErrorStatus(ApiStatus.API_ERROR))
            }
        }

        // Only a network failure stores the item; a server refusal posts API_ERROR and the item is
        // not kept.
        override fun onFailure(call: Call<T>, t: Throwable) {
            Log.d(TAG, "saveItems -> failure, kept for the next sync")
            GlobalScope.launch(Dispatchers.IO) {
                userDAO.saveBoardItems(listOf(toUserDB(item)))
                // SAVED is posted here as well, so the user sees the same outcome online and
                // offline.
                errorStatusLiveData.postValue(ErrorStatus(ApiStatus.SAVED))
            }
        }
    }

    /**
     * Used for board updates and deletes. onSuccess runs before the reload, and a network failure
     * also reloads, which may fall back to the cached list.
     */
    private fun <T> statusCallback(onSuccess: () -> Unit) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                onSuccess()
                refreshPersoBoards()
            } else errorStatusLiveData.postValue(ErrorStatus(ApiStatus.API_ERROR))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            errorStatusLiveData.postValue(ErrorStatus(ApiStatus.NO_INTERNET))
            refreshPersoBoards()
        }
    }

    /**
     * Mutates and returns the same board, so it can be used both inside onEach and as a plain
     * call.
     */
    private fun markFromUserDB(board: Board): Board {
        board.isFromUserDB = true
        board.items.forEach { it.isFromUserDB = true }
        return board
    }

    /**
     * A server board: its shade items point at the shades by id, its images at their url.
     */
    private fun convertToDomain(board: UserBoard, shades: Map<Int, ShadeDB>): Board {
        val items = board.items.orEmpty().map { item ->
            val idShade = if (item.type == "shade") item.id.toIntOrNull() else null
            BoardItem(
                item.id.toIntOrNull(),
                if (idShade != null) BoardItemType.SHADE.index else BoardItemType.DISTANT.index,
                idShade, null, item.imageUrl, board.boardId, item.width, item.height,
                idShade?.let { shades[it] }, null, false
            )
        }
        // The shade id list holds the idShade of each shade item; image items add nothing to it.
        return Board(board.boardId, board.title, items.mapNotNull { it.idShade }, board.position, items.toMutableList(), false)
    }
}
