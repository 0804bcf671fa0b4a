package com.selverel.loreal.swatchbook.ui

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.selverel.loreal.swatchbook.AppHost
import com.selverel.loreal.swatchbook.PostingResultReceiverShadow
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.remote.response.EventNetwork
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.country.CountryActivity
import com.selverel.loreal.swatchbook.ui.deeplink.DeepLinkDelegate
import com.selverel.loreal.swatchbook.ui.deeplink.DeepLinkManager
import com.selverel.loreal.swatchbook.ui.component.form.FormTextInputLayout
import com.selverel.loreal.swatchbook.ui.feature.FeatureActivity
import com.selverel.loreal.swatchbook.ui.guide.GuideActivity
import com.selverel.loreal.swatchbook.ui.moodboards.MoodboardsActivity
import com.selverel.loreal.swatchbook.ui.news.AnimationAdapter
import com.selverel.loreal.swatchbook.ui.news.NewsActivity
import com.selverel.loreal.swatchbook.ui.news.NewsViewModel
import com.selverel.loreal.swatchbook.ui.servicemenu.ServiceMenuActivity
import com.selverel.loreal.swatchbook.ui.servicemenu.detail.ServiceMenuDetailActivity
import com.selverel.loreal.swatchbook.ui.technicalguide.TechnicalGuideActivity
import com.selverel.loreal.swatchbook.ui.technicalguide.TechnicalGuideFranchisesAdapter
import com.selverel.loreal.swatchbook.ui.usertype.UserTypeActivity
import com.selverel.loreal.swatchbook.ui.webview.WebviewActivity
import com.selverel.loreal.swatchbook.util.AppDeepLinkModuleLoader
import com.selverel.loreal.swatchbook.util.SessionManager
import com.selverel.loreal.swatchbook.util.TutorialPreferencesHelper
import com.selverel.loreal.swatchbook.util.getFranchiseColor
import com.selverel.standin.server.StandInServer
import java.io.File
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** News, service menus, technical guides, and the web and PDF readers, from the side menu. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PostingResultReceiverShadow::class])
class ContentJobsTest {
    /**
     * A new AppHost for each test instance, since JUnit builds one instance per test method; reset
     * starts it before each test and tearDown stops it.
     */
    private val host = AppHost()
    private val app get() = RuntimeEnvironment.getApplication()
    private val base = "http://127.0.0.1:${AppHost.PORT}/"

    @Before
    fun setUp() = ContentSteps.reset(host)

    @After
    fun tearDown() = host.stop()

    @Test
    fun newsShowTheCountrysAnimationsAndLaunchingsAndOpenAnEventsPage() {
        val home = ContentSteps.home(host, "fr", "en")
        ContentSteps.sideMenu(host, home, "News")
        val news = host.screens.last().activity as NewsActivity
        val texts = ContentSteps.texts(news)
        assertTrue(texts.toString(), texts.contains("INOA launch"))
        // The names the animation list holds; the !! fails the test if the server sent an
        // animation with no name.
        val animations = (news.findViewById<RecyclerView>(R.id.rvAnimations).adapter as AnimationAdapter).animations.map { it.name!! }
        // Accepts any non-empty subset of the two seeded animations, in any order, rather than one
        // exact list.
        assertTrue(animations.toString(), animations.isNotEmpty() && listOf("Colour masterclass", "Blonde workshop").containsAll(animations))
        ContentSteps.item(news, R.id.rvAnimations, 0).performClick()
        host.run(2)
        // The page path is the first animation's name lowercased with spaces as dashes: "Colour
        // masterclass" becomes "web/events/colour-masterclass".
        ContentSteps.web(host, "Events", base + "web/events/" + animations[0].lowercase().replace(' ', '-'))

        ContentSteps.tap(host, news, "INOA launch")
        assertEquals("INOA launch", news.findViewById<TextView>(R.id.titleTV).text.toString())
        assertEquals(2, news.findViewById<RecyclerView>(R.id.rvEvents).adapter!!.itemCount)
        ContentSteps.item(news, R.id.rvEvents, 1).performClick()
        host.run(2)
        ContentSteps.web(host, "INOA colour tour", base + "web/events/inoa-colour-tour")

        // A link to another event reaches the open screen (singleTop) as a new intent.
        DeepLinkDelegate(AppDeepLinkModuleLoader()).dispatchFrom(news, Intent(Intent.ACTION_VIEW, Uri.parse("smhpro://to_news/11")))
        // The deep link only starts an activity; nextStartedActivity takes that intent from the
        // shadow application, and newIntent hands it to the already open news screen.
        host.newIntent(news, shadowOf(app).nextStartedActivity)
        ContentSteps.web(host, "INOA new shades", base + "web/events/inoa-new-shades")

        // Events the server sends without a name open their page too.
        mapOf("animation" to "Events", "launching" to "").forEach { (category, title) ->
            ViewModelProvider(news)[NewsViewModel::class.java].selectEvent(Gson().fromJson(
                """{"id": 3, "category_id": "$category", "redirect_url": "${base}web/events/x"}""", EventNetwork::class.java))
            host.run(2)
            ContentSteps.web(host, title, base + "web/events/x")
        }
    }

