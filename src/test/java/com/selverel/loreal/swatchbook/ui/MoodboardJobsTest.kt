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
import kotlin.concurrent.thread
import com.selverel.loreal.swatchbook.data.local.database.UserDatabase
import org.robolectric.util.ReflectionHelpers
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
abstract class MoodboardJobs {
    protected val host = AppHost()
    protected val route = MoodboardRoute(host)

    @Before
    fun setUp() {
        // Each test is a fresh install: no preferences or databases kept by the previous test's statics.
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null)
        ReflectionHelpers.setStaticField(ShadeDatabase::class.java, "INSTANCE", null)
        ReflectionHelpers.setStaticField(UserDatabase::class.java, "INSTANCE", null)
        host.start()
    }

    @After
    fun tearDown() = host.stop()

    protected fun boardsInRoom(): List<Pair<String, Int>> {
        var boards = emptyList<Pair<String, Int>>()
        thread {
            boards = ShadeDatabase.getInstance(RuntimeEnvironment.getApplication()).boardDAO()
                .getLocalAllBoards().sortedBy { it.position }.map { it.name to it.position }
        }.join()
        return boards
    }
}

class MoodboardJobsTest : MoodboardJobs() {
    @Test
    fun guestCreatesMovesFindsRenamesAndDeletesBoards() = with(route) {
        val moodboards = landOnMoodboards("United States", "EN")
        assertTrue(texts(moodboards).containsAll(listOf("Trends", "Fashion")))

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
        assertEquals(listOf("Blondes" to 0, "Color week" to 1), boardsInRoom())
        assertEquals(listOf("Blondes", "Color week"), perso.titles())

        // A personal board found by search opens as a personal board, with its id.
        moodboards.findViewById<EditText>(R.id.editSearchMood).setText("week")
        host.run(1)
        moodboards.findViewById<RecyclerView>(R.id.rvFiltered).row("Color week").performClick()
        host.run(2)
        val board = top<MoodboardActivity>()
        assertEquals(View.VISIBLE, board.findViewById<View>(R.id.fab).visibility)
        assertTrue(texts(board).contains("COLOR WEEK"))

        shadowOf(board).clickMenuItem(R.id.action_edit)
        host.run(1)
        answer(BUTTON_POSITIVE, "Colour week")
        assertTrue(texts(board).contains("COLOUR WEEK"))

        shadowOf(board).clickMenuItem(R.id.action_delete)
        host.run(1)
        answer(BUTTON_POSITIVE)
        assertTrue(board.isFinishing)
        assertEquals(listOf("Blondes" to 0), boardsInRoom())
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
        assertTrue(texts(category).containsAll(listOf("TRENDS", "Golden Summer", "Copper Glow")))

        category.findViewById<RecyclerView>(R.id.rvCorpo).row("Golden Summer").performClick()
        host.run(2)
        val board = top<MoodboardActivity>()
        assertTrue(texts(board).contains("GOLDEN SUMMER"))
        assertEquals(5, board.findViewById<RecyclerView>(R.id.rvMood).adapter!!.itemCount)
        // A corporate board is read-only.
        assertEquals(View.GONE, board.findViewById<View>(R.id.fab).visibility)

        board.findViewById<View>(R.id.btnShades).performClick()
        host.run(2)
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
            guestBoards.save(BoardDB(null, "Guest picks", 0))
            guestBoards.save(BoardItemDB(null, BoardItemType.SHADE.index, 111, null, null,
                guestBoards.getLocalAllBoards().single().id, 1, 1, null))
        }.join()

        landOnMoodboards("France", "FR", login = true)
        host.run(10)
        assertEquals(emptyList<Pair<String, Int>>(), boardsInRoom())
        val onServer = UserSyncRetrofit.getApi(app).getBoards().execute().body()!!.single { it.title == "Guest picks" }
        assertEquals(listOf("111"), onServer.items!!.map { it.id })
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
        val sheet = (moodboards.supportFragmentManager.fragments.last() as DialogFragment).requireDialog()
        sheet.findViewById<View>(R.id.ibMoodboard).performClick()
        host.run(2)
        sheet.findViewById<RecyclerView>(R.id.rvBoard).row("Shoot").performClick()
        host.run(1)
        assertEquals("Saved (1)", sheet.findViewById<TextView>(R.id.tvConfirm).text.toString())
        sheet.findViewById<View>(R.id.tvConfirm).performClick()
        host.run(3)
        var items = emptyList<Int>()
        thread { items = ShadeDatabase.getInstance(app).boardDAO().getAllItemBoardsForSync().map { it.type } }.join()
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
        assertEquals(View.GONE, moodboards.findViewById<View>(R.id.rvPerso).visibility)
        moodboards.findViewById<View>(R.id.btnLockAdd).performClick()
        host.run(2)
        assertTrue(top<android.app.Activity>() is FeatureActivity)
    }
}
