/*
 * Drives the swatch book home screen end to end under Robolectric. Each test reaches home through
 * SwatchbookSteps.home, which lands on the moodboards tab with the content downloaded and then
 * taps the swatch book tab. The tests then assert on list texts, image alphas and the intents the
 * app starts. AppHost owns the running screens: setUp resets it through ContentSteps and tearDown
 * stops it, so each test begins from a reset app. SwatchbookSteps, shared with other job tests,
 * reads list texts in adapter order and finds a brand's position through a database query on a
 * worker thread. It also polls the main looper for started activities without opening them.
 */
package com.selverel.loreal.swatchbook.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.AppHost
import com.selverel.loreal.swatchbook.PostingResultReceiverShadow
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.ui.home.HomePageActivity
import com.selverel.loreal.swatchbook.ui.home.ShadeResultAdapter
import com.selverel.loreal.swatchbook.ui.login.LoginActivity
import com.selverel.loreal.swatchbook.ui.profile.ProfileActivity
import com.selverel.loreal.swatchbook.ui.shade.ShadeDetailActivity
import com.selverel.loreal.swatchbook.ui.shades.ShadeSelectorActivity
import android.provider.Settings
import com.selverel.loreal.swatchbook.data.homepage.MenuItem.Action
import com.selverel.loreal.swatchbook.util.MenuManager
import com.selverel.loreal.swatchbook.util.SessionManager
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Home: categories, keyword search, the brand-filter row, the side menu and the account button. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PostingResultReceiverShadow::class])
class HomeJobsTest {
    private val host = AppHost()
    /**
     * This is a getter, so each read returns the application of the current Robolectric
     * environment rather than one captured when the object was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = ContentSteps.reset(host)

    @After
    fun tearDown() = host.stop()

    @Test
    fun categoriesOfTheCountryAndLocaleOpenTheirShadeGrid() {
        val home = SwatchbookSteps.home(host, "us", "en")
        assertEquals(listOf("LIGHT BLONDE", "Levels 9 - 10", "BLONDE/DARK BLONDE", "Levels 6 - 8", "BROWN", "Levels 1 - 5",
            "RED/COPPER", "Levels 4 - 8", "VIVIDS", "Direct dyes"), SwatchbookSteps.texts(home, R.id.rvShadeCategory))
        ContentSteps.tap(host, home, "BROWN")
        // Tapping a category pushes its grid as the newest screen, so the last entry of
        // host.screens is the grid right after the tap.
        val grid = host.screens.last().activity as ShadeSelectorActivity
        // The grid's back button carries the name of the tapped category, and its cells list only
        // the shades of that category for us/en.
        assertEquals("BROWN", grid.binding.shadeToolbar.btnBack.text.toString())
        assertEquals(listOf("5", "4.15", "1"), SwatchbookSteps.texts(grid, R.id.rvShades))
    }

    @Test
    fun keywordSearchShowsTheMatchingShadesInAGridAndOpensOne() {
        val home = SwatchbookSteps.home(host, "us", "en")
        val field = home.findViewById<EditText>(R.id.editSearchShade)
        val now = SystemClock.uptimeMillis()
        // The field gets a touch down before any text is set, as a user would tap it first, and
        // host.run lets the screen react before typing.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        host.run(2)

        // Part of a keyword, in any case, finds the shades of the country that carry it.
        field.setText("GOLD")
        host.run(2)
        // The same number can appear twice, as 7.3 does here, because the list has one row per
        // matching shade and not one per distinct number.
        assertEquals(listOf("9.13", "9.3", "7.3", "7.3"), SwatchbookSteps.texts(home, R.id.rvShadeSearchResult))
        field.setText("Colorful")
        host.run(2)
        assertEquals(listOf("Colorful Hair Pearl Blue", "Colorful Hair Pastel Pink", "Colorful Hair Purple"),
            SwatchbookSteps.texts(home, R.id.rvShadeSearchResult))
        field.setText("zzz")
        host.run(2)
        assertTrue(SwatchbookSteps.texts(home.window.decorView).contains("No shade found"))

        field.setText("inoa")
        host.run(2)
        val results = home.findViewById<RecyclerView>(R.id.rvShadeSearchResult)
        // The row is located by shade id 112 in the adapter's own list rather than by a fixed
        // position, so the order of the results does not matter.
        val position = (results.adapter as ShadeResultAdapter).shades.indexOfFirst { it.id == 112 }
        ContentSteps.item(home, R.id.rvShadeSearchResult, position).performClick()
        // started() only takes the intent and does not launch it, so home stays on top for the
        // clear button below.
        val detail = SwatchbookSteps.started()
        assertEquals(ShadeDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(112, detail.getParcelableExtra<Shade>("SHADE")!!.id)

        home.findViewById<View>(R.id.btnClear).performClick()
        host.run(1)
        // Clearing hides the whole results list rather than just emptying it.
        assertEquals(View.GONE, results.visibility)
    }

    @Test
    fun theBrandFilterRowGreysTheBrandsCategoriesAndIsKeptForTheNextVisit() {
        val home = SwatchbookSteps.home(host, "us", "en")
        home.findViewById<View>(R.id.btnFilters).performClick()
        host.run(1)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.franchisesFilter).visibility)
        // The position comes from the same referential-ordered brand query, so it matches the
        // brand row's adapter position.
        val colorful = SwatchbookSteps.brandPosition("range.colorfulhair")
        ContentSteps.item(home, R.id.rvFranchises, colorful).performClick()
        host.run(2)
        assertVividsGreyedAndBrandOff(home, colorful)

        // The moodboards tab, then the swatch book again: a new home screen with the same filter.
        home.findViewById<View>(R.id.navigation_moodboard).performClick()
        host.run(2)
        // Switching tabs starts another activity, so the swatch book tab is clicked on whichever
        // screen is now last.
        host.screens.last().activity.findViewById<View>(R.id.navigation_swatch_book).performClick()
        host.run(3)
        val again = host.screens.last().activity as HomePageActivity
        // An identity check: the filter must carry over into a different HomePageActivity
        // instance, so it cannot live only in the first activity.
        assertTrue(again !== home)
        assertVividsGreyedAndBrandOff(again, colorful)
        // Position 4 is VIVIDS, the greyed category. Tapping it must not open a grid, so the same
        // home screen stays last.
        ContentSteps.item(again, R.id.rvShadeCategory, 4).performClick()
        host.run(1)
        assertTrue(host.screens.last().activity === again)
    }

    private fun assertVividsGreyedAndBrandOff(home: HomePageActivity, brand: Int) {
        // The circle is the wrapper view inside the brand row. Its backColorId holds a resolved
        // colour int, which is compared with the gray used for unselected brands.
        val circle = ContentSteps.item(home, R.id.rvFranchises, brand).findViewById<CircleConstraintLayout>(R.id.wrapper)
        assertEquals(ContextCompat.getColor(app, R.color.timberwolf_gray), circle.backColorId)
        // willNotDraw being false means the view does its own drawing, so the grey background is
        // actually painted.
        assertFalse(circle.willNotDraw())
        val alphas = (0..4).map { ContentSteps.item(home, R.id.rvShadeCategory, it).findViewById<android.widget.ImageView>(R.id.picture).imageAlpha }
        // Only the fifth category, VIVIDS, drops to alpha 128, and the other four stay fully
        // opaque at 255.
        assertEquals(listOf(255, 255, 255, 255, 128), alphas)
    }

    @Test
    fun eachSideMenuEntryOpensItsScreen() {
        val home = SwatchbookSteps.home(host, "fr", "en")
        // Maps each side menu action to the activity it must start, relative to the ui package.
        // Three actions share the web view screen.
        val screens = mapOf(
            Action.LAFRENCH to "guide.GuideActivity",
            Action.SERVICE_MENU to "servicemenu.ServiceMenuActivity",
            Action.TECHNICAL_GUIDE to "technicalguide.TechnicalGuideActivity",
            Action.MY_BRAND to "mybrand.BrandActivity",
            Action.METAL_DETOX to "metaldetox.MetalDetoxSideActivity",
            Action.NEWS to "news.NewsActivity",
            Action.ACCESS to "webview.WebviewActivity",
            Action.LANGUAGE_COUNTRY to "country.CountryActivity",
            Action.PRIVACY_POLICY to "webview.WebviewActivity",
            Action.TERMS_OF_USE to "webview.WebviewActivity")
        home.findViewById<View>(R.id.btnSettings).performClick()
        host.run(1)
        // The entries are rebuilt by MenuManager for the same activity, so their order matches the
        // positions clicked in the menu list.
        val entries = MenuManager.buildSideMenu(home).map { it.action }
        assertTrue(entries.toString(), entries.containsAll(screens.keys + Action.NOTIFICATION))
        entries.forEachIndexed { position, action ->
            if (action in screens || action == Action.NOTIFICATION) ContentSteps.item(home, R.id.rvMenu, position).performClick()
            when (action) {
                in screens -> assertEquals("$action", "com.selverel.loreal.swatchbook.ui." + screens[action], SwatchbookSteps.started().component!!.className)
                // The notification entry opens the system's application details settings, so it is
                // checked by action because it has no component in the app.
                Action.NOTIFICATION -> assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, SwatchbookSteps.started().action)
                else -> {}
            }
        }
    }

    @Test
    fun theAccountButtonOpensTheLoginThenTheProfile() {
        val home = SwatchbookSteps.home(host, "fr", "fr")
        // The label is French because both country and locale are fr.
        assertEquals("Mon compte", home.findViewById<TextView>(R.id.accountButton).text.toString())
        home.findViewById<View>(R.id.accountButton).performClick()
        host.run(2)
        val login = host.screens.last().activity as LoginActivity
        ContentSteps.signIn(login)
        host.run(5)
        // Signing in finishes the login screen and stores the session, and the same button then
        // leads to the profile instead of the login.
        assertTrue(login.isFinishing && SessionManager.isLoggedIn(app))
        home.findViewById<View>(R.id.accountButton).performClick()
        host.run(2)
        assertTrue(host.screens.last().activity is ProfileActivity)
    }
}

/** Steps the swatch-book job tests share: the swatch book tab with content downloaded, lists, gestures. */
object SwatchbookSteps {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The app at its next start in [code]/[locale] with the content downloaded, then its swatch book tab. */
    fun home(host: AppHost, code: String, locale: String): HomePageActivity {
        val moodboards = ContentSteps.home(host, code, locale, download = true)
        moodboards.findViewById<View>(R.id.navigation_swatch_book).performClick()
        host.run(3)
        return host.screens.last().activity as HomePageActivity
    }

