/*
 * Holds the moodboard job tests, one test per subclass. MoodboardJobs creates an AppHost and a
 * MoodboardRoute for each test and adds helpers that read the board database on a worker thread
 * and confirm saves through the snackbar. The tests drive guest boards (create, move, search,
 * rename, delete), corporate boards, the France sign-in gate, login sync to the server, and saving
 * pictures and shades into boards, categories and shades. State is checked through the database,
 * the server API or list titles, after host.run lets queued work finish.
 */
package com.selverel.loreal.swatchbook.ui

import android.content.DialogInterface.BUTTON_POSITIVE
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import java.io.File
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.AppHost
import com.selverel.loreal.swatchbook.PostingResultReceiverShadow
import org.robolectric.annotation.Config
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.ui.feature.FeatureActivity
import com.selverel.loreal.swatchbook.ui.moodboard.MoodboardActivity
import com.selverel.loreal.swatchbook.ui.moodboards.MoodboardsActivity
import com.selverel.loreal.swatchbook.ui.moodboards.category.CategoryMooadboardDetailActivity
import com.selverel.loreal.swatchbook.ui.moodboard.shades.MoodboardShadeSelectionActivity
import com.selverel.loreal.swatchbook.ui.moodboards.movetools.ItemTouchHelperAdapter
import com.selverel.loreal.swatchbook.data.local.BoardDB
import com.selverel.loreal.swatchbook.data.local.BoardItemDB
import com.selverel.loreal.swatchbook.data.remote.UserSyncRetrofit
import com.selverel.loreal.swatchbook.domain.BoardItemType
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.data.network.sync.UserBoard
import com.selverel.loreal.swatchbook.data.remote.UserRetrofit
import com.selverel.loreal.swatchbook.ui.login.LoginActivity
import com.selverel.loreal.swatchbook.ui.moodboard.save.ChooseShadeActivity
import com.selverel.loreal.swatchbook.ui.shade.ShadeDetailActivity
import com.selverel.loreal.swatchbook.util.SessionManager
import com.selverel.loreal.swatchbook.util.TranslationUtils
import android.os.Looper
import android.view.MotionEvent
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** One class a job: each runs in a fresh app (the build forks a JVM per class). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PostingResultReceiverShadow::class])
abstract class MoodboardJobs {
    /**
     * Each subclass instance gets its own host, and route wraps it with the navigation steps the
     * tests call through with(route).
     */
    protected val host = AppHost()
    protected val route = MoodboardRoute(host)

    /**
     * The host starts before each test and stops after it, so no screen outlives a test.
     */
    @Before
    fun setUp() = host.start()

    @After
    fun tearDown() = host.stop()

    /**
     * Returns the personal boards stored in the database, sorted by their stored position, as
     * name-to-position pairs. The read runs on a joined thread, keeping it off the main thread.
     */
    protected fun boardsInRoom(): List<Pair<String, Int>> {
        var boards = emptyList<Pair<String, Int>>()
        thread {
            boards = ShadeDatabase.getInstance(RuntimeEnvironment.getApplication()).boardDAO()
                .getLocalAllBoards().sortedBy { it.position }.map { it.name to it.position }
        }.join()
        return boards
    }
    protected val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs read on a worker thread and waits for it. result!! fails if read gives null, so read
     * must return a non-null value.
     */
    protected fun <T> inRoom(read: (ShadeDatabase) -> T): T {
        var result: T? = null
        thread { result = read(ShadeDatabase.getInstance(app)) }.join()
        return result!!
    }

    /** Picks the board [name] in the open sheet's board list and confirms. */
    protected fun MoodboardRoute.saveInto(activity: Activity, name: String) {
        // The row with the board's name is picked, so the confirm label then shows the count of
        // picked boards in parentheses, here one.
        sheet(activity).findViewById<RecyclerView>(R.id.rvBoard).row(name).performClick()
        host.run(1)
        val confirm = sheet(activity).findViewById<TextView>(R.id.tvConfirm)
        assertEquals(TranslationUtils.getStringForKey(app, "moodboard.savein.confirm") + " (1)", confirm.text.toString())
        assertTrue(confirms(activity, confirm))
    }