    @Test
    fun onAFreshInstallNewsShowsItsTutorialOnTheFirstLaunchingUntilSkipped() {
        val home = ContentSteps.home(host, "fr", "en")
        TutorialPreferencesHelper.saveUserLaunchTutorial(app, true)
        // The tutorial's card lays itself out again on every frame: frames run only as the host's clock moves.
        ShadowChoreographer.setPaused(true)
        ContentSteps.sideMenu(host, home, "News")
        val news = host.screens.last().activity as NewsActivity
        host.run(1)
        assertTrue(ContentSteps.texts(news).toString(), ContentSteps.texts(news).containsAll(listOf("The latest news", "Skip")))
        // After the tutorial has been built and shown, the view model's action holds no value.
        assertNull(ViewModelProvider(news)[NewsViewModel::class.java].actionBuildTutorial.value)
        ContentSteps.tap(host, news, "Skip")
        assertFalse(ContentSteps.texts(news).contains("The latest news"))
        assertTrue(TutorialPreferencesHelper.isNewsDetailViewed(app))
    }

    @Test
    fun serviceMenusLockTheirLoggedRowsAndDownloadAPdfOnceThenOpenItInTheReader() {
        val home = ContentSteps.home(host, "fr", "fr")
        ContentSteps.sideMenu(host, home, "Cartes de services")
        val menus = host.screens.last().activity as ServiceMenuActivity
        assertTrue(ContentSteps.texts(menus).containsAll(listOf("Services couleur", "Rituels de soin")))
        val care = ContentSteps.item(menus, R.id.rvServiceMenu, 1)
        // Alpha 0.35 marks a row that needs a login while signed out; a tap on the row keeps the
        // list on top, and only its lock button opens FeatureActivity.
        assertEquals(0.35f, care.findViewById<View>(R.id.serviceMenuCardContainer).alpha)
        care.performClick()
        host.run(1)
        assertTrue(host.screens.last().activity is ServiceMenuActivity)
        care.findViewById<View>(R.id.btnLock).performClick()
        host.run(2)
        assertTrue(host.screens.last().activity is FeatureActivity)

        ContentSteps.tap(host, menus, "Services couleur")
        val detail = host.screens.last().activity as ServiceMenuDetailActivity
        assertTrue(ContentSteps.texts(detail).containsAll(listOf("Services couleur", "Colour services", "Colour price list")))
        // Storage permission is granted before the download, which writes the PDF under the app's
        // files directory.
        ContentSteps.allowStorage()
        val pdf = File(app.filesDir, "service_menu/pdf/servicemenu_colour_prices.pdf")
        // find returns the TextView; its parent row is clicked, the view that starts the download.
        ContentSteps.reader("Colour price list", pdf) { ContentSteps.find(detail.window.decorView, "Colour price list")!!.let { (it.parent as View).performClick() } }

        // Opened again from the saved file, with the server gone.
        StandInServer.stop()
        ContentSteps.reader("Colour price list", pdf) { ContentSteps.find(detail.window.decorView, "Colour price list")!!.let { (it.parent as View).performClick() } }

        // Signed in and with the server back, a newly opened list shows the care row unlocked at
        // full alpha.
        SessionManager.saveIsLoggedIn(app, true)
        StandInServer.start(AppHost.PORT)
        ContentSteps.sideMenu(host, home, "Cartes de services")
        val unlocked = host.screens.last().activity
        assertEquals(1f, ContentSteps.item(unlocked, R.id.rvServiceMenu, 1).findViewById<View>(R.id.serviceMenuCardContainer).alpha)
        ContentSteps.tap(host, unlocked, "Rituels de soin")
        assertTrue(ContentSteps.texts(host.screens.last().activity).containsAll(listOf("Rituels de soin", "Care rituals")))
    }

