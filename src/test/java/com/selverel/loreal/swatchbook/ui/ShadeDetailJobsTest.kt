/*
 * Robolectric tests of the shade page, built on one abstract base whose helpers walk from launch
 * to a category's swatch grid and then act on the page. setUp resets each test's own host through
 * ContentSteps, and tearDown stops it. grid must run first: it lands on the moodboards, may create
 * a board, downloads the content and opens the swatch-book tab. tapSwatch then opens a shade by
 * id, and the other helpers act on the page it returns. The subclasses cover browsing, a guest's
 * own content, a signed-in user's content on the server, and France's sign-in gate.
 */
package com.selverel.loreal.swatchbook.ui

import android.Manifest
import android.app.Activity
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selverel.loreal.swatchbook.AppHost
import com.selverel.loreal.swatchbook.PostingResultReceiverShadow
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.manager.BasketManager
import com.selverel.loreal.swatchbook.data.remote.UserSyncRetrofit
import com.selverel.loreal.swatchbook.domain.BoardItemType
import com.selverel.loreal.swatchbook.ui.feature.FeatureActivity
import com.selverel.loreal.swatchbook.ui.guide.GuideActivity
import com.selverel.loreal.swatchbook.ui.home.HomePageActivity
import com.selverel.loreal.swatchbook.ui.note.NoteActivity
import com.selverel.loreal.swatchbook.ui.shade.MediaFragment
import com.selverel.loreal.swatchbook.ui.shade.PictureFragment
import com.selverel.loreal.swatchbook.ui.shade.ShadeDetailActivity
import com.selverel.loreal.swatchbook.ui.shade.buyOnline.BuyOnlineActivity
import com.selverel.loreal.swatchbook.ui.shades.ShadeSelectorActivity
import com.selverel.loreal.swatchbook.ui.shades.ShadeSelectorAdapter
import com.selverel.loreal.swatchbook.util.TutorialPreferencesHelper
import java.io.File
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The shade page: reached from the launcher through the swatch-book tab, a category and a swatch. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PostingResultReceiverShadow::class])
abstract class ShadeDetailJobs {
    /**
     * JUnit builds a new instance for each test method, so host and route are fresh per test.
     */
    protected val host = AppHost()
    protected val route = MoodboardRoute(host)
    /**
     * A getter, read from RuntimeEnvironment on each use, so it gives the current test's
     * application.
     */
    protected val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = ContentSteps.reset(host)

    @After
    fun tearDown() = host.stop()

    /**
     * The moodboards of [country]/[locale] (a [board] made there), the content downloaded, then the swatch-book tab
     * and [category]'s grid.
     */
    protected fun grid(country: String, locale: String, category: String, login: Boolean = false, board: String? = null): ShadeSelectorActivity {
        val moodboards = route.landOnMoodboards(country, locale, login)
        // The board is made through the same "+" and name dialog as route.addBoard, before the
        // content download.
        board?.let {
            moodboards.findViewById<View>(R.id.btnAdd).performClick()
            host.run(1)
            route.answer(BUTTON_POSITIVE, it)
        }
        route.downloadContent(moodboards)
        // Only the launch tutorial flag is written here, not the three viewed flags that
        // route.skipTutorials also sets.
        TutorialPreferencesHelper.saveUserLaunchTutorial(app, false)
        // Setting selectedItemId on a BottomNavigationView runs the same selection as tapping that
        // item.
        moodboards.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_swatch_book
        host.run(2)
        ContentSteps.tap(host, route.top<HomePageActivity>(), category)
        return route.top()
    }

    /** A single tap on the swatch of [shadeId] in the [grid]: its page opens. */
    protected fun tapSwatch(grid: ShadeSelectorActivity, shadeId: Int): ShadeDetailActivity {
        val list = grid.findViewById<RecyclerView>(R.id.rvShades)
        // indexOfFirst gives -1 for an id missing from the adapter's shades.
        // findViewHolderForAdapterPosition then returns null and the !! throws, as it also does
        // for a swatch outside the layout done by rows().
        val position = (list.adapter as ShadeSelectorAdapter).shades.indexOfFirst { it.id == shadeId }
        with(route) { list.rows() }
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        // The centre is in the list's own coordinates, since left and top are relative to the
        // parent: a row at left 360 with width 360 gives x = 540.
        val (x, y) = row.left + row.width / 2f to row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        // A down and an up at the same point, 50 ms apart, make a single tap rather than a long
        // press, sent through the list's touch dispatch instead of performClick.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        host.run(3)
        return route.top()
    }

    protected fun texts(activity: Activity) = route.texts(activity)

