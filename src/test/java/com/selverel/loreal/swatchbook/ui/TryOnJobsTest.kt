package com.selverel.loreal.swatchbook.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.OpenableColumns
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.SeekBar
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.AppHost
import com.selverel.loreal.swatchbook.R
import com.selverel.hairstyles.common.R as TR
import com.selverel.hairstyles.locale.LocaleManager
import com.selverel.loreal.swatchbook.ui.interstitial.InterstitialActivity
import com.selverel.loreal.swatchbook.ui.moodboards.MoodboardsActivity
import com.selverel.loreal.swatchbook.ui.selverel.BottomBarTryOnActivity
import com.selverel.loreal.swatchbook.ui.selverel.SaveActivity
import com.selverel.loreal.swatchbook.ui.selverel.SelverelResultActivity
import com.selverel.loreal.swatchbook.ui.selverel.ShareVideoActivity
import com.selverel.loreal.swatchbook.ui.shades.ShadeSelectorActivity
import com.selverel.loreal.swatchbook.util.FranchiseManager
import com.selverel.loreal.swatchbook.util.TutorialPreferencesHelper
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TryOnJobsTest {
    private val host = AppHost()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = host.start()

    @After
    fun tearDown() = host.stop()

    private fun current(): Activity = host.screens.last().activity

    private fun click(id: Int, activity: Activity = current(), seconds: Long = 3) {
        activity.findViewById<View>(id).performClick()
        host.run(seconds)
    }

    /** From the launcher: France in French, hairdresser, skip the feature tour: the moodboards tab. */
    private fun reachMoodboards(): MoodboardsActivity {
        host.launch()
        val list = current().findViewById<RecyclerView>(R.id.rvCountry)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { texts(it) == listOf("France", "FR") }.performClick()
        current().findViewById<CheckBox>(R.id.cbCgu).isChecked = true
        host.run(1)
        click(R.id.btnValidate, seconds = 5)
        click(R.id.btnB2B)
        if (current() is InterstitialActivity) click(R.id.skipButton, seconds = 5)
        return current() as MoodboardsActivity
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun openTryOn(): BottomBarTryOnActivity {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val board = reachMoodboards()
        click(R.id.navigation_try_on, board, 1)
        val consent = ShadowDialog.getLatestDialog() as AlertDialog
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        host.run(5)
        return current() as BottomBarTryOnActivity
    }

    private fun touch(view: View, action: Int, x: Float = 10f, y: Float = 10f) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Taps the family at [position], then the shade at [shade] of the simple bar. */
    private fun pick(tryOn: Activity, position: Int, shade: Int? = null) {
        val groups = tryOn.findViewById<RecyclerView>(TR.id.haircolor_group_list)
        groups.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(TR.id.color_group_thumb).performClick()
        host.run(3)
        if (shade != null) {
            val bar = tryOn.findViewById<View>(TR.id.simple_color_bar_holder).findViewById<RecyclerView>(TR.id.bottom_scroller_recycler_view)
            bar.findViewHolderForAdapterPosition(shade)!!.itemView.performClick()
            host.run(3)
        }
    }

    @Test
    fun familiesShadesAndSeeInSwatchbook() {
        val tryOn = openTryOn()
        // MainActivity forced the try-on to the app's country and language (fr_FR).
        assertEquals("fr" to "FR", LocaleManager.getInstance().getLanguage() to LocaleManager.getInstance().getCountry())
        println("available " + tryOn.intent.getStringArrayListExtra("AVAILABLE_GROUP_IDS_PARAM"))
        assertEquals(listOf("Fumé", "Blonds clairs", "Blonds", "Bruns", "Rouges, Cuivrés,\nIrisés"),
            texts(tryOn.findViewById(TR.id.haircolor_group_list)))

        pick(tryOn, 2, shade = 1)
        val page = tryOn.findViewById<View>(TR.id.live_coloring_page)
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("Blonds", "Swipe to change the hair colour effect")))
        tryOn.findViewById<SeekBar>(TR.id.intensity_seekbar).progress = 80
        val swipe = tryOn.findViewById<View>(TR.id.swipe_haireffect_view)
        val t = SystemClock.uptimeMillis()
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 500f, 0))
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300f, 505f, 0))
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500f, 510f, 0))
        assertEquals("Grown out", tryOn.findViewById<TextView>(TR.id.hint_text_view).text.toString())

        val beauty = tryOn.findViewById<View>(TR.id.beauty_filter_toggle)
        beauty.performClick()
        assertEquals(0.5f, beauty.alpha)
        click(TR.id.compare_button, tryOn, 1)
        assertTrue(tryOn.findViewById<View>(TR.id.before_after_divider).isShown)
        assertFalse(tryOn.findViewById<View>(TR.id.switchCamButton).isShown)
        tryOn.onBackPressed()   // back first closes the compare view
        assertFalse(tryOn.findViewById<View>(TR.id.before_after_divider).isShown)
        click(TR.id.switchCamButton, tryOn, 1)

        TutorialPreferencesHelper.saveShadeSelectorViewed(app, true)
        tryOn.findViewById<View>(TR.id.finish_button).performClick()
        val router = host.openImplicit().activity
        assertTrue(router is SelverelResultActivity)
        assertEquals("searchbar.blonde", router.intent.getStringExtra("GroupIDExtra"))
        assertEquals("Ash Blonde", router.intent.getStringExtra("HairColorSwatchNameExtra"))
        assertEquals("Grown out", router.intent.getStringExtra("HairEffectExtra"))
        host.run(5)
        val selector = current()
        assertTrue(selector is ShadeSelectorActivity)
        assertEquals("searchbar.blonde", FranchiseManager.getShadeCategory(selector.intent))

        tryOn.onBackPressed()
        val leave = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertTrue(leave.isShowing)
        assertEquals("Leave the try-on?", shadowOf(leave).title)
        leave.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tryOn.isFinishing)
    }

    @Test
    fun photoVideoAndImportedPhoto() {
        val tryOn = openTryOn()
        // The smoky family: roots, middles and tips each select their first shade.
        pick(tryOn, 0)
        assertTrue(tryOn.findViewById<View>(TR.id.complex_color_bar_holder).isShown)
        val shutter = tryOn.findViewById<View>(TR.id.camera_shutter)

        // Tap: B2B camera photo after a 3-2-1 countdown, then saved into a moodboard.
        touch(shutter, MotionEvent.ACTION_DOWN); touch(shutter, MotionEvent.ACTION_UP)
        idle(1100)
        val countdown = tryOn.findViewById<TextView>(TR.id.camera_countdown)
        assertTrue(countdown.isShown)
        println("countdown " + countdown.text)
        idle(2500)
        val photoRouter = host.openImplicit().activity
        val photo = photoRouter.intent.getStringExtra("AfterImageExtra")!!
        assertTrue(photoRouter.intent.getBooleanExtra("IsSharingPhotoExtra", false))
        assertEquals("SMOKY BLONDE ROOTS,SMOKY BLONDE MIDDLES,SMOKY BLONDE TIPS", photoRouter.intent.getStringExtra("HairColorSwatchNameExtra"))
        host.run(5)
        val save = current()
        assertTrue(save is SaveActivity)
        val shot = File(photo).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        println("photo " + shot.width + "x" + shot.height + " " + Integer.toHexString(shot.getPixel(shot.width / 2, 5)))
        save.finish()
        host.run(1)

        // Hold: a short video, shared through the FileProvider.
        touch(shutter, MotionEvent.ACTION_DOWN)
        idle(2500)
        touch(shutter, MotionEvent.ACTION_UP)
        idle(500)
        val videoRouter = host.openImplicit().activity
        val video = videoRouter.intent.getStringExtra("AfterVideoExtra")!!
        assertTrue(File(video).length() > 0)
        host.run(3)
        val share = current()
        assertTrue(share is ShareVideoActivity)
        assertTrue(texts(share.window.decorView).contains("Partager la vidéo"))
        share.findViewById<View>(R.id.btnShare).performClick()
        val chooser = shadowOf(app).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: chooser
        println("send " + send + " " + send.data + " " + send.extras?.keySet())
        val uri = send.data ?: send.getParcelableExtra(Intent.EXTRA_STREAM)!!
        assertEquals("com.selverel.loreal.swatchbook.videoshare", uri.authority)
        val size = app.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)!!.use { it.moveToFirst(); it.getLong(0) }
        assertEquals(File(video).length(), size)
        share.finish()
        host.run(1)

        // Import: a cancelled pick and an empty one stop the spinner and leave the camera.
        val progress = tryOn.findViewById<View>(TR.id.progress_bar)
        for (answer in listOf(Activity.RESULT_CANCELED to null, Activity.RESULT_OK to Intent())) {
            tryOn.findViewById<View>(TR.id.importButton).performClick()
            val pick = shadowOf(tryOn).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, pick.intent.action)
            assertTrue(progress.isShown)
            shadowOf(tryOn).receiveResult(pick.intent, answer.first, answer.second)
            assertFalse(progress.isShown)
        }
    }
}