    @Test
    fun technicalGuidesShowTheBrandGridAndOpenABrandsOrTheLaFrenchGuideForTheLanguageAndSignIn() {
        val home = ContentSteps.home(host, "fr", "en", download = true)
        ContentSteps.sideMenu(host, home, "Technical guides")
        val guides = host.screens.last().activity as TechnicalGuideActivity
        val brands = (guides.findViewById<RecyclerView>(R.id.rvFranchises).adapter as TechnicalGuideFranchisesAdapter).franchises
        // The brand grid's order as the adapter holds it; row 1 is INOA and row 0 Majirel below.
        assertEquals(listOf("range.majirel", "range.inoa", "range.dia_light", "range.dia_richesse", "range.majifashion",
            "range.colorfulhair", "range.luo_color", "range.botanea"), brands.map { it.name })
        ContentSteps.item(guides, R.id.rvFranchises, 1).performClick()
        host.run(2)
        // lang joins country and locale (fr_en); logged reflects the session, false before
        // saveIsLoggedIn.
        ContentSteps.guide(host, "/technical-guides/?id=range.inoa&lang=fr_en&logged=false", brands[1].getFranchiseColor())

        SessionManager.saveIsLoggedIn(app, true)
        ContentSteps.item(guides, R.id.rvFranchises, 0).performClick()
        host.run(2)
        ContentSteps.guide(host, "/technical-guides/?id=range.majirel&lang=fr_en&logged=true", brands[0].getFranchiseColor())
        ContentSteps.back(host, guides)

        // La French: the side menu's picture row.
        ContentSteps.item(home, R.id.rvMenu, 0).performClick()
        host.run(2)
        ContentSteps.guide(host, "/technical-guides/?id=range.colorphilosophy&lang=fr_en&logged=true", app.getColor(R.color.black))

        // A brand's link opens its guide, a second link the other brand's; once each, not again on a new brand list or a remade screen.
        val from = host.screens.size
        val link = Intent(app, TechnicalGuideActivity::class.java).putExtra("is_deep_link_flag", true)
        host.launch(Intent(link).putExtra("idRange", "range.inoa"), 3)
        val linked = host.screens[from].activity as TechnicalGuideActivity
        ContentSteps.guide(host, "/technical-guides/?id=range.inoa&lang=fr_en&logged=true")
        val database = ShadeDatabase.getInstance(app)
        // Rewrites each brand row with its own value inside a transaction on another thread, so
        // the table counts as changed without new content; join waits for it before the app runs.
        thread { database.runInTransaction { database.openHelper.writableDatabase.execSQL("UPDATE BrandDB SET brandName = brandName") } }.join()
        host.run(2)
        host.newIntent(linked, Intent(link).putExtra("idRange", "range.majirel"), 3)
        ContentSteps.guide(host, "/technical-guides/?id=range.majirel&lang=fr_en&logged=true")
        linked.recreate()
        host.run(3)
        // Three screens since from: the linked list and the two guide pages; a guide reopened
        // after the table change or recreate would add one.
        assertEquals(from + 3, host.screens.size)
    }

