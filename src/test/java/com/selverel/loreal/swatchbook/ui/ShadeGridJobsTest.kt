/*
 * Robolectric tests that open a category's shade grid from the home screen and work its swatches
 * and basket strip with real touch events rather than click calls. Each test clears BasketManager
 * and resets content through ContentSteps, opens the home, and taps a category row to reach
 * ShadeSelectorActivity. Swatches are found by shade id through the adapter's own list. The
 * Gestures object sends down and up MotionEvents at a row's centre and advances the paused main
 * looper between them, so the hold and gap lengths decide whether the app sees a tap, a double tap
 * or a long press. Basket results are read both from BasketManager and from the numbers shown in
 * the strip's visible slots.
 */
package com.selverel.loreal.swatchbook.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.AppHost
import com.selverel.loreal.swatchbook.PostingResultReceiverShadow
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.CountryShadeAvailabilityDB
import com.selverel.loreal.swatchbook.data.local.ShadeDB
import com.selverel.loreal.swatchbook.data.local.ShadeStatus
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.manager.BasketManager
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.ui.feature.FeatureActivity
import com.selverel.loreal.swatchbook.ui.home.HomePageActivity
import com.selverel.loreal.swatchbook.ui.shade.ShadeDetailActivity
import com.selverel.loreal.swatchbook.ui.shades.ShadeSelectorActivity
import com.selverel.loreal.swatchbook.ui.shades.ShadeSelectorAdapter
import com.selverel.loreal.swatchbook.ui.shades.ShadeSelectorViewHolder
import com.selverel.loreal.swatchbook.ui.shades.selection.ShadeSelectionActivity
import java.time.Duration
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
import org.robolectric.shadows.ShadowDialog

