/*
 * Exercises the metal detox flow from the bottom bar under Robolectric. The tests cover the
 * diagnosis pager, its scored result with share and restart, the guest lock in France in French,
 * and the country's PDF shown in the reader. Helpers find the diagnosis fragment, then the pager's
 * current page by its ViewPager2 fragment tag, then the title and buttons on that page, so each
 * answer acts on the page now shown. serveSurvey rewrites a copy of the server data and points the
 * local server at it through a system property, which tearDown clears after stopping the host.
 */
package com.selverel.loreal.swatchbook.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.selverel.loreal.swatchbook.AppHost
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.ui.feature.FeatureActivity
import com.selverel.loreal.swatchbook.ui.metaldetox.MetalDetoxActivity
import com.selverel.loreal.swatchbook.ui.metaldetox.MetalDetoxResultActivity
import com.selverel.loreal.swatchbook.ui.metaldetox.MetalDetoxSideActivity
import com.selverel.loreal.swatchbook.ui.metaldetox.diagnosis.MetalDetoxDiagnosisActivity
import com.selverel.loreal.swatchbook.ui.metaldetox.diagnosis.MetalDetoxDiagnosisFragment
import com.selverel.loreal.swatchbook.util.SessionManager
import com.selverel.standin.server.StandInServer
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The metal-detox diagnosis, its result and its info content, from the bottom bar. */
@RunWith(RobolectricTestRunner::class)
class MetalDetoxJobsTest {
    private val host = AppHost()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = ContentSteps.reset(host)

    @After
    fun tearDown() {
        host.stop()
        // The property set by serveSurvey is cleared so it does not carry into later tests running
        // in the same JVM.
        System.clearProperty("standin.server.data")
    }

    @Test
    fun theDiagnosisAnswersEachKindOfQuestionThenShowsTheServersScoreAndStartsAgain() {
        // France in English gives the three-question survey whose texts and scores follow.
        val d = start(ContentSteps.home(host, "fr", "en"))
        assertEquals("How often does your client colour her hair?", title(d))
        // The first question has no previous button.
        assertEquals(View.GONE, button(d, R.id.prev_button).visibility)
        answer(d, "Every month")

        assertEquals("Which services has the hair had?", title(d))
        // Next stays disabled before this multiple choice question has any answer, and becomes
        // enabled once two answers are chosen.
        assertFalse(button(d, R.id.next_button).isEnabled)
        answer(d, "Permanent colour")
        answer(d, "Bleaching")
        assertTrue(button(d, R.id.next_button).isEnabled)
        val icons = page(d).findViewById<RecyclerView>(R.id.answers)
        // Each of the four answer rows shows an icon.
        assertTrue((0 until 4).all { icons.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<ImageView>(R.id.icon).drawable != null })
        button(d, R.id.next_button).performClick()
        host.run(2)

        // A single choice answer moves on by itself, so no next click follows, and the title is
        // already the next question.
        answer(d, "Hard")
        assertEquals("Where does your client live?", title(d))
        // The last question shows the validate button and the country preset to France.
        assertEquals(View.VISIBLE, button(d, R.id.validate_button).visibility)
        assertTrue(ContentSteps.texts(d).containsAll(listOf("France", "See the results")))

        // Back to the services: the two choices are kept.
        repeat(2) { button(d, R.id.prev_button).performClick(); host.run(2) }
        assertEquals("Which services has the hair had?", title(d))
        // The chosen answers are the selected item views: positions 0 and 1, Permanent colour and
        // Bleaching.
        val chosen = (0 until 4).map { page(d).findViewById<RecyclerView>(R.id.answers).findViewHolderForAdapterPosition(it)!!.itemView.isSelected }
        assertEquals(listOf(true, true, false, false), chosen)
        button(d, R.id.next_button).performClick()
        host.run(2)
        answer(d, "Hard")
        // Validate sends the answers, and the result screen replaces the diagnosis.
        button(d, R.id.validate_button).performClick()
        host.run(3)

        // 4 + 2 + 3 + 3 = 12: high.
        var result = result(d, "high", "High metal level", "Risk of breakage and colour shift", "Pre-colour detox", "Detox shampoo", "Detox mask")
        result.findViewById<View>(R.id.button_share).performClick()
        // The share button starts a chooser that wraps a send intent, whose stream is a content
        // URI under the app's metaldetoxshare authority.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Only the part before /images/ is compared, so the file name at the end of the URI may
        // differ.
        assertEquals("content://${app.packageName}.metaldetoxshare/", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().substringBeforeLast("/images/") + "/")
        // The shared picture is written to the cache before sharing, and a non-empty file shows
        // that it was rendered.
        assertTrue(File(app.cacheDir, "images/image.png").length() > 0)

        // Start again: 0 + 0 + 0, then 2 + 2 + 0.
        listOf(listOf("Never", "None", "Soft") to "low", listOf("Every few months", "Permanent colour", "Soft") to "medium").forEach { (answers, level) ->
            ContentSteps.tap(host, result, "Start again")
            // Start again finishes the result and opens a new diagnosis, read as the last screen.
            assertTrue(result.isFinishing)
            val again = host.screens.last().activity
            answer(again, answers[0])
            answer(again, answers[1])
            button(again, R.id.next_button).performClick()
            host.run(2)
            answer(again, answers[2])
            button(again, R.id.validate_button).performClick()
            host.run(3)
            // result is reassigned so that the next round taps Start again on the newest result
            // screen.
            result = result(again, level, "${level.replaceFirstChar { it.uppercase() }} metal level")
        }
    }