    /** Back from [detail] to the grid. */
    protected fun leave(detail: ShadeDetailActivity) {
        detail.onBackPressed()
        host.close(detail)
        host.run(1)
    }

    protected fun click(view: View, seconds: Long = 2) {
        view.performClick()
        host.run(seconds)
    }

    /** Opens the note of [detail], replaces its text by [text] (empty: clears it) and saves; returns the text it showed. */
    protected fun note(detail: ShadeDetailActivity, text: String, saved: String = "Saved"): String {
        // btnNote shows while no note is kept and noteImg once one is, so whichever is visible
        // opens the note.
        click(if (detail.binding.btnNote!!.visibility == View.VISIBLE) detail.binding.btnNote!! else detail.binding.noteImg!!)
        val note = route.top<NoteActivity>()
        val edit = note.findViewById<EditText>(R.id.noteEditText)
        // Read before setText, so the caller gets the text that was stored, or "" when there was
        // none.
        val shown = edit.text.toString()
        edit.setText(text)
        click(note.findViewById(R.id.btnSaveNotes), 3)
        // The save toast must equal saved; the France test passes the French word.
        assertEquals(saved, ShadowToast.getTextOfLatestToast())
        click(note.findViewById(R.id.btnCloseNotes), 1)
        return shown
    }

    /** Whether [detail] shows the note icon (a note is kept) rather than the add-note button. */
    protected fun hasNote(detail: ShadeDetailActivity) = detail.binding.noteImg!!.visibility == View.VISIBLE &&
        detail.binding.btnNote!!.visibility == View.INVISIBLE