    /** The confirmation that the save sheet leaves on [activity]'s screen. */
    /** Clicks [button]: the save sheet's confirmation shows on [activity] (a snackbar of a second and a half). */
    protected fun confirms(activity: Activity, button: View): Boolean {
        // host.run(0) lets the click's posted work run without advancing time, so the snackbar is
        // read before it times out. host.run(3) then lets it go and lets the save finish.
        button.performClick()
        host.run(0)
        // When no snackbar is shown the lookup gives null, so the method returns false.
        val shown = activity.findViewById<TextView?>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
        host.run(3)
        return shown == TranslationUtils.getStringForKey(app, "moodboard.savein.confirm")
    }
}

class MoodboardJobsTest : MoodboardJobs() {
    @Test
    fun guestCreatesMovesFindsRenamesAndDeletesBoards() = with(route) {
        val moodboards = landOnMoodboards("United States", "EN")
        assertTrue(texts(moodboards).containsAll(listOf("Trends", "Fashion")))

        // Each add opens a name dialog answered with the positive button, and the boards appear in
        // creation order.
        for (name in listOf("Color week", "Blondes")) {
            moodboards.findViewById<View>(R.id.btnAdd).performClick()
            host.run(1)
            answer(BUTTON_POSITIVE, name)
        }
        val perso = moodboards.findViewById<RecyclerView>(R.id.rvPerso)
        assertEquals(listOf("Color week", "Blondes"), perso.titles())

        // The drag hands the move to the adapter: positions are renumbered and stored.
        (perso.adapter as ItemTouchHelperAdapter).onItemMove(0, 1)
        host.run(2)
        // After the move, the database holds the swapped order with positions 0 and 1.
        assertEquals(listOf("Blondes" to 0, "Color week" to 1), boardsInRoom())
        assertEquals(listOf("Blondes", "Color week"), perso.titles())

        // A search that finds nothing says so; a personal board found by search opens as a personal board, with its id.
        moodboards.findViewById<EditText>(R.id.editSearchMood).setText("zzz")
        host.run(1)
        assertTrue(texts(moodboards).contains("No moodboard found"))
        moodboards.findViewById<EditText>(R.id.editSearchMood).setText("week")
        host.run(1)
        // Search hits are listed in the filtered list, not in rvPerso. The opened board shows the
        // fab, which a corporate board hides.
        moodboards.findViewById<RecyclerView>(R.id.rvFiltered).row("Color week").performClick()
        host.run(2)
        val board = top<MoodboardActivity>()
        assertEquals(View.VISIBLE, board.findViewById<View>(R.id.fab).visibility)
        // The board title is shown in upper case.
        assertTrue(texts(board).contains("COLOR WEEK"))

        shadowOf(board).clickMenuItem(R.id.action_edit)
        host.run(1)
        answer(BUTTON_POSITIVE, "Colour week")
        assertTrue(texts(board).contains("COLOUR WEEK"))

        shadowOf(board).clickMenuItem(R.id.action_delete)
        host.run(1)
        // The delete dialog takes a positive answer with no text. The board finishes and only
        // Blondes remains, keeping position 0.
        answer(BUTTON_POSITIVE)
        assertTrue(board.isFinishing)
        assertEquals(listOf("Blondes" to 0), boardsInRoom())
        // Emptying the search restores the personal list, now without the deleted board.
        moodboards.findViewById<EditText>(R.id.editSearchMood).setText("")
        host.run(1)
        assertEquals(listOf("Blondes"), perso.titles())
    }
}

class MoodboardCorporateJobsTest : MoodboardJobs() {
    @Test
    fun corporateCategoryOpensItsBoardsAndABoardItsItemsAndShades() = with(route) {
        val moodboards = landOnMoodboards("United States", "EN")
        moodboards.findViewById<RecyclerView>(R.id.rvCategory).row("Trends").performClick()
        host.run(2)
        val category = top<CategoryMooadboardDetailActivity>()
        // The category screen shows its name in upper case and lists its boards.
        assertTrue(texts(category).containsAll(listOf("TRENDS", "Golden Summer", "Copper Glow")))

        category.findViewById<RecyclerView>(R.id.rvCorpo).row("Golden Summer").performClick()
        host.run(2)
        val board = top<MoodboardActivity>()
        assertTrue(texts(board).contains("GOLDEN SUMMER"))
        // The corporate board Golden Summer holds five items.
        assertEquals(5, board.findViewById<RecyclerView>(R.id.rvMood).adapter!!.itemCount)
        // A corporate board is read-only.
        assertEquals(View.GONE, board.findViewById<View>(R.id.fab).visibility)

        board.findViewById<View>(R.id.btnShades).performClick()
        host.run(2)
        // The shades button leads to the board's shade selection.
        assertTrue(top<android.app.Activity>() is MoodboardShadeSelectionActivity)
    }
}