    @Test
    fun theResultsButtonSendsALastMultipleOrSingleQuestionAndLearnMoreOpensTheWebPage() {
        // The survey now has one step holding q1 then q2, so the first page is already the last
        // and shows the results button.
        serveSurvey("q1", "q2")
        val d = start(ContentSteps.home(host, "gb", "en"))
        answer(d, "Every month")
        val results = button(d, R.id.validate_button)
        assertEquals(View.VISIBLE, results.visibility)
        // The results button stays disabled until the multiple choice question on the same page
        // has an answer.
        assertFalse(results.isEnabled)
        answer(d, "Bleaching")
        results.performClick()
        host.run(3)
        val result = result(d, "medium", "Medium metal level")

        // The order is swapped before restarting, so the new diagnosis loads q2 first.
        serveSurvey("q2", "q1")
        ContentSteps.tap(host, result, "Start again")
        val again = host.screens.last().activity
        answer(again, "None")
        button(again, R.id.next_button).performClick()
        host.run(2)
        // Answering while the server is stopped shows the load error toast and leaves the
        // diagnosis on top.
        StandInServer.stop()
        answer(again, "Never")
        assertEquals("The content could not be loaded", ShadowToast.getTextOfLatestToast())
        assertTrue(host.screens.last().activity === again)
        // The server is restarted on the same port so that validate can reach it.
        StandInServer.start(AppHost.PORT)
        button(again, R.id.validate_button).performClick()
        host.run(3)
        val low = result(again, "low", "Low metal level")

        ContentSteps.tap(host, low, "Learn more")
        // Learn more opens the web screen titled with the diagnosis, on the server's web path for
        // the country and language.
        ContentSteps.web(host, "Metal detox diagnosis", "http://127.0.0.1:${AppHost.PORT}/web/metal_detox/gb/en")
    }

    @Test
    fun inFranceInFrenchAGuestFindsTheDiagnosisLockedAndItsLockOpensTheSignInPopup() {
        val home = ContentSteps.home(host, "fr", "fr")
        home.findViewById<View>(R.id.navigation_metal_detox).performClick()
        host.run(2)
        val detox = host.screens.last().activity as MetalDetoxActivity
        // For a guest, start is disabled and the lock is shown, and the lock leads to the feature
        // screen.
        assertFalse(detox.findViewById<View>(R.id.btn_start).isEnabled)
        assertEquals(View.VISIBLE, detox.findViewById<View>(R.id.btn_lock).visibility)
        detox.findViewById<View>(R.id.btn_lock).performClick()
        host.run(2)
        assertTrue(host.screens.last().activity is FeatureActivity)
    }

    @Test
    fun theInfoContentIsTheCountrysPdfDownloadedOnceThenOpenedInTheReader() {
        val home = ContentSteps.home(host, "fr", "en")
        // Storage is allowed before the download that stores the PDF under the files directory.
        ContentSteps.allowStorage()
        home.findViewById<View>(R.id.navigation_metal_detox).performClick()
        host.run(2)
        val detox = host.screens.last().activity as MetalDetoxActivity
        info { detox.findViewById<View>(R.id.btn_infos).performClick() }

        // From the side menu, with the server gone: the file saved under the URL's name.
        StandInServer.stop()
        home.findViewById<View>(R.id.btnSettings).performClick()
        host.run(1)
        info { ContentSteps.click(home, "Metal detox diagnosis") }
    }