/** Shade grid and basket: swatches with "new" badges, tap and double tap, the basket strip, my selection, share. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PostingResultReceiverShadow::class])
class ShadeGridJobsTest {
    /**
     * One host per test instance; tearDown stops it after every test, including a failed one.
     */
    private val host = AppHost()
    /**
     * A getter, so the Application is looked up again on every use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // BasketManager is called without an instance, so what it holds can outlive a test;
        // clearing it first stops an earlier test's shades from counting toward the ten-slot limit
        // or shifting the drop(8) offsets.
        BasketManager.clear()
        ContentSteps.reset(host)
    }

    @After
    fun tearDown() = host.stop()

    /** The grid of the home's category at [position] ("Blonde/Dark blonde" is 1). */
    private fun grid(home: HomePageActivity, position: Int = 1): ShadeSelectorActivity {
        // After the click and the run, the newest screen is taken as the grid, so the click must
        // open exactly one screen on top of the home.
        ContentSteps.item(home, R.id.rvShadeCategory, position).performClick()
        host.run(3)
        return host.screens.last().activity as ShadeSelectorActivity
    }

    /**
     * Gives the adapter index of the first shade with this id, or -1 if the grid does not show it;
     * every caller passes an id the grid is expected to show.
     */
    private fun position(grid: ShadeSelectorActivity, id: Int) =
        (grid.binding.rvShades.adapter as ShadeSelectorAdapter).shades.indexOfFirst { it.id == id }

    private fun cell(grid: ShadeSelectorActivity, id: Int): View = ContentSteps.item(grid, R.id.rvShades, position(grid, id))

    /** The basket strip shows seven slots at a time: it is scrolled to [position] first. */
    private fun basketRow(grid: ShadeSelectorActivity, position: Int): View {
        // Scrolling comes first because RecyclerView only binds rows near the visible window, and
        // a slot past the seventh would otherwise have no view.
        grid.binding.rvbasket.scrollToPosition(position)
        return ContentSteps.item(grid, R.id.rvbasket, position)
    }

    /**
     * Reads slots 1 to 10 and skips slot 0, which the tests tap to open the actions. Only slots
     * whose shade view is visible are kept, so empty slots drop out. Three shades in the basket
     * give a list of three numbers, in slot order.
     */
    private fun basketNumbers(grid: ShadeSelectorActivity) = (1..10).map { basketRow(grid, it) }
        .filter { it.findViewById<View>(R.id.shade).visibility == View.VISIBLE }
        .map { it.findViewById<TextView>(R.id.tvNumber).text.toString() }

    @Test
    fun aCategorysSwatchesShowTheirNewBadgesAndATapOpensTheDetail() {
        // Region us, language en; position 1 is the default category.
        val grid = grid(SwatchbookSteps.home(host, "us", "en"))
        assertEquals("BLONDE/DARK BLONDE", grid.binding.shadeToolbar.btnBack.text.toString())
        assertEquals(listOf("7.3", "7.3", "6", "8"), SwatchbookSteps.texts(grid, R.id.rvShades))
        // Of shades 111, 112, 114 and 115, only 112 is expected to carry the badge.
        val badges = listOf(111, 112, 114, 115).map { cell(grid, it).findViewById<View>(R.id.newIndicator).visibility }
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE, View.GONE), badges)

        // The badge shows while the time has not passed its end date (0: never new).
        val holder = grid.binding.rvShades.adapter!!.createViewHolder(grid.binding.rvShades, 0) as ShadeSelectorViewHolder
        // The time is read once, so the three cases are one minute ahead, one minute behind, and
        // 0.
        val now = System.currentTimeMillis()
        // One holder is rebound for each case, so each check only sees the availability of the
        // shade just bound.
        for ((end, shown) in listOf(now + 60_000 to View.VISIBLE, now - 60_000 to View.GONE, 0L to View.GONE)) {
            // availability is set after construction through apply, so it is the only field that
            // changes between the three binds.
            holder.bind(ShadeStatus(ShadeDB(1, "searchbar.blonde", "img", "range.majirel", "shade", "1.1", "red", "", "info",
                false, "stream", null, null).apply { availability = end }))
            assertEquals(shown, holder.binding.newIndicator.visibility)
        }

        // A single tap (down, up, then 400 ms with no second tap) is what opens the detail; a
        // double tap adds to the basket instead.
        Gestures.tap(grid.binding.rvShades, position(grid, 114))
        val detail = SwatchbookSteps.started()
        // Only the intent is checked, by class name; the detail screen is not driven here.
        assertEquals(ShadeDetailActivity::class.java.name, detail.component!!.className)
        // The whole Shade is passed as the parcelable extra "SHADE", and its id must match the
        // tapped swatch.
        assertEquals(114, detail.getParcelableExtra<Shade>("SHADE")!!.id)

        // A later availability download for us/en without 115, stored as ShadeAvailabilityUpdater does: its swatch goes.
        kotlin.concurrent.thread {
            // The DAO work runs on its own thread, and join() waits for it, so the write is
            // finished before the grid is run.
            val dao = ShadeDatabase.getInstance(app).shadeDAO()
            // Every us/en shade except 115 keeps its current end date, so only 115 leaves and no
            // other badge changes.
            dao.setCountryAvailability("us", "en", dao.getAllShades("us", "en").filter { it.id != 115 }
                .map { CountryShadeAvailabilityDB(country = "us", locale = "en", shadeId = it.id, brandUrl = null, endDate = it.availability) })
        }.join()
        host.run(2)
        // Only 115's "8" has left; the grid picked up the change with no restart.
        assertEquals(listOf("7.3", "7.3", "6"), SwatchbookSteps.texts(grid, R.id.rvShades))
    }

    @Test
    fun aDoubleTapAddsTheShadeToTheBasketOnceUntilTheBasketIsFull() {
        val home = SwatchbookSteps.home(host, "us", "en")
        // Eight shades picked earlier, from other categories.
        kotlin.concurrent.thread {
            // Eight shades from outside the blonde category, so none of them is one the test
            // double-taps. With eight already in, two more fill the ten slots.
            ShadeDatabase.getInstance(app).shadeDAO().getAllShades("us", "en").filter { it.baseLevel != "searchbar.blonde" }.take(8).forEach { BasketManager.addShade(it) }
        }.join()
        val grid = grid(home)
        // Opening the strip comes before the double taps, so basketNumbers can read its slots.
        grid.binding.btnBasket.performClick()
        host.run(1)
        Gestures.doubleTap(grid.binding.rvShades, position(grid, 112))
        // A second double tap on 112 must not add it again; 125 expects it once.
        Gestures.doubleTap(grid.binding.rvShades, position(grid, 112))
        Gestures.doubleTap(grid.binding.rvShades, position(grid, 114))
        host.run(1)
        // The first eight are the pre-filled shades; the rest come from the grid, in the order
        // they were added.
        assertEquals(listOf(112, 114), BasketManager.getShades().drop(8).map { it.id })
        assertEquals(listOf("7.3", "6"), basketNumbers(grid).drop(8))
        // An eleventh shade: the app refuses it, shows the full message, and the strip stays at
        // ten.
        Gestures.doubleTap(grid.binding.rvShades, position(grid, 115))
        host.run(1)
        assertEquals("Your selection is full.", SwatchbookSteps.dialogMessage())
        assertEquals(10, basketNumbers(grid).size)

        // A shade taken out on another screen (the detail's heart) has left the strip when the grid shows again.
        BasketManager.deleteShade(BasketManager.getShades().last())
        // The strip is only expected to show the change after the grid is restarted, as when a
        // person comes back to it.
        host.restart(grid)
        assertEquals(9, basketNumbers(grid).size)
    }

    @Test
    fun theBasketStripOfASignedInPersonDeletesOpensMySelectionSharesAndEmpties() {
        val home = SwatchbookSteps.home(host, "fr", "fr")
        home.findViewById<View>(R.id.accountButton).performClick()
        host.run(2)
        // Sign-in runs on whatever screen the account button opened.
        ContentSteps.signIn(host.screens.last().activity)
        host.run(5)
        val grid = grid(home)
        val basket = grid.binding.rvbasket
        // Basket order follows the order of the double taps: 111, 113, 112.
        listOf(111, 113, 112).forEach { Gestures.doubleTap(grid.binding.rvShades, position(grid, it)) }
        host.run(1)
        assertEquals(listOf("7.3", "8.1", "7.3"), basketNumbers(grid))

        // Long press: delete mode; a tap then removes the shade.
        Gestures.longPress(basket, 2)
        host.run(1)
        // Delete mode shows the delete icon on the other shade slots as well, here slot 1.
        assertEquals(View.VISIBLE, basketRow(grid, 1).findViewById<View>(R.id.ivDelete).visibility)
        Gestures.tap(basket, 2)
        host.run(1)
        // 113 is removed and the other two keep their order.
        assertEquals(listOf(111, 112), BasketManager.getShades().map { it.id })
        assertEquals(listOf("7.3", "7.3"), basketNumbers(grid))

        // The first slot opens the actions: my selection, share, delete all.
        Gestures.tap(basket, 0)
        // With the actions open, slots 1, 2 and 3 mean my selection, share and delete all.
        Gestures.tap(basket, 1)
        host.run(3)
        val selection = host.screens.last().activity as ShadeSelectionActivity
        val rows = SwatchbookSteps.texts(selection, R.id.rvSelection)
        // A selection row lists the shade number and the names it has in its ranges.
        assertTrue(rows.toString(), rows.containsAll(listOf("7.3", "Majirel 7.3 Golden Blonde", "INOA 7.3 Golden Blonde")))
        assertEquals(View.VISIBLE, ContentSteps.item(selection, R.id.rvSelection, 0).findViewById<View>(R.id.rangeImg1).visibility)
        selection.onBackPressed()
        host.run(1)

        Gestures.tap(basket, 0)
        // Sharing twice checks that each tap starts exactly one chooser, not one more per earlier
        // share.
        repeat(2) {
            Gestures.tap(basket, 2)
            val sheets = SwatchbookSteps.startedAll()
            assertEquals(1, sheets.size)
            // The started intent is a chooser; the send intent travels inside it as EXTRA_INTENT.
            val share = sheets[0].getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND to "image/*", share.action to share.type)
            // The last two path segments are cut off, so only the content authority and its
            // leading path are compared.
            assertEquals("content://com.selverel.loreal.swatchbook.shadeshare", share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().substringBeforeLast('/').substringBeforeLast('/'))
        }
        // The shared picture is written under the cache directory before the URI is handed out.
        assertTrue(java.io.File(app.cacheDir, "images/image.png").length() > 0)

        Gestures.tap(basket, 3)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.run(1)
        assertEquals(emptyList<String>(), basketNumbers(grid))
        Gestures.tap(basket, 0)
        Gestures.tap(basket, 1)
        host.run(1)
        // An empty basket makes my selection show a message instead of opening; it is in French
        // because the language is fr/fr.
        assertEquals("Votre sélection est vide.", SwatchbookSteps.dialogMessage())
    }

    @Test
    fun aGuestInFranceFindsTheBasketLockedBehindTheLoginPopup() {
        val grid = grid(SwatchbookSteps.home(host, "fr", "fr"))
        // A French guest's double tap adds nothing, so the basket stays empty.
        Gestures.doubleTap(grid.binding.rvShades, position(grid, 112))
        host.run(1)
        assertTrue(BasketManager.isEmpty())
        assertEquals(View.VISIBLE, grid.binding.btnLockBasket.visibility)
        grid.binding.btnLockBasket.performClick()
        host.run(2)
        // The lock leads to the login popup rather than to the basket.
        assertTrue(host.screens.last().activity is FeatureActivity)
    }
}