class MoodboardSyncJobsTest : MoodboardJobs() {
    @Test
    fun loginMovesTheGuestBoardToTheUserAndTheWorkerPushesItToTheServer() = with(route) {
        val app = RuntimeEnvironment.getApplication()
        val guestBoards = ShadeDatabase.getInstance(app).boardDAO()
        // Made for the run: a guest board holding one shade, left by an earlier visit.
        thread {
            // A shade-type item is added to the only board, by the id read back after saving it.
            // 111 is the value the server board later lists as the item's id.
            guestBoards.save(BoardDB(null, "Guest picks", 0))
            guestBoards.save(BoardItemDB(null, BoardItemType.SHADE.index, 111, null, null,
                guestBoards.getLocalAllBoards().single().id, 1, 1, null))
        }.join()

        skipTutorials()
        val moodboards = landOnMoodboards("France", "FR", login = true)
        // Ten rounds give the login and the sync time to finish. The guest board then leaves the
        // local database and appears on the server under the same title.
        host.run(10)
        assertEquals(emptyList<Pair<String, Int>>(), boardsInRoom())
        val api = UserSyncRetrofit.getApi(app)
        // single fails unless exactly one server board has that title.
        val onServer = api.getBoards().execute().body()!!.single { it.title == "Guest picks" }
        assertEquals(listOf("111"), onServer.items!!.map { it.id })

        // Server boards renamed and deleted on their screen, then moved, keep their list through a content download.
        addBoard(moodboards, "Salon")
        addBoard(moodboards, "Mariage")
        host.run(3)
        val perso = moodboards.findViewById<RecyclerView>(R.id.rvPerso)
        // Each board opens from the personal list: Salon is renamed to Salon 2 and Mariage is
        // deleted, with a null text given for the delete dialog.
        for ((name, action) in listOf("Salon" to R.id.action_edit, "Mariage" to R.id.action_delete)) {
            perso.row(name).performClick()
            host.run(2)
            val board = top<MoodboardActivity>()
            shadowOf(board).clickMenuItem(action)
            host.run(1)
            answer(BUTTON_POSITIVE, "Salon 2".takeIf { action == R.id.action_edit })
            // The board screen is finished by hand and moodboards is restarted through the host
            // before the next board is opened.
            board.finish()
            host.restart(moodboards)
            host.run(1)
        }
        (perso.adapter as ItemTouchHelperAdapter).onItemMove(0, 1)
        host.run(2)
        // A content download must not reorder the personal list, so afterwards the titles match
        // the server boards sorted by position.
        downloadContent(moodboards)
        assertEquals(api.getBoards().execute().body()!!.sortedBy { it.position }.map { it.title }, perso.titles())
    }
}

