/*
 * Holds the moodboard screen's state: corporate category boards, one corporate board, personal
 * boards and a search result that merges both kinds. Personal boards come either from a per-user
 * repository or from the local BoardRepository, chosen by login state. persoBoardsSource holds the
 * active LiveData, and persoBoards follows whichever one was set last through switchMap. init
 * picks the first source, and refreshPersoMoodboards must be called after login or user changes to
 * swap it. Creating and reordering boards branch on the same login check, and item clicks reach
 * the view as one-shot events.
 */
package com.selverel.loreal.swatchbook.ui.moodboards

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.batch.android.Batch
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.ApiStatus
import com.selverel.loreal.swatchbook.data.local.ErrorStatus
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.repository.BoardRepository
import com.selverel.loreal.swatchbook.data.repository.user.UserBoardRepository
import com.selverel.loreal.swatchbook.domain.Board
import com.selverel.loreal.swatchbook.domain.CategoryBoard
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel
import com.selverel.loreal.swatchbook.ui.common.SingleLiveEvent
import com.selverel.loreal.swatchbook.util.NetworkUtils
import com.selverel.loreal.swatchbook.util.SessionManager

class MoodboardsViewModel(application: Application) : BaseViewModel(application) {
    companion object {
        private const val TAG = "MoodboardsVM"
    }

    /**
     * Built in init and rebuilt in refreshPersoMoodboards; repoUserId records which user id it was
     * built for.
     */
    private var userBoardRepository: UserBoardRepository?
    private var repoUserId: String? = null
    /**
     * Local repository over the ShadeDatabase DAO; serves corporate boards and the logged-out
     * personal boards.
     */
    private val repository: BoardRepository
    val categoryBoards = MutableLiveData<List<CategoryBoard>>()

    /**
     * Each getSingleCorpoMoodboard call adds one more source to this mediator.
     */
    val singleCorpoBoard = MediatorLiveData<Board>()

    val queryInput = MutableLiveData<String>()

    val languageIds = MutableLiveData<Pair<Int, Int>>()

    /**
     * Setting a new LiveData here makes persoBoards switch to it and drop the previous one.
     */
    private val persoBoardsSource = MutableLiveData<LiveData<List<Board>>>()
    val persoBoards: LiveData<List<Board>> = Transformations.switchMap(persoBoardsSource) { it }

    /**
     * Recomputed only when queryInput changes, using the values categoryBoards and persoBoards
     * hold at that moment; later list changes do not reach the result until the query is set
     * again.
     */
    val filteredBoards = Transformations.switchMap(queryInput) { query ->
        val result = arrayListOf<Board>()

        val corpoMoodboards = categoryBoards.value?.flatMap { categoryboard ->
            categoryboard.moodboards.filter { board ->
                board.name.contains(query, ignoreCase = true)
            }
        }
        val persoMoodboards = persoBoards.value?.filter { board ->
            board.name.contains(query, ignoreCase = true)
        }

        // Corporate matches come first, then personal ones; a list with no value yet adds nothing.
        // Example: query "red" over corporate "Red Lips", "Blue" and personal "dark red" gives
        // [Red Lips, dark red].
        corpoMoodboards?.let { result.addAll(it) }
        persoMoodboards?.let { result.addAll(it) }

        return@switchMap MutableLiveData<List<Board>>().apply { value = result }
    }

    /**
     * Receives NO_INTERNET from onMoodboardsMove.
     */
    val liveError = MutableLiveData<ErrorStatus>()
    val actionShowBoard = SingleLiveEvent<Board>()
    val actionShowCategoryBoard = SingleLiveEvent<CategoryBoard>()

    init {
        val boardDAO = ShadeDatabase.getInstance(application).boardDAO()
        repository = BoardRepository(boardDAO)

        repoUserId = SessionManager.getUserId(application)
        // Assigned even when no user is logged in, so the later checks also need isUserLogged().
        userBoardRepository = UserBoardRepository(
                SessionManager.getUserId(application),
                application
        )

        Log.d(TAG, "Is user logged ? ${isUserLogged()} and has user repo ? ${userBoardRepository != null}")
        // The source is picked once here, and refreshPersoMoodboards switches it when the login
        // state changes.
        persoBoardsSource.value = if (isUserLogged() && userBoardRepository != null) {
            userBoardRepository!!.getPersoBoards()
        } else {
            repository.getPersoBoards()
        }
    }