/**
 * Touches as a finger makes them, on the row [position] of a list as the window lays it out (a layout forced
 * at another size would move the rows between the events of one gesture).
 */
object Gestures {
    /**
     * Returns the centre of the row, in the list's own coordinates, which is what
     * dispatchTouchEvent on the list expects. The layout request and the 50 ms idle let the layout
     * pass run first; if the row is still not laid out, the !! fails.
     */
    private fun at(list: RecyclerView, position: Int): Pair<Float, Float> {
        list.scrollToPosition(position)
        list.requestLayout()
        idle(50)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        return row.left + row.width / 2f to row.top + row.height / 2f
    }

    /**
     * The DOWN and UP of one touch share the same down time, and the event time is the looper's
     * current clock, so hold lengths come from the idle calls.
     */
    private fun send(list: RecyclerView, at: Pair<Float, Float>, action: Int, down: Long) {
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.first, at.second, 0))
    }

    /**
     * Moves the paused main looper's clock forward by millis and runs everything that falls due,
     * including gesture timeouts.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * The 50 ms hold is short enough to count as a tap; the wait afterward sets what the next
     * touch can be.
     */
    private fun tap(list: RecyclerView, at: Pair<Float, Float>, wait: Long) {
        val down = SystemClock.uptimeMillis()
        send(list, at, MotionEvent.ACTION_DOWN, down)
        idle(50)
        send(list, at, MotionEvent.ACTION_UP, down)
        idle(wait)
    }

    /**
     * 400 ms after the up is longer than the platform's 300 ms double-tap timeout, so a detector
     * waiting for a second tap gives up and reports a single tap.
     */
    fun tap(list: RecyclerView, position: Int) = tap(list, at(list, position), 400)

    /**
     * Timeline: down at 0, up at 50, gap of 100, second down at 150, up at 200, then 400 ms. The
     * second down falls inside the double-tap window, and both touches land on the same point.
     */
    fun doubleTap(list: RecyclerView, position: Int) {
        val at = at(list, position)
        tap(list, at, 100)
        tap(list, at, 400)
    }

    /**
     * The finger stays down for 1000 ms, well past the platform's long-press timeout, before it is
     * lifted.
     */
    fun longPress(list: RecyclerView, position: Int) {
        val at = at(list, position)
        val down = SystemClock.uptimeMillis()
        send(list, at, MotionEvent.ACTION_DOWN, down)
        idle(1000)
        send(list, at, MotionEvent.ACTION_UP, down)
        idle(100)
    }
}