class MoodboardSaveJobsTest : MoodboardJobs() {
    @Test
    fun cameraPictureIsSavedIntoABoardThenViewedSharedAndZoomed() = with(route) {
        val app = RuntimeEnvironment.getApplication()
        val moodboards = landOnMoodboards("United States", "EN")
        moodboards.findViewById<View>(R.id.btnAdd).performClick()
        host.run(1)
        answer(BUTTON_POSITIVE, "Shoot")

        // The camera button opens the picker; the camera leaves its picture in the picker's file.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        moodboards.findViewById<View>(R.id.btnCamera).performClick()
        val picker = shadowOf(app).nextStartedActivity
        // A 40 × 30 red bitmap is compressed as PNG into the picker's file. The result handed back
        // carries no data intent.
        File(app.cacheDir, "images/camera.jpg").outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(moodboards).receiveResult(picker, Activity.RESULT_OK, null)
        host.run(2)
        assertEquals(View.VISIBLE, moodboards.findViewById<View>(R.id.itemViewerFrame).visibility)

        // Item viewer -> save sheet -> my moodboards -> the board -> confirm.
        moodboards.findViewById<View>(R.id.btnSave).performClick()
        host.run(2)
        // The save sheet is the last fragment, a DialogFragment, and its dialog holds the sheet's
        // views.
        val sheet = (moodboards.supportFragmentManager.fragments.last() as DialogFragment).requireDialog()
        sheet.findViewById<View>(R.id.ibMoodboard).performClick()
        host.run(2)
        sheet.findViewById<RecyclerView>(R.id.rvBoard).row("Shoot").performClick()
        host.run(1)
        // Saved (1) counts the one board picked.
        assertEquals("Saved (1)", sheet.findViewById<TextView>(R.id.tvConfirm).text.toString())
        sheet.findViewById<View>(R.id.tvConfirm).performClick()
        host.run(3)
        var items = emptyList<Int>()
        thread { items = ShadeDatabase.getInstance(app).boardDAO().getAllItemBoardsForSync().map { it.type } }.join()
        // The saved camera picture is stored as a LOCAL-type board item.
        assertEquals(listOf(BoardItemType.LOCAL.index), items)

        // The board shows the picture; its viewer shares it and opens the zoom.
        moodboards.findViewById<View>(R.id.itemViewerFrame).visibility = View.GONE
        moodboards.findViewById<RecyclerView>(R.id.rvPerso).row("Shoot").performClick()
        host.run(2)
        val board = top<MoodboardActivity>()
        val grid = board.findViewById<RecyclerView>(R.id.rvMood)
        assertEquals(1, grid.adapter!!.itemCount)
        grid.rows().single().performClick()
        host.run(2)
        assertEquals(View.VISIBLE, board.findViewById<View>(R.id.itemViewerPager).visibility)
        board.findViewById<ViewGroup>(R.id.itemViewerPager).findViewById<View>(R.id.btnShare).performClick()
        // Sharing goes through a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
        board.findViewById<ViewGroup>(R.id.itemViewerPager).findViewById<View>(R.id.imageView).performClick()
        host.run(2)
        assertTrue(top<Activity>() is ZoomPictureActivity)
    }
}

class MoodboardGateJobsTest : MoodboardJobs() {
    @Test
    fun signInGateOfFranceLocksPersonalBoards() = with(route) {
        val moodboards = landOnMoodboards("France", "FR")
        // In France a guest does not see the personal list, and the lock on the add button opens
        // the feature screen.
        assertEquals(View.GONE, moodboards.findViewById<View>(R.id.rvPerso).visibility)
        moodboards.findViewById<View>(R.id.btnLockAdd).performClick()
        host.run(2)
        assertTrue(top<android.app.Activity>() is FeatureActivity)
    }
}

class MoodboardBoardSaveJobsTest : MoodboardJobs() {
    @Test
    fun corporatePictureAndAShadeAreSavedIntoAPersonalBoard() = with(route) {
        val moodboards = landOnMoodboards("United States", "EN")
        skipTutorials()
        downloadContent(moodboards)
        addBoard(moodboards, "Picks")

        // A corporate picture is saved from its board's viewer: a local copy that keeps its credits.
        val shade = openShadeDetail(moodboards).intent.getParcelableExtra<Shade>("SHADE")!!
        val corporate = host.screens.map { it.activity }.filterIsInstance<MoodboardActivity>().single()
        val grid = corporate.findViewById<RecyclerView>(R.id.rvMood)
        grid.rows()
        grid.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        host.run(3)
        val pager = corporate.findViewById<ViewGroup>(R.id.itemViewerPager)
        (0 until pager.childCount).map { pager.getChildAt(it) }.first { "Photo: Studio Lumen" in texts(it) }
            .findViewById<View>(R.id.btnSave).performClick()
        host.run(2)
        sheet(corporate).findViewById<View>(R.id.ibMoodboard).performClick()
        host.run(2)
        saveInto(corporate, "Picks")

        // The shade page's save button offers the boards at once.
        val detail = top<ShadeDetailActivity>()
        detail.findViewById<View>(R.id.btnSave).performClick()
        host.run(2)
        saveInto(detail, "Picks")
        val items = inRoom { it.boardDAO().getAllItemBoardsForSync() }
        // Two items in order: the local copy of the corporate picture with its credit kept, then
        // the shade without credits, whose idShade is the opened shade.
        assertEquals(listOf(BoardItemType.LOCAL.index to "Photo: Studio Lumen", BoardItemType.SHADE.index to null),
            items.map { it.type to it.credits })
        assertEquals(shade.id, items[1].idShade)

        // The board shows both.
        moodboards.findViewById<RecyclerView>(R.id.rvPerso).row("Picks").performClick()
        host.run(3)
        val board = top<MoodboardActivity>()
        assertEquals(2, board.findViewById<RecyclerView>(R.id.rvMood).adapter!!.itemCount)
        assertTrue(shade.shadeNumber!! in texts(board))
    }
}