    @Test
    fun sideMenuOpensTheTermsPrivacyAndAccessPagesOfTheCountry() {
        val home = ContentSteps.home(host, "gb", "en")
        // Each menu entry maps to the page segment of its URL, under the country and locale gb/en.
        mapOf("Terms of use" to "legal", "Privacy policy" to "privacy", "Access" to "access").forEach { (entry, page) ->
            ContentSteps.sideMenu(host, home, entry)
            ContentSteps.web(host, entry, base + "web/$page/gb/en")
        }
    }
}

/** Steps the content and metal-detox job tests share: starting the app, the side menu, reading screens. */
object ContentSteps {
    private val app get() = RuntimeEnvironment.getApplication()

    /** A new process with a fresh install. */
    fun reset(host: AppHost) {
        // DeepLinkManager is an object that outlives a test in the same JVM, so its observer and
        // flags are cleared to act as a new process.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(DeepLinkManager)
        DeepLinkManager.isLaunch = false
        DeepLinkManager.savedIntent = null
        // A static flag, reset so moodboards behaves as on its first display.
        MoodboardsActivity.firstDisplay = true
        // Test runs of other worktrees on this machine may hold the server's port for a while.
        repeat(1200) {
            try {
                return host.start()
            } catch (busy: java.net.BindException) {
                Thread.sleep(500)
            }
        }
        // One last try once the retries are used up, letting a BindException fail the test.
        host.start()
    }

    /**
     * The app as a hairdresser who picked [code]/[locale] and left the tutorial finds it at its next start (moodboards, the first tab);
     * with [download] the content is downloaded (from the side menu's button when no offer shows), else an offer is put off.
     */
    fun home(host: AppHost, code: String, locale: String, download: Boolean = false): Activity {
        // A fresh install opens CountryActivity; the choice of country, locale and user type is
        // written directly instead of through its screens.
        if (host.launch().activity is CountryActivity) {
            val country = LanguageSetting.loadCountryList(app).first { it.code == code }
            LanguageSetting.updateLanguageSetting(app, country, country.locales.first { it.code == locale })
            LanguageSetting.updateTranslationFile(app)
            UserTypeActivity.saveB2BLaunch(app)
            TutorialPreferencesHelper.saveUserLaunchTutorial(app, false)
            host.run(2)
        }
        // The second launch is the next start, which must land on moodboards.
        val home = host.launch().activity
        assertTrue(home is MoodboardsActivity)
        // The content offer, if one is showing now; null when no dialog or a closed one.
        val offer = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
        if (download) {
            if (offer == null) {
                // With no offer showing, the side menu's download button asks for the same
                // confirmation.
                home.findViewById<View>(R.id.btnSettings).performClick()
                home.findViewById<View>(R.id.downloadBtn).performClick()
                host.run(1)
            }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            var steps = 0
            while (!BaseActivity.isContentDownloaded(app) && steps++ < 60) host.run(1)
            assertTrue(BaseActivity.isContentDownloaded(app))
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        } else {
            offer?.getButton(DialogInterface.BUTTON_NEGATIVE)?.performClick()
        }
        host.run(1)
        return home
    }

    /** Opens the side menu of [home] with its button and taps [entry]. */
    fun sideMenu(host: AppHost, home: Activity, entry: String) {
        // The drawer opens from the end side; the button is pressed only while it is closed, so a
        // drawer left open by an earlier entry is used as it is.
        if (!home.findViewById<DrawerLayout>(R.id.drawer).isDrawerOpen(GravityCompat.END)) {
            home.findViewById<View>(R.id.btnSettings).performClick()
            host.run(1)
        }
        tap(host, home, entry)
    }

    /** Taps the view showing [text] (or the row holding it), then lets the app move on. */
    fun tap(host: AppHost, activity: Activity, text: String, within: View = activity.window.decorView) {
        click(activity, text, within)
        host.run(2)
    }

