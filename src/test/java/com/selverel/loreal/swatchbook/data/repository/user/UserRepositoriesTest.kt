/*
 * Runs the user repositories and ChooseBoardViewModel against the HTTP server started on port 8089
 * before each test, with in-memory user and shade databases. Each test logs in first and stores
 * the returned access token in the session. Replies arrive on OkHttp threads and Room refuses the
 * main thread, so the helpers awaitValue and await poll. In each round they idle Robolectric's
 * main looper, check the value and sleep 50 ms, for up to 100 rounds. Stopping the server partway
 * through a test makes the next writes land in a local user database instead of on the server.
 */
package com.selverel.loreal.swatchbook.data.repository.user

import android.os.Looper
import androidx.lifecycle.LiveData
import com.selverel.loreal.swatchbook.data.local.inMemory
import com.selverel.loreal.swatchbook.SwatchbookApplication
import com.selverel.loreal.swatchbook.data.local.ShadeDB
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.local.database.UserDatabase
import com.selverel.loreal.swatchbook.data.remote.UserRetrofit
import com.selverel.loreal.swatchbook.data.remote.UserSyncRetrofit
import com.selverel.loreal.swatchbook.data.local.sync.Status
import com.selverel.loreal.swatchbook.data.local.sync.UserBoardDB
import com.selverel.loreal.swatchbook.data.network.sync.UserBoard
import com.selverel.loreal.swatchbook.domain.Board
import com.selverel.loreal.swatchbook.domain.BoardItem
import com.selverel.loreal.swatchbook.domain.BoardItemType
import com.selverel.loreal.swatchbook.ui.moodboard.save.ChooseBoardViewModel
import kotlin.concurrent.thread
import com.selverel.loreal.swatchbook.util.PictureUtils
import com.selverel.loreal.swatchbook.util.SessionManager
import com.selverel.loreal.swatchbook.util.user.UserDataStateSingleton
import java.io.File
import com.selverel.standin.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserRepositoriesTest {

    private val context = RuntimeEnvironment.getApplication()
    private val userDb = inMemory(UserDatabase::class.java)
    private val shadeDb = inMemory(ShadeDatabase::class.java)

    @Before
    fun startServer() {
        StandInServer.start(8089)
    }

    @After
    fun tearDown() {
        StandInServer.stop()
        userDb.close()
        shadeDb.close()
    }

    /** Runs the main looper until the LiveData's value matches; replies arrive on OkHttp's threads. */
    private fun <T> LiveData<T>.awaitValue(matches: (T) -> Boolean): T {
        // Without an active observer the LiveData would not load. The empty observer is never
        // removed.
        observeForever { }
        // 100 rounds of 50 ms give about five seconds before the AssertionError reports the last
        // value.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            value?.let { if (matches(it)) return it }
            Thread.sleep(50)
        }
        throw AssertionError("LiveData value never matched: $value")
    }

    private fun login() {
        SwatchbookApplication.appContext = context
        // The login runs synchronously with execute(). The !! throws if the reply has no body.
        val token = UserRetrofit.getUserApi().login(mapOf("login" to "demo@example.com", "password" to "Password1!"))
                .execute().body()!!.accessToken
        SessionManager.saveAccessToken(context, token)
    }

    @Test
    fun boardsGoToTheServerAndOfflineToTheUserDatabase() {
        login()
        val repository = UserBoardRepository(userDb.userDAO(), UserSyncRetrofit.getApi(context), shadeDb.shadeDAO(), context)
        // The LiveData is taken before any save, so each awaitValue sees the list refresh that
        // follows a save.
        val boards = repository.getPersoBoards()

        repository.saveBoard(Board(null, "Summer", emptyList(), 0, ArrayList()))
        // While the server is up, the board comes back from it with an id and with isFromUserDB
        // false.
        boards.awaitValue { list -> list.any { it.name == "Summer" && it.isFromUserDB == false && it.id != null } }

        // With the server stopped, the next save goes to the user database. The board is then
        // flagged isFromUserDB and is the only row there, because the online board never reached
        // that database.
        StandInServer.stop()
        repository.saveBoard(Board(null, "Offline", emptyList(), 1, ArrayList()))
        val offline = boards.awaitValue { list -> list.any { it.name == "Offline" } }
        assertTrue(offline.single { it.name == "Offline" }.isFromUserDB == true)
        assertTrue(userDb.userDAO().getLocalAllBoards().map { it.name } == listOf("Offline"))
    }

    @Test
    fun shadePictureIsUploadedThenListedFromTheServer() {
        login()
        val shade = ShadeDB(7, "searchbar.blonde", "img", "range.majirel", "shade 7", "7.1", "red", "", "info",
                false, "stream", null, null)
        // The file must exist under the picture folder before the upload reads it by name.
        File(PictureUtils.getPictureFolder(context), "p.png").writeBytes(byteArrayOf(1, 2, 3))
        val repository = UserPictureRepository(userDb.userDAO(), UserSyncRetrofit.getApi(context), context)

        repository.insertPictureForShade(shade, "p.png")
        // Takes the first value of the shared pictures state. Its second element is the picture
        // just added.
        val added = UserDataStateSingleton.getPicturesStateLiveData().awaitValue { true }.second
        assertEquals(false, added.isFromUserDB)

        val pictures = repository.getPicturesForShade(shade).awaitValue { it.isNotEmpty() }
        assertEquals(listOf(added.url), pictures.map { it.url })
        // The listed URL lies under the server's files path, so the list comes from the server.
        assertTrue(pictures.single().url.startsWith(StandInServer.baseUrl() + "files/"))
    }

    /** Runs the main looper until [read] (on a worker thread, as Room asks) gives [expected]. */
    private fun <T> await(expected: T, read: () -> T) {
        var value: T? = null
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            // join() waits for the worker, which makes its write to value visible here before the
            // comparison.
            thread { value = read() }.join()
            if (value == expected) return
            Thread.sleep(50)
        }
        // Reached only after all rounds fail, and it reports the last value read.
        assertEquals(expected, value)
    }

    @Test
    fun itemsAndPositionsGoToEachBoardsStoreAndWaitForTheSyncWhenOffline() {
        login()
        // The user id "1" and the logged-in flag are saved so that the view model, and the
        // repository built from getUserId, are expected to use the same 1.db store opened below.
        SessionManager.saveUserId(context, "1")
        SessionManager.saveIsLoggedIn(context, true)
        val api = UserSyncRetrofit.getApi(context)
        // One board is created directly on the server and the other only in the local store. The
        // last flag of each Board marks which store holds it: false for the server, true for the
        // user database.
        val onServer = api.saveBoard(UserBoard(null, "Server", 0, emptyList())).execute().body()!!.boardId!!
        val userDAO = UserDatabase.getInstance(context, "1.db").userDAO()
        var offline = 0
        thread { offline = userDAO.saveBoard(UserBoardDB(null, "Offline", 1, Status.ADD)).toInt() }.join()
        val boards = listOf(Board(onServer, "Server", emptyList(), 0, emptyList(), false),
                Board(offline, "Offline", emptyList(), 1, emptyList(), true))
        fun shade(id: Int) = BoardItem(type = BoardItemType.SHADE.index, idShade = id, localPath = null, distantPath = null, width = 1, height = 1)

        // Adding shade 101 to both boards is expected to send it to the server board and to queue
        // a local sync row with Status.ADD for the offline board.
        ChooseBoardViewModel(context).onMoodBoardSelected(boards, shade(101), null)
        await(listOf("101")) { api.getBoard(onServer.toString()).execute().body()!!.items!!.map { it.id } }
        await(listOf(offline to Status.ADD)) { userDAO.getAllItemBoardsForSync().map { it.idBoard to it.status } }

        // A drag between the two stores each new position in its board's own store.
        boards[0].position = 1
        boards[1].position = 0
        // The two boards swap positions 0 and 1. The pair is expected to write position 1 on the
        // server and position 0 in the local store.
        UserBoardRepository(SessionManager.getUserId(context), context)!!.updateBoardPosition(boards[0] to boards[1])
        await(1) { api.getBoard(onServer.toString()).execute().body()!!.position }
        await(listOf(0)) { userDAO.getLocalAllBoards().map { it.position } }

        // With the server down, adding shade 102 to the server board alone queues it locally. The
        // sync list then gains a second ADD row, for that board, after the offline board's row.
        StandInServer.stop()
        ChooseBoardViewModel(context).onMoodBoardSelected(boards.take(1), shade(102), null)
        await(listOf(offline to Status.ADD, onServer to Status.ADD)) { userDAO.getAllItemBoardsForSync().map { it.idBoard to it.status } }
    }
}