class MoodboardPictureSaveJobsTest : MoodboardJobs() {
    @Test
    fun pictureIsSavedOntoAShadeIntoACategoryAndOntoChosenShades() = with(route) {
        val moodboards = landOnMoodboards("United States", "EN")
        skipTutorials()
        downloadContent(moodboards)

        // On a shade's page: a picture onto this shade shows among its pictures; another into its category.
        val detail = openShadeDetail(moodboards)
        val shade = detail.intent.getParcelableExtra<Shade>("SHADE")!!
        val media = detail.findViewById<RecyclerView>(R.id.rvColor).adapter!!
        val before = media.itemCount
        // The same flow runs twice, once onto this shade and once into its category. Only the
        // first adds to the shade's media list, hence before + 1.
        for (button in listOf(R.id.ibShade, R.id.ibCat)) {
            takePicture(detail, detail.findViewById(R.id.btnAddContent))
            detail.findViewById<ViewGroup>(R.id.itemViewerFrame).findViewById<View>(R.id.btnSave).performClick()
            host.run(2)
            assertTrue(confirms(detail, sheet(detail).findViewById(button)))
        }
        assertEquals(before + 1, media.itemCount)
        // The shade picture stores the shade id with its base level as category, while the
        // category picture stores no shade id.
        assertEquals(listOf(shade.id to shade.baseLevel, null to shade.baseLevel),
            inRoom { it.shadeDAO().getAllPicturesForSync() }.map { it.shadeID to it.categoryName })

        // From the moodboards' camera: into a category chosen in the sheet.
        takePicture(moodboards, moodboards.findViewById(R.id.btnCamera), Color.BLUE)
        moodboards.findViewById<View>(R.id.btnSave).performClick()
        host.run(2)
        assertTrue(texts(sheet(moodboards).window!!.decorView).containsAll(listOf("Save this picture", "In a moodboard", "In a shade category", "On a shade")))
        sheet(moodboards).findViewById<View>(R.id.ibCat).performClick()
        host.run(2)
        // The first category is picked, and its shown title is compared with the translation of
        // the stored categoryName key.
        val category = sheet(moodboards).findViewById<RecyclerView>(R.id.rvBoard).rows().first()
        val label = category.findViewById<TextView>(R.id.title).text.toString()
        category.performClick()
        host.run(1)
        assertTrue(confirms(moodboards, sheet(moodboards).findViewById(R.id.tvConfirm)))
        val saved = inRoom { it.shadeDAO().getAllPicturesForSync() }.last()
        assertEquals(label, TranslationUtils.getStringForKey(app, saved.categoryName!!, true))

        // ... and onto shades picked in the shade chooser.
        moodboards.findViewById<View>(R.id.btnSave).performClick()
        host.run(2)
        sheet(moodboards).findViewById<View>(R.id.ibShade).performClick()
        // The chooser is started by the host from the intent the sheet requested, so its result
        // can be handed back to moodboards.
        val request = shadowOf(app).nextStartedActivity
        val chooser = host.startActivity(request).activity as ChooseShadeActivity
        val search = chooser.findViewById<EditText>(R.id.editSearchShade)
        // A touch down before typing, as on the home search field.
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        host.run(2)
        search.setText("Majirel")
        host.run(2)
        val results = chooser.findViewById<RecyclerView>(R.id.rvShadeSearchResult).rows()
        // The first two results are toggled on before confirming.
        for (result in results.take(2)) {
            result.performClick()
            host.run(1)
        }
        chooser.findViewById<View>(R.id.tvConfirm).performClick()
        host.run(1)
        assertTrue(chooser.isFinishing)
        shadowOf(moodboards).receiveResult(request, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        // run(0) reads the snackbar before it times out.
        host.run(0)
        assertEquals("Saved", moodboards.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        host.run(3)
        // Three pictures were saved earlier in this test, so everything after them comes from this
        // save: one picture per chosen shade, both sharing one url.
        val chosen = inRoom { it.shadeDAO().getAllPicturesForSync() }.drop(3)
        assertEquals(2, chosen.size)
        assertEquals(1, chosen.map { it.url }.distinct().size)
    }
}

class MoodboardUserSaveJobsTest : MoodboardJobs() {
    @Test
    fun loggedInPictureGoesToTheServerBoardAndIsDeletedFromItsViewer() = with(route) {
        // When signed in, saves go to the server board instead of staying as local items.
        val moodboards = landOnMoodboards("France", "FR", login = true)
        skipTutorials()
        addBoard(moodboards, "Salon")
        host.run(3)
        takePicture(moodboards, moodboards.findViewById(R.id.btnCamera))
        moodboards.findViewById<View>(R.id.btnSave).performClick()
        host.run(2)
        sheet(moodboards).findViewById<View>(R.id.ibMoodboard).performClick()
        host.run(2)
        saveInto(moodboards, "Salon")
        val api = UserSyncRetrofit.getApi(app)
        val onServer = api.getBoards().execute().body()!!.single { it.title == "Salon" }
        assertEquals(listOf("image"), onServer.items!!.map { it.type })
        // No local board items remain after the upload.
        assertTrue(inRoom { it.boardDAO().getAllItemBoardsForSync() }.isEmpty())

        // The board shows the uploaded picture; its viewer deletes it.
        moodboards.findViewById<View>(R.id.itemViewerFrame).visibility = View.GONE
        moodboards.findViewById<RecyclerView>(R.id.rvPerso).row("Salon").performClick()
        host.run(3)
        val board = top<MoodboardActivity>()
        val grid = board.findViewById<RecyclerView>(R.id.rvMood)
        grid.rows().single().performClick()
        host.run(2)
        // Deleting needs a positive answer, after which both the grid and the server board are
        // empty.
        board.findViewById<ViewGroup>(R.id.itemViewerPager).findViewById<View>(R.id.btnDelete).performClick()
        host.run(1)
        answer(BUTTON_POSITIVE)
        host.run(3)
        assertEquals(0, grid.adapter!!.itemCount)
        assertEquals(emptyList<Any>(), api.getBoard(onServer.boardId.toString()).execute().body()!!.items.orEmpty())
    }
}

class MoodboardLoginJobsTest : MoodboardJobs() {
    @Test
    fun loginDeliveredToTheOpenMoodboardsSwitchesToTheUsersBoards() = with(route) {
        val moodboards = landOnMoodboards("United States", "EN")
        addBoard(moodboards, "Guest board")
        val perso = moodboards.findViewById<RecyclerView>(R.id.rvPerso)
        assertEquals(listOf("Guest board"), perso.titles())
        // Made for the run: the account already holds a board on the server.
        SessionManager.saveAccessToken(app, UserRetrofit.getUserApi()
            .login(mapOf("login" to "demo@example.com", "password" to "Password1!")).execute().body()!!.accessToken)
        UserSyncRetrofit.getApi(app).saveBoard(UserBoard(null, "Salon looks", 0, emptyList())).execute()

        // The login screen opens through the host. The loop below polls up to 100 times for the
        // intent it starts once signed in, and stops polling after the first one.
        val login = host.startActivity(LoginActivity.newIntent(app, true)).activity
        ContentSteps.signIn(login)
        var refresh: Intent? = null
        repeat(100) {
            if (refresh == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
                refresh = shadowOf(app).nextStartedActivity
            }
        }
        assertTrue(login.isFinishing)
        // Until that intent reaches the open moodboards screen, its list still shows only guest
        // boards.
        assertTrue("Salon looks" !in perso.titles())

        // Delivering the intent as a new intent to the existing screen switches its list to the
        // user's boards.
        host.newIntent(moodboards, refresh!!)
        assertTrue("Salon looks" in perso.titles())
    }
}