    /** Clicks the view showing [text] (or the row holding it). */
    fun click(activity: Activity, text: String, within: View = activity.window.decorView) {
        layout(activity)
        // Depth-first search for an exact text match; a miss fails with all visible texts in the
        // message.
        var view: View = find(within, text) ?: throw AssertionError("'$text' not in ${texts(activity)}")
        // Climbs to the nearest ancestor with a click listener, so a label inside a clickable row
        // clicks the row; if none has one, the cast at the root fails.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /** The laid-out row [position] of the list [listId]. */
    fun item(activity: Activity, listId: Int, position: Int): View {
        layout(activity)
        // Rows exist only after layout; a position that is not laid out returns null and the !!
        // fails.
        return activity.findViewById<RecyclerView>(listId).findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun texts(activity: Activity): List<String> = AppHost.visibleTexts(activity.window.decorView)

    /** Fills the login form [login] with the server stand-in's seeded account and presses its button. */
    fun signIn(login: Activity) {
        login.findViewById<FormTextInputLayout>(R.id.mailEditText).setEditTextValue("demo@example.com")
        login.findViewById<FormTextInputLayout>(R.id.passwordEditText).setEditTextValue("Password1!")
        login.findViewById<View>(R.id.loginButton).performClick()
    }

    /** The web reader is on top, titled [title], and its WebView was given [url]. */
    fun web(host: AppHost, title: String, url: String) {
        val web = host.screens.last().activity as WebviewActivity
        assertEquals(title, web.findViewById<TextView>(R.id.titleTV).text.toString())
        // ShadowWebView records the last URL given to loadUrl, checked without loading any page.
        assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        // Back closes the reader, so the next step sees its opener on top.
        web.onBackPressed()
        host.run(1)
    }

    /**
     * The guide page is on top in the header [color], and its WebView was given the URL ending in [url] (its host is the
     * one the code writes), then back.
     */
    fun guide(host: AppHost, url: String, color: Int? = null) {
        val guide = host.screens.last().activity as GuideActivity
        val loaded = shadowOf(guide.findViewById<WebView>(R.id.webview)).lastLoadedUrl
        // Only the suffix is compared; the message shows the whole URL on failure.
        assertTrue(loaded, loaded.startsWith("https://") && loaded.endsWith(url))
        assertTrue(guide.findViewById<View>(R.id.webview).isShown)
        // With no color given, the header is not checked.
        color?.let { assertEquals(it, (guide.findViewById<View>(R.id.tooltab).background as ColorDrawable).color) }
        back(host, guide)
    }

    /** Back on [activity], opened from another screen of the task. */
    fun back(host: AppHost, activity: Activity) {
        // Marked as not the task root, so back is handled as for a screen opened from another one.
        shadowOf(activity).setIsTaskRoot(false)
        activity.onBackPressed()
        host.run(1)
    }

    /** The person has let the app write to storage. */
    fun allowStorage() = shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * After [action] the app starts the PDF reader titled [title] on the downloaded [file]. The reader itself is not
     * run: under Robolectric on this JDK ParcelFileDescriptor.open, which PdfRenderer needs, fails.
     */
    fun reader(title: String, file: File, action: () -> Unit) {
        action()
        var started: Intent? = null
        // Polls up to 100 times: 100 ms of main-looper time and 20 ms of real sleep for the
        // download thread each round; once an intent is found, the remaining rounds do nothing.
        repeat(100) {
            if (started == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
                started = shadowOf(app).nextStartedActivity
            }
        }
        assertEquals(PDFReaderActivity::class.java.name, started!!.component!!.className)
        assertEquals(title, started!!.getStringExtra("title"))
        assertEquals(file.absolutePath, started!!.getStringExtra("url"))
        // A PDF file begins with the "%PDF" header, so the saved file is the document and not,
        // say, an error page.
        assertEquals("%PDF", file.readText().take(4))
    }

    private fun layout(activity: Activity) {
        val root = activity.window.decorView
        // A fixed 1080x1920 exact size, so views and list rows are measured and placed before
        // being searched or clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    /**
     * Returns the first exact match in child order, searching each child's subtree before the next
     * sibling; only TextViews are compared.
     */
    fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