    /** The texts of every row of the list [listId], in adapter order. */
    fun texts(activity: Activity, listId: Int): List<String> {
        val list = activity.findViewById<RecyclerView>(listId)
        // Every adapter position is read, including rows off screen, through ContentSteps.item.
        // Each row adds all its visible texts in order, so a category gives its name followed by
        // its level range.
        return (0 until list.adapter!!.itemCount).flatMap { texts(ContentSteps.item(activity, listId, it)) }
    }

    fun texts(view: View): List<String> = AppHost.visibleTexts(view)

    /** Position of [brand] in the brand lists, which follow the referential's order. */
    fun brandPosition(brand: String): Int {
        // The query runs on a separate thread that is joined at once, keeping database access off
        // the main thread, and names is read only after the join.
        var names = emptyList<String>()
        kotlin.concurrent.thread {
            names = ShadeDatabase.getInstance(app).shadeDAO().getAllFranchises("us", "en", emptyList()).map { it.name }
        }.join()
        // indexOf returns -1 when the brand is not among the us/en brands.
        return names.indexOf(brand)
    }

    /** The message of the alert on top. */
    fun dialogMessage(): String = shadowOf(ShadowDialog.getLatestDialog() as android.app.AlertDialog).message.toString()

    /** Every activity the app starts within [seconds], left unopened. */
    fun startedAll(seconds: Int = 3): List<Intent> = (1..seconds * 10).mapNotNull {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
        shadowOf(app).nextStartedActivity
    }

    /** The next activity the app started, left unopened; waits for background work. */
    fun started(): Intent {
        // Runs up to 100 rounds, each advancing the looper 100 ms and sleeping 20 ms for
        // background threads. It returns the first started intent it sees and otherwise fails the
        // test.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no activity started")
    }
}