    /** After [action] starts the info screen, it starts the reader on the country's PDF, downloaded, and closes. */
    private fun info(action: () -> Unit) {
        var side: Activity? = null
        // ContentSteps.reader checks that the reader opens on this file. Inside it, the info
        // activity is built from the intent the action started and is taken through setup by
        // Robolectric.
        ContentSteps.reader("Metal detox diagnosis", File(app.filesDir, "service_menu/pdf/fr/en/metal_detox_fr_en.pdf")) {
            action()
            side = Robolectric.buildActivity(MetalDetoxSideActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        }
        // The info activity finishes once it has handed off to the reader.
        assertTrue(side!!.isFinishing)
    }

    /** Opens the diagnosis from the bottom bar and its start button. */
    private fun start(home: Activity): Activity {
        home.findViewById<View>(R.id.navigation_metal_detox).performClick()
        host.run(2)
        val detox = host.screens.last().activity as MetalDetoxActivity
        assertTrue(ContentSteps.texts(detox).containsAll(listOf("How much metal is in your client's hair?", "Start the diagnosis")))
        ContentSteps.tap(host, detox, "Start the diagnosis")
        return host.screens.last().activity as MetalDetoxDiagnosisActivity
    }

    /** The view of the question the diagnosis shows now. */
    private fun page(d: Activity): View {
        // single() fails when the activity holds no diagnosis fragment or more than one.
        val questions = (d as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<MetalDetoxDiagnosisFragment>().single()
        val current = d.findViewById<ViewPager2>(R.id.pager_questions).currentItem
        // ViewPager2's fragment adapter tags each page fragment as f plus its item id, which is
        // the position unless ids are overridden. The pages live in the child fragment manager of
        // the diagnosis fragment.
        return questions.childFragmentManager.findFragmentByTag("f$current")!!.requireView()
    }

    private fun title(d: Activity) = page(d).findViewById<android.widget.TextView>(R.id.title).text.toString()

    private fun button(d: Activity, id: Int): View = page(d).findViewById(id)

    /**
     * The label is tapped only inside the current page, so the same text on other pages or
     * elsewhere in the activity is ignored.
     */
    private fun answer(d: Activity, label: String) = ContentSteps.tap(host, d, label, page(d))

    /** The diagnosis gave way to the result of [level], which shows its animation and [texts]. */
    private fun result(diagnosis: Activity, level: String, vararg texts: String): Activity {
        assertTrue(diagnosis.isFinishing)
        val result = host.screens.last().activity as MetalDetoxResultActivity
        assertTrue(ContentSteps.texts(result).toString(), ContentSteps.texts(result).containsAll(texts.toList()))
        // animationName is a private field of LottieAnimationView, read by reflection to learn
        // which asset was set.
        val animation = LottieAnimationView::class.java.getDeclaredField("animationName").apply { isAccessible = true }
        // The asset name carries the level, for example circle_animation_high.json for the high
        // result.
        assertEquals("circle_animation_$level.json", animation.get(result.findViewById(R.id.score_animation)))
        return result
    }

    /** The server now serves a survey of one step holding [questions] (ids of the stored survey), in that order. */
    private fun serveSurvey(vararg questions: String) {
        // Every file of the server data directory is copied into a fresh temporary directory, so
        // the edit below leaves the originals unchanged.
        val dir = Files.createTempDirectory("survey").toFile()
        File("stubs/server/data").listFiles()!!.forEach { it.copyTo(File(dir, it.name)) }
        val detox = JsonParser.parseString(File(dir, "metal_detox.json").readText()).asJsonObject
        val steps = detox.getAsJsonArray("survey")
        // Indexes the questions of every step by their id, so questions can be picked from any
        // step.
        val byId = steps.flatMap { it.asJsonObject.getAsJsonArray("questions") }.associateBy { it.asJsonObject["id"].asString }
        // The first step is copied with all its other fields and given only the chosen questions,
        // in the order given. The survey then becomes that single step.
        val step = steps[0].asJsonObject.deepCopy().apply { add("questions", JsonArray().apply { questions.forEach { add(byId[it]) } }) }
        detox.add("survey", JsonArray().apply { add(step) })
        File(dir, "metal_detox.json").writeText(detox.toString())
        // The property tells the server where to read its data, so start comes after it and serves
        // the rewritten file.
        System.setProperty("standin.server.data", dir.path)
        StandInServer.start(AppHost.PORT)
    }
}