    /** Picks a picture made for the run, then the viewer's save button and "on a shade" in the save sheet. */
    protected fun addPicture(detail: ShadeDetailActivity, onShade: String = "On a shade") {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        detail.binding.colorResults.btnAddContent.performClick()
        val picker = shadowOf(app).nextStartedActivity
        // Unlike route.takePicture, the picture goes back as the result's data Uri, pointing at a
        // 60x40 blue PNG.
        val file = File(app.cacheDir, "picked.png")
        file.outputStream().use {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        host.run(2)
        val viewer = detail.binding.itemViewerFrame
        assertEquals(View.VISIBLE, viewer.visibility)
        click(viewer.findViewById(R.id.btnSave))
        // Takes the last fragment as the sheet without searching for a DialogFragment, as
        // route.sheet does; any other fragment added last makes the cast throw.
        val sheet = (detail.supportFragmentManager.fragments.last() as DialogFragment).requireDialog()
        // The assertion message is the sheet's whole text list, so a failure shows which labels it
        // held.
        assertTrue(texts(sheet.window!!.decorView).toString(), texts(sheet.window!!.decorView).contains(onShade))
        // ibShade is tapped whatever onShade holds; onShade only checks the label, which differs
        // by locale.
        click(sheet.findViewById(R.id.ibShade), 4)
        click(viewer.findViewById(R.id.backView), 1)
        assertEquals(View.GONE, viewer.visibility)
    }

    private fun texts(view: View) = route.texts(view)

    /** The own pictures, then the Olapic media, in the "my content" strip. */
    protected fun strip(detail: ShadeDetailActivity) = detail.binding.colorResults.rvColor.adapter!!.itemCount

    /** Taps the strip's first item: the own picture opens in the media pager, zooms, shares, then is deleted. */
    protected fun viewZoomShareAndDeleteFirstPicture(detail: ShadeDetailActivity) {
        // Item 0 is therefore the picture added earlier, and the pager must open on page 0.
        click(ContentSteps.item(detail, R.id.rvColor, 0))
        assertEquals(View.VISIBLE, detail.binding.medias.root.visibility)
        assertEquals(0, detail.binding.medias.mediasPager.currentItem)
        // single throws unless exactly one PictureFragment is attached.
        val page = detail.supportFragmentManager.fragments.filterIsInstance<PictureFragment>().single().requireView()
        click(page.findViewById(R.id.imageView))
        assertTrue(route.top<Activity>() is ZoomPictureActivity)
        route.top<Activity>().finish()
        host.run(1)
        // Share is clicked without a run, and the chooser intent is read straight from
        // nextStartedActivity.
        page.findViewById<View>(R.id.btnShare).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
        click(page.findViewById(R.id.btnDelete), 4)
    }
}

class ShadeDetailBrowseJobsTest : ShadeDetailJobs() {
    @Test
    fun aSwatchShowsItsRangesGuidesTonesRecommendationsMediaAndShops() {
        val grid = grid("United Kingdom", "EN", "LIGHT BLONDE")
        val detail = tapSwatch(grid, 101)
        val shown = texts(detail)
        assertTrue(shown.toString(), shown.containsAll(listOf("10.1", "Majirel 10.1 Lightest Ash Blonde", "Buy online",
            "Tones", "On natural base", "On white hair", "9.3", "Icy blonde", "Soft platinum", "Colour philosophy")))
        // The media pager stays hidden until a strip item is tapped.
        assertEquals(View.GONE, detail.binding.medias.root.visibility)

        // Ranges: the shade number's two ranges of the country, each opening its brand guide; then the colour philosophy.
        val guide = "https://hairguides.example/technical-guides/?id=%s&lang=gb_en&logged=false"
        // The two ranges are tapped in list order; each expected guide address is the pattern with
        // %s replaced by the range key.
        assertEquals(2, detail.binding.shadeDetails.rvRange.adapter!!.itemCount)
        listOf("range.majirel", "range.inoa").forEachIndexed { i, range ->
            click(ContentSteps.item(detail, R.id.rvRange, i))
            assertTrue(route.top<Activity>() is GuideActivity)
            ContentSteps.guide(host, guide.format(range))
        }
        click(detail.binding.shadeDetails.btnColorPhilosophy)
        ContentSteps.guide(host, guide.format("range.colorphilosophy"))

        // Olapic media: the second opens in the pager, whose back closes it.
        click(ContentSteps.item(detail, R.id.rvColor, 1))
        assertEquals(View.VISIBLE, detail.binding.medias.root.visibility)
        assertEquals(1, detail.binding.medias.mediasPager.currentItem)
        // Every attached media page is searched, since the pager may hold more than the current
        // one.
        val media = detail.supportFragmentManager.fragments.filterIsInstance<MediaFragment>().map { it.requireView() }
        assertTrue(media.any { it.findViewById<TextView>(R.id.captionText).text == "Soft platinum" })
        click(media.first().findViewById(R.id.backView), 1)
        assertEquals(View.GONE, detail.binding.medias.root.visibility)

        // A recommended shade opens its own page.
        click(ContentSteps.item(detail, R.id.rvReco, 0), 3)
        val reco = route.top<ShadeDetailActivity>()
        assertTrue(texts(reco).toString(), texts(reco).contains("Majirel 9.3 Very Light Golden Blonde"))
        // Back from the recommended page; the first detail page lies under it and is used again
        // below.
        reco.onBackPressed()
        host.run(1)

        // Buy online: the shops of the shade's ranges, each opening its page.
        click(detail.binding.shadeDetails.mainTvBuyOnline!!)
        val shops = route.top<BuyOnlineActivity>()
        assertTrue(texts(shops).containsAll(listOf("Buy online", "Choose a range to buy this shade.")))
        assertEquals(2, shops.findViewById<RecyclerView>(R.id.rvFranchises).adapter!!.itemCount)
        click(ContentSteps.item(shops, R.id.rvFranchises, 0))
        ContentSteps.web(host, "SALON CENTRIC", "http://127.0.0.1:${AppHost.PORT}/web/shop/gb/majirel/101")
    }
}

class ShadeDetailOwnContentJobsTest : ShadeDetailJobs() {
    @Test
    fun aGuestKeepsANoteAndAPictureOnTheShadeHeartsItAndSavesItToABoard() {
        // The board "Looks" is made before the download and is the row picked in the save sheet at
        // the end.
        val grid = grid("United Kingdom", "EN", "LIGHT BLONDE", board = "Looks")
        var detail = tapSwatch(grid, 101)
        assertEquals(2, strip(detail))
        // note returns "" because the shade has no note yet; after the save, the icon replaces the
        // button.
        assertEquals("", note(detail, "Apply on dry hair"))
        assertTrue(hasNote(detail))
        addPicture(detail)
        assertEquals(3, strip(detail))

        // Left and opened again: the note and the picture are read back by the shade's category.
        leave(detail)
        // Reopened from the same grid, the page must show the note and three strip items again.
        detail = tapSwatch(grid, 101)
        assertTrue(hasNote(detail))
        assertEquals(3, strip(detail))
        assertEquals("Apply on dry hair", note(detail, "Apply on damp hair"))
        // Saving "" clears the note, so the icon gives way to the button.
        assertEquals("Apply on damp hair", note(detail, ""))
        assertTrue(!hasNote(detail))
        viewZoomShareAndDeleteFirstPicture(detail)
        assertEquals(2, strip(detail))

        // The heart adds the shade to the basket and takes it out again.
        val heart = detail.binding.btnAddToSelectionMobi!!
        // The first tap adds 101, and the drawable's shadow must name ic_heart_pink; the second
        // tap takes it out.
        click(heart, 1)
        assertEquals(listOf(101), BasketManager.getShades().map { it.id })
        assertEquals(R.drawable.ic_heart_pink, shadowOf((heart as ImageView).drawable).createdFromResId)
        click(heart, 1)
        assertTrue(BasketManager.getShades().isEmpty())
        // With the basket full (nine other shades and this one), the heart still takes the shade out.
        click(heart, 1)
        // The shades are read and added on a worker thread, and join waits for it; filtering out
        // 101 keeps it from being added twice.
        thread { ShadeDatabase.getInstance(app).shadeDAO().getAllShades("gb", "en").filter { it.id != 101 }.take(9).forEach { BasketManager.addShade(it) } }.join()
        assertTrue(BasketManager.isFull())
        // With ten shades the basket is full, and the tap still removes 101, leaving 9.
        click(heart, 1)
        assertEquals(9, BasketManager.getSize())
        assertTrue(BasketManager.getShades().none { it.id == 101 })
        // Emptied so the save step starts with no shade in the basket.
        BasketManager.clear()

        // Saved into the board made on the moodboards screen.
        click(detail.binding.btnSave!!)
        val sheet = (detail.supportFragmentManager.fragments.last() as DialogFragment).requireDialog()
        with(route) { click(sheet.findViewById<RecyclerView>(R.id.rvBoard).row("Looks"), 1) }
        // The confirm label counts the boards picked: one row tapped gives "Saved (1)".
        assertEquals("Saved (1)", sheet.findViewById<TextView>(R.id.tvConfirm).text.toString())
        click(sheet.findViewById(R.id.tvConfirm), 3)
        var items = emptyList<Pair<Int, Int?>>()
        // Read on a worker thread; join also makes the thread's write to items visible here.
        thread { items = ShadeDatabase.getInstance(app).boardDAO().getAllItemBoardsForSync().map { it.type to it.idShade } }.join()
        // There must be exactly one board item: of type SHADE, for shade 101.
        assertEquals(listOf(BoardItemType.SHADE.index to 101), items)
    }
}

class ShadeDetailSignedInJobsTest : ShadeDetailJobs() {
    @Test
    fun aSignedInUsersNoteAndPictureGoThroughTheServer() {
        // Signed in through the France interstitial, so the note and pictures go to the server.
        val grid = grid("France", "FR", "BLONDS CLAIRS", login = true)
        var detail = tapSwatch(grid, 101)
        // The note lock is gone once signed in, unlike in the gate test.
        assertEquals(View.GONE, detail.binding.btnLockNote!!.visibility)
        note(detail, "Sur cheveux secs", "Enregistré")
        addPicture(detail, "Sur une nuance")
        // Each API call runs synchronously with execute and reads back what the page sent.
        val api = UserSyncRetrofit.getApi(app)
        assertEquals("Sur cheveux secs", api.getNoteForShade("101").execute().body()!!.noteContent)
        assertEquals(1, api.getShadePictures("101").execute().body()!!.size)

        leave(detail)
        detail = tapSwatch(grid, 101)
        assertTrue(hasNote(detail))
        // Three items again, counting the server's picture with the two media.
        assertEquals(3, strip(detail))
        assertEquals("Sur cheveux secs", note(detail, "", "Enregistré"))
        // Clearing the note makes the server answer 404 for it.
        assertEquals(404, api.getNoteForShade("101").execute().code())
        viewZoomShareAndDeleteFirstPicture(detail)
        // Deleting the picture in the pager removes it on the server too.
        assertEquals(0, api.getShadePictures("101").execute().body()!!.size)
        assertEquals(2, strip(detail))
    }
}

class ShadeDetailGateJobsTest : ShadeDetailJobs() {
    @Test
    fun signInGateOfFranceLocksTheHeartNoteSaveAndOwnPictures() {
        val detail = tapSwatch(grid("France", "FR", "BLONDS CLAIRS"), 101)
        // Without sign-in, the heart is dimmed to 0.45 alpha behind its lock.
        assertEquals(0.45f, detail.binding.btnAddToSelectionMobi!!.alpha)
        // Each lock must be visible and open FeatureActivity; that screen is finished and the host
        // run before the next lock is tried.
        listOf(detail.binding.btnLockAddSelection!!, detail.binding.btnLockNote!!, detail.binding.btnLockSave,
            detail.binding.colorResults.btnLockAddContent).forEach {
            assertEquals(View.VISIBLE, it.visibility)
            click(it)
            val popup = route.top<Activity>()
            assertTrue(popup is FeatureActivity)
            popup.finish()
            host.run(1)
        }
    }
}