    /**
     * The passed Board object is changed in place, so any list holding it also sees a null id.
     */
    fun onProBoardClickItem(board: Board) {
        // Pro boards are shown without an id
        board.id = null
        // postValue delivers later on the main thread, while onCategoryMoodboardClickItem sets the
        // value at once and must run on the main thread.
        actionShowBoard.postValue(board)
    }

    fun onPersoBoardClickItem(board: Board) {
        actionShowBoard.postValue(board)
    }

    fun onCategoryMoodboardClickItem(categoryBoard: CategoryBoard) {
        actionShowCategoryBoard.value = categoryBoard
    }

    /**
     * The new board is placed after the current personal boards: with 3 boards it gets position 3,
     * and with no value yet it gets 0.
     */
    fun onMoodboardCreate(name: String) {
        val currentCount = persoBoards.value?.size ?: 0
        if (isUserLogged() && userBoardRepository != null) {
            userBoardRepository!!.saveBoard(
                    Board(
                            id = null,
                            name = name,
                            shades = emptyList(),
                            items = ArrayList(),
                            position = currentCount
                    )
            )
        } else {
            repository.saveBoard(
                    Board(
                            id = null,
                            name = name,
                            shades = emptyList(),
                            items = ArrayList(),
                            position = currentCount
                    )
            )
        }

        // Tracked after either save call, whether the user is logged in or not.
        Batch.User.trackEvent("created_moodboard")
    }

    /**
     * Logged in, only the swapped pair is sent; logged out, the whole reordered list is stored.
     */
    fun onMoodboardsMove(boards: List<Board>, movedBoards: Pair<Board, Board>) {
        // Moving boards that are not from the user DB needs a connection
        if (isUserLogged() && userBoardRepository != null) {
            // Boards whose isFromUserDB is false or null count as local; a pair of one user DB
            // board and one local board leaves one entry, so the network is needed.
            val localBoardSwapped = movedBoards.toList().filterNot {
                it.isFromUserDB ?: false
            }
            if (localBoardSwapped.isNotEmpty() && !NetworkUtils.isNetworkConnected(getApplication())) {
                liveError.postValue(ErrorStatus(ApiStatus.NO_INTERNET))
                // Resets the personal boards source so the list is read again from the repository
                // instead of keeping the unsaved drag.
                refreshPersoMoodboards()
            } else {
                userBoardRepository?.updateBoardPosition(movedBoards)
            }
        } else {
            repository.updateBoards(boards)
        }
    }

    /**
     * Country and locale ids are read from LanguageSetting on each call; earlier sources stay
     * attached and keep writing to singleCorpoBoard.
     */
    fun getSingleCorpoMoodboard(id: String) {
        singleCorpoBoard.addSource(repository.getSingleCorpoBoard(
            getApplication(),
            LanguageSetting.getCountryId(getApplication()),
            LanguageSetting.getLocaleId(getApplication()),
            id
        )) { singleCorpoBoard.value = it }
    }

    fun refreshPersoMoodboards() {
        Log.d("Refresh boards", "isUserLogged " + isUserLogged())
        if (isUserLogged()) {
            // User is logged in fetch list from remote source
            Log.d("Refresh boards", "remote call")
            // Rebuilds the user repository when the stored user id differs from the session's, for
            // example after another account signs in.
            if (userBoardRepository == null || repoUserId != SessionManager.getUserId(getApplication())) {
                // User has been logged in, create the user repo
                Log.d("Refresh boards", "User has been logged in, change source")
                repoUserId = SessionManager.getUserId(getApplication())
                userBoardRepository = UserBoardRepository(
                    SessionManager.getUserId(getApplication()),
                    getApplication()
                )
            }
            // The source is set again even when the repository is unchanged, and
            // refreshPersoBoards is then asked to update it.
            persoBoardsSource.value = userBoardRepository!!.getPersoBoards()
            userBoardRepository?.refreshPersoBoards()
        } else {
            // User is logged out, fetch list from local source
            if (userBoardRepository != null) {
                Log.d("Refresh boards", "User has been logged out, change source")
                // The user repository is kept, so signing in again with the same id reuses it.
                persoBoardsSource.value = repository.getPersoBoards()
            } else {
                Log.d(
                    "Refresh boards",
                    "This is a liveData situation, local boards don't need to be refreshed !"
                )
            }
        }
    }

    /**
     * The repository fills categoryBoards itself; the pair's first and second values go in the
     * positions where getSingleCorpoMoodboard passes the country and locale ids.
     */
    fun getCategoryMoodboards(languageIds: Pair<Int, Int>) {
        repository.getCategoryBoards(
                getApplication(),
                languageIds.first,
                languageIds.second,
                categoryBoards
        )
    }
}
