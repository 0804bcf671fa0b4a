/*
 * Robolectric tests of the app's start: country and language choice, user type, the guest and
 * signed-in paths, content download, deep links and settings, all against StandInServer at
 * AppHost.PORT. setUp puts process-wide state (DeepLinkManager, MoodboardsActivity.firstDisplay,
 * the view-model factory) back to a fresh-process state before host.start(). Helpers build the
 * starting state: freshInstall opens the country screen, choose saves a country and locale through
 * LanguageSetting, and readyToStart adds the hairdresser type. follow resolves a link through the
 * package manager the way the system would and returns only the screens opened since. dialog,
 * message and nextStarted read the latest dialog and started intents, and nextStarted polls
 * because some starts come from work done off the main thread.
 */
package com.selverel.loreal.swatchbook.ui

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.selverel.loreal.swatchbook.AppHost
import com.selverel.loreal.swatchbook.PostingResultReceiverShadow
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.NoteDB
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.local.database.UserDatabase
import com.selverel.loreal.swatchbook.data.service.ShadePictureUpdater
import com.selverel.loreal.swatchbook.data.remote.response.UserNetwork
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.country.CountryActivity
import com.selverel.loreal.swatchbook.ui.deeplink.DeepLinkActivity
import com.selverel.loreal.swatchbook.ui.deeplink.DeepLinkManager
import com.selverel.loreal.swatchbook.ui.feature.FeatureActivity
import com.selverel.loreal.swatchbook.ui.interstitial.InterstitialActivity
import com.selverel.loreal.swatchbook.ui.login.LoginActivity
import com.selverel.loreal.swatchbook.ui.metaldetox.MetalDetoxActivity
import com.selverel.loreal.swatchbook.ui.moodboard.MoodboardActivity
import com.selverel.loreal.swatchbook.ui.moodboard.shades.MoodboardShadeSelectionActivity
import com.selverel.loreal.swatchbook.ui.moodboards.MoodboardsActivity
import com.selverel.loreal.swatchbook.ui.settings.SettingsActivity
import com.selverel.loreal.swatchbook.ui.shades.ShadeSelectorActivity
import com.selverel.loreal.swatchbook.ui.splash.SplashActivity
import com.selverel.loreal.swatchbook.ui.technicalguide.TechnicalGuideActivity
import com.selverel.loreal.swatchbook.ui.usertype.UserTypeActivity
import com.selverel.loreal.swatchbook.ui.webview.WebviewActivity
import com.selverel.loreal.swatchbook.util.SessionManager
import com.selverel.standin.server.StandInServer
import kotlin.concurrent.thread
import kotlin.reflect.KClass
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Start, country and language, user type, content download, deep links, settings. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PostingResultReceiverShadow::class])
class StartJobsTest {
    /**
     * Started at the end of setUp, after the resets, and stopped in tearDown.
     */
    private val host = AppHost()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // A new process: the app not yet launched, no saved link, the picture check not yet run.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(DeepLinkManager)
        // With DeepLinkManager detached from the process lifecycle, these flags start as a new
        // process would have them; the next launch sets isLaunch again (checked in
        // aLinkNeedingContent…).
        DeepLinkManager.isLaunch = false
        DeepLinkManager.savedIntent = null
        // Reset so the moodboards screen acts as on its first display again.
        MoodboardsActivity.firstDisplay = true
        // The view models' factory keeps the first test's Application: each test gets its own.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // Started only after the view-model factory field is cleared, so screens get a factory
        // built on this test's Application.
        host.start()
    }

    @After
    fun tearDown() = host.stop()

    @Test
    fun firstRunPicksCountryAndLanguageThenTheHairdresserReachesMoodboards() {
        // With no country saved, the launcher's first screen is the country list.
        val country = host.launch().activity as CountryActivity
        // No translation file yet: the words are the app's own, before and after the pick.
        val words = { listOf(R.id.title, R.id.cbCgu, R.id.btnValidate).map { country.findViewById<TextView>(it).text.toString() } }
        assertEquals(listOf("Choose your country", "I accept the terms of use", "Confirm"), words())
        // The query "united" leaves two rows; the first one is picked, and it ends up saved as
        // us/en.
        pickCountry(country, "united", 2)
        // Picking a country does not load its translations; the words only change once the choice
        // is confirmed.
        assertEquals(listOf("Choose your country", "I accept the terms of use", "Confirm"), words())
        validate(country)
        val userType = host.screens.last().activity as UserTypeActivity
        assertEquals("us" to "en", LanguageSetting.getCountryCode(app) to LanguageSetting.getLocaleCode(app))
        // Confirming clears the first-launch flag, so the next start skips the country screen.
        assertFalse(CountryActivity.isUserFirstLaunch(app))

        host.tap(userType.window.decorView, "Hairdresser")
        host.run(3)
        assertTrue(host.screens.last().activity is MoodboardsActivity)
        // Choosing hairdresser saves both the B2B flag and the Batch launch flag.
        assertTrue(UserTypeActivity.isB2BLaunch(app) && BaseActivity.isBatchLaunch(app))
    }

    @Test
    fun aSavedChoiceStartsOnMoodboardsAndCopiesTheGuestDataOfALoggedInUserOnce() {
        freshInstall()
        choose("us", "en")
        UserTypeActivity.saveB2BLaunch(app)
        // Only the id is set in the user JSON; the rest of UserNetwork stays at what Gson leaves.
        SessionManager.saveLoggedUser(app, Gson().fromJson("""{"id":"42"}""", UserNetwork::class.java))
        SessionManager.saveIsLoggedIn(app, true)
        // A guest note is stored in the shared shade database, off the test thread, before any
        // launch.
        thread { ShadeDatabase.getInstance(app).shadeDAO().insert(NoteDB(content = "guest note", categoryName = "searchbar.blonde", shadeID = 7)) }.join()
        // Reads the notes from the signed-in user's own database, named "42.db", on a separate
        // thread that is joined before the result is used.
        val userNotes = {
            var notes = emptyList<NoteDB>()
            thread { notes = UserDatabase.getInstance(app, "42.db").userDAO().getAllNotes(7, "searchbar.blonde") }.join()
            notes.map { it.content }
        }

        // With a saved choice and the B2B flag, the launch goes straight to moodboards.
        assertTrue(host.launch().activity is MoodboardsActivity)
        assertEquals("42", SessionManager.getUserId(app))
        // The first launch as a signed-in user copies the guest note into the user's database.
        assertEquals(listOf("guest note"), userNotes())
        assertTrue(host.launch().activity is MoodboardsActivity)
        // A second launch must not copy the note again; there is still exactly one.
        assertEquals(listOf("guest note"), userNotes())
    }

    @Test
    fun inFranceASignedOutHairdresserSeesTheInterstitialAndLockedFeaturesOpenThePopup() {
        freshInstall()
        choose("fr", "fr")
        val userType = host.launch().activity as UserTypeActivity
        // In France, a signed-out hairdresser is stopped by the interstitial first.
        userType.findViewById<View>(R.id.btnB2B).performClick()
        host.run(3)
        val interstitial = host.screens.last()
        assertTrue(interstitial.activity is InterstitialActivity)
        assertTrue(interstitial.texts.toString(), interstitial.texts.containsAll(listOf("Se connecter", "Plus tard")))
        interstitial.activity.findViewById<View>(R.id.loginButton).performClick()
        host.run(2)
        assertTrue(host.screens.last().activity is LoginActivity)
        // Going to login leaves the interstitial open under it; only skipping finishes it.
        assertFalse(interstitial.activity.isFinishing)
        interstitial.activity.findViewById<View>(R.id.skipButton).performClick()
        host.run(3)
        val moodboards = host.screens.last().activity as MoodboardsActivity
        assertTrue(interstitial.activity.isFinishing)

        val lock = moodboards.findViewById<View>(R.id.btnLockAdd)
        assertEquals(View.VISIBLE, lock.visibility)
        lock.performClick()
        host.run(2)
        val popup = host.screens.last()
        assertTrue(popup.activity is FeatureActivity)
        assertTrue(popup.texts.toString(), popup.texts.containsAll(listOf("Connectez-vous", "Se connecter", "Plus tard")))
        shadowOf(popup.activity).setIsTaskRoot(false) // it opens above moodboards
        // Skipping only closes the popup; the lock stays, so the next click opens it again.
        popup.activity.findViewById<View>(R.id.skipButton).performClick()
        host.run(1)
        assertTrue(popup.activity.isFinishing)
        lock.performClick()
        host.run(2)
        val again = host.screens.last().activity as FeatureActivity
        // Login finishes the popup and opens the login screen.
        again.findViewById<View>(R.id.loginButton).performClick()
        host.run(2)
        assertTrue(again.isFinishing && host.screens.last().activity is LoginActivity)
    }

    @Test
    fun aCustomerIsSentToTheConsumerAppOrItsStorePage() {
        freshInstall()
        choose("us", "en")
        val userType = host.launch().activity as UserTypeActivity
        host.tap(userType.window.decorView, "Customer")
        host.run(1)
        assertEquals("This app is for hair professionals. Open the consumer app instead?", message(dialog()))
        // No consumer app is installed yet, so accepting opens its store page through a market:
        // URI.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("market://details?id=com.selverel.loreal.stylemyhair", nextStarted().dataString)

        // Registers a launcher activity under the consumer app's package in the shadow package
        // manager, so the app can find it.
        val consumerApp = ComponentName("com.selverel.loreal.stylemyhair", "com.selverel.loreal.stylemyhair.Main")
        shadowOf(app.packageManager).run {
            addActivityIfNotPresent(consumerApp)
            addIntentFilterForActivity(consumerApp, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        userType.findViewById<View>(R.id.btnB2C).performClick()
        host.run(1)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Now that the launcher activity exists, the app starts it instead of the store.
        assertEquals(consumerApp, nextStarted().component)
    }

    @Test
    fun aLinkNeedingContentWaitsForTheDownloadWhichShowsItsProgressThenOpensIt() {
        readyToStart("us", "en")
        // Set by the launch inside freshInstall.
        assertTrue(DeepLinkManager.isLaunch)
        // screens[0] is the link handler; with content missing it falls back to moodboards and
        // keeps the link for later.
        val screens = follow("smhpro://to_swatchbook/searchbar.blonde")
        assertTrue(screens[1] is MoodboardsActivity)
        assertEquals("smhpro://to_swatchbook/searchbar.blonde", DeepLinkManager.savedIntent?.dataString)
        assertEquals("New content is available. Download it now?", message(dialog()))

        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the main looper so the progress dialog replaces the question.
        shadowOf(Looper.getMainLooper()).idle()
        val progress = dialog()
        val percent = progress.findViewById<TextView>(R.id.percent)!!
        val seen = mutableListOf(percent.text.toString())
        var steps = 0
        // Samples the percent label once per run step until the download flag is set, for at most
        // 60 steps.
        while (!BaseActivity.isContentDownloaded(app) && steps++ < 60) {
            host.run(1)
            seen += percent.text.toString()
        }
        // Repeats are dropped and the " %" suffix stripped; for example 0, 0, 35, 80, 100 becomes
        // 0, 35, 80, 100.
        val values = seen.distinct().map { it.removeSuffix(" %").toInt() }
        assertEquals(0, values.first())
        assertEquals(100, values.last())
        // A list equal to its sorted copy never goes down.
        assertEquals(values.sorted(), values)
        assertTrue(BaseActivity.isContentDownloaded(app))

        // After the download the dialog's negative button reads OK; during the download the same
        // button cancels it.
        val ok = progress.getButton(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("OK", ok.text.toString())
        ok.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The shade grid's first-time tutorial does not settle under Robolectric: its intent is checked.
        val shades = shadowOf(app).nextStartedActivity
        assertEquals(ShadeSelectorActivity::class.java.name, shades.component!!.className)
        // The category comes from the last path segment of the saved link.
        assertEquals("searchbar.blonde", shades.getStringExtra("idCategory"))
        // Once it has been opened, the saved link is cleared.
        assertNull(DeepLinkManager.savedIntent)
    }

    @Test
    fun aCancelledDownloadStopsAndKeepsTheContentMissing() {
        readyToStart("us", "en")
        // readyToStart saved the hairdresser type, so a plain launch opens moodboards.
        val moodboards = host.launch().activity as MoodboardsActivity
        moodboards.findViewById<View>(R.id.downloadBtn).performClick()
        assertEquals("New content is available. Download it now?", message(dialog()))
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val progress = dialog()
        // Pressed while the download is running, the negative button cancels it.
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        host.run(10)
        assertFalse(progress.isShowing)
        assertFalse(BaseActivity.isContentDownloaded(app))
        // The cancel also clears the picture updater's continue flag.
        assertFalse(ShadePictureUpdater.shouldContinue)
    }

    @Test
    fun aServerErrorDuringTheDownloadShowsTheErrorAndDropsTheSavedLink() {
        readyToStart("us", "en")
        follow("smhpro://to_swatchbook/searchbar.blonde")
        // The server stops before the download is accepted, so the download's requests fail.
        StandInServer.stop()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.run(3)
        val error = dialog()
        assertTrue(error.isShowing)
        // The title is read through appcompat's alertTitle id because the dialog is an appcompat
        // AlertDialog.
        assertEquals("Download error", error.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertFalse(BaseActivity.isContentDownloaded(app))
        // A failed download drops the saved link, so it does not open later.
        assertNull(DeepLinkManager.savedIntent)
    }

    @Test
    fun linksOpenTheirScreenColdThroughTheSplashOrDirectlyOnceStarted() {
        readyToStart("fr", "fr")
        // With content marked as downloaded, links open at once instead of waiting.
        BaseActivity.saveContentDownloaded(app, true)
        // Detaching DeepLinkManager and clearing isLaunch again makes the next link arrive as in a
        // cold process.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(DeepLinkManager)
        DeepLinkManager.isLaunch = false
        // The cold path goes through the splash, so it gets 8 seconds instead of 3.
        val cold = follow("smhpro://to_technicalguides", 8)
        assertTrue(cold.toString(), cold[1] is SplashActivity && cold.last() is TechnicalGuideActivity)
        assertTrue(DeepLinkManager.isLaunch)

        mapOf<String, KClass<out Activity>>(
            "smhpro://to_swatchbook/searchbar.blonde" to ShadeSelectorActivity::class,
            "https://swatchbook.link/to_technicalguides" to TechnicalGuideActivity::class,
            "smhpro://to_access" to WebviewActivity::class,
            "smhpro://to_metaldetox" to MetalDetoxActivity::class,
            "smhpro://to_selverel" to MoodboardsActivity::class,
            "smhpro://to_moodboard/11" to MoodboardActivity::class
        ).forEach { (uri, screen) ->
            val opened = follow(uri)
            // In every case the link handler finishes and the mapped screen opens right after it.
            assertTrue("$uri: $opened", opened[0].isFinishing && screen.isInstance(opened[1]))
            // The https form is rewritten to the smhpro scheme before it is passed on as
            // deep_link_uri.
            assertEquals(uri.replace("https://swatchbook.link/", "smhpro://"), opened[1].intent.getStringExtra("deep_link_uri"))
        }

        // The /shades link opens the board and shows its shades once; back from them, the person stays on the board.
        // Made again (as after a rotation), the board shows them at most once more, not once per board it receives.
        val opened = follow("smhpro://to_moodboards/11/shades", 5)
        val shades = opened.last() as MoodboardShadeSelectionActivity
        val board = opened[opened.size - 2] as MoodboardActivity
        // Not the task root, so back closes only this screen and leaves the board.
        shadowOf(shades).setIsTaskRoot(false)
        shades.onBackPressed()
        host.close(shades)
        host.restart(board)
        host.run(2)
        // Coming back to the board opens no new shades screen; the last screen is still the closed
        // one.
        assertTrue(host.screens.last().activity === shades)
        board.recreate()
        host.run(3)
        // Counts only shades screens other than the first: recreating the board may add at most
        // one.
        assertTrue(host.screens.count { it.activity is MoodboardShadeSelectionActivity && it.activity !== shades } <= 1)

        // Features the country turns off lead to moodboards.
        choose("us", "en")
        // Under us, the access and metal detox features are off.
        listOf("smhpro://to_access", "smhpro://to_metaldetox").forEach { uri -> assertOffFeatureLeadsToMoodboards(uri) }
        choose("gb", "en")
        // Under gb, news is off.
        assertOffFeatureLeadsToMoodboards("smhpro://to_news")
    }

    private fun assertOffFeatureLeadsToMoodboards(uri: String) {
        val opened = follow(uri)
        // An off feature opens nothing more: exactly two screens, the finished handler and
        // moodboards.
        assertTrue("$uri: $opened", opened[0].isFinishing && opened[1] is MoodboardsActivity && opened.size == 2)
    }

    @Test
    fun settingsShowTheFlagAndOpenNotificationsTermsPrivacyAndTheCountryScreen() {
        freshInstall()
        choose("us", "en")
        // Settings is opened directly by its intent, with 5 seconds for its screen to settle.
        val settings = host.launch(SettingsActivity.newIntent(app), 5).activity as SettingsActivity
        val countryButton = settings.findViewById<TextView>(R.id.btnLanguageCountry)
        // The texts on the settings screen, in this order.
        assertEquals(listOf("Country and language", "Notifications", "Privacy policy", "Terms of use"), host.screens.last().texts)
        // Index 1 of compoundDrawables is the top drawable, where the flag is expected as a
        // bitmap.
        assertTrue(countryButton.compoundDrawables[1] is BitmapDrawable)

        settings.findViewById<View>(R.id.btnNotificationSettings).performClick()
        val system = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.action)
        // Notifications open the system's page for this app, addressed by a package: URI.
        assertEquals("package:${app.packageName}", system.dataString)
        mapOf(R.id.btnTermsOfUse to "legal", R.id.btnPrivacyPolicy to "privacy").forEach { (button, page) ->
            settings.findViewById<View>(button).performClick()
            host.run(2)
            val web = host.screens.last().activity as WebviewActivity
            assertEquals("http://127.0.0.1:${AppHost.PORT}/web/$page/us/en", web.intent.getStringExtra("url"))
            // The web screen's title is the text of the button that opened it.
            assertEquals(settings.findViewById<TextView>(button).text.toString(), web.intent.getStringExtra("title"))
        }

        countryButton.performClick()
        host.run(3)
        val country = host.screens.last().activity as CountryActivity
        // "kingdom" leaves a single row, and picking it saves gb.
        pickCountry(country, "kingdom", 1)
        validate(country)
        assertTrue(country.isFinishing)
        // Opened from settings, the country screen finishes with RESULT_OK instead of going on to
        // the user type.
        assertEquals(Activity.RESULT_OK, shadowOf(country).resultCode)
        assertEquals("gb", LanguageSetting.getCountryCode(app))
    }

    /** The first start of a fresh install stops on the server's country list. */
    private fun freshInstall() = assertTrue(host.launch().activity is CountryActivity)

    /** A fresh install whose person picked [code]/[locale] and the hairdresser type, content not downloaded. */
    private fun readyToStart(code: String, locale: String) {
        freshInstall()
        choose(code, locale)
        UserTypeActivity.saveB2BLaunch(app)
    }

    private fun choose(code: String, locale: String) {
        // Takes the first country with this code and its first locale with this code; if either is
        // missing, first throws and the test fails.
        val country = LanguageSetting.loadCountryList(app).first { it.code == code }
        LanguageSetting.updateLanguageSetting(app, country, country.locales.first { it.code == locale })
        // Loads the chosen language's translation file; the run afterwards lets that work finish.
        LanguageSetting.updateTranslationFile(app)
        host.run(2)
    }

    private fun pickCountry(country: CountryActivity, query: String, rowsFound: Int) {
        // Sets the query without submitting it; the list filters as the text changes.
        country.findViewById<SearchView>(R.id.searchView).setQuery(query, false)
        host.run(1)
        val rows = country.findViewById<RecyclerView>(R.id.rvCountry)
        // The list is laid out by hand at 1080 by 1920 so findViewHolderForAdapterPosition has
        // bound rows to return.
        rows.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        assertEquals(rowsFound, rows.adapter!!.itemCount)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.run(1)
    }

    private fun validate(country: CountryActivity) {
        val validate = country.findViewById<View>(R.id.btnValidate)
        // Confirm stays disabled until the terms box is ticked.
        assertFalse(validate.isEnabled)
        country.findViewById<View>(R.id.cbCgu).performClick()
        host.run(1)
        assertTrue(validate.isEnabled)
        validate.performClick()
        // Ten run steps give confirming time to save the choice and open the next screen.
        host.run(10)
    }

    /** Sends [uri] as the system does, to the activity the manifest gives it; returns the screens it opened. */
    private fun follow(uri: String, seconds: Long = 3): List<Activity> {
        // The BROWSABLE category is added as a browser adds it, so only filters that accept
        // browser links match.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        // Every link must resolve to DeepLinkActivity; the test fails before launching if another
        // activity claims it.
        assertEquals(DeepLinkActivity::class.java.name, target.name)
        // The screen count before the launch, so only the screens this link opened are returned.
        val from = host.screens.size
        // The intent is made explicit to the resolved activity, then launched with the given
        // number of seconds.
        host.launch(link.setClassName(target.packageName, target.name), seconds)
        return host.screens.drop(from).map { it.activity }
    }

    /**
     * Throws ClassCastException if the latest dialog is not an appcompat AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Reads the platform message view; the !! fails if the dialog has no message.
     */
    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** The next activity started, waiting for work the app does off the main thread. */
    private fun nextStarted(): Intent {
        // Up to 100 rounds, each running the main looper, checking for a started intent and
        // sleeping 20 ms, so work on other threads gets about two seconds to post its start.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        fail("no activity started")
        // fail has already thrown; this throw is only there because the compiler does not know
        // fail never returns, and the function must end in Intent or a throw.
        throw IllegalStateException()
    }
}
