/*
 * Robolectric tests that drive the app through an AppHost from the launcher into the hair-colour
 * try-on and check what reaches later screens: families and shades, the effect swipe, compare
 * view, camera switch, photo and video capture, photo import, and saving to a moodboard. The
 * helpers build on each other: reachMoodboards walks the country, terms and profile screens,
 * openTryOn answers the consent dialog and the camera permission, and pick taps a family and, if
 * given, a shade. After each UI step the test calls host.run or idle so the main looper handles
 * posted work before anything is asserted. host.openImplicit starts the activity for the last
 * implicit intent, and the tests read their extras from that activity.
 */
package com.selverel.loreal.swatchbook.ui

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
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
import androidx.fragment.app.DialogFragment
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
import com.selverel.hairtracker.api.MFEAndroidCameraParameters
import com.selverel.hairtracker.api.MFEHairView
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.domain.BoardItemType
import com.selverel.loreal.swatchbook.ui.feature.FeatureActivity
import com.selverel.loreal.swatchbook.ui.moodboard.MoodboardActivity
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
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread

/**
 * Native graphics make Canvas drawing and BitmapFactory decoding produce real pixels, which the
 * pixel comparisons in the import test depend on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TryOnJobsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own host, started in setUp
     * and stopped in tearDown.
     */
    private val host = AppHost()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = host.start()

    @After
    fun tearDown() = host.stop()

    /**
     * The top screen is the last one the host tracks; if the host tracks no screens, last() throws
     * NoSuchElementException.
     */
    private fun current(): Activity = host.screens.last().activity

    /**
     * A click alone leaves started activities and posted work pending, so host.run(seconds) lets
     * them settle before the caller reads current(). The default activity is evaluated at call
     * time, so it is whichever screen is on top when click is called.
     */
    private fun click(id: Int, activity: Activity = current(), seconds: Long = 3) {
        activity.findViewById<View>(id).performClick()
        host.run(seconds)
    }

    /** From the launcher: France in French, hairdresser, skip the feature tour: the moodboards tab. */
    private fun reachMoodboards(): MoodboardsActivity {
        host.launch()
        val list = current().findViewById<RecyclerView>(R.id.rvCountry)
        // measure(0, 0) passes unspecified specs, and layout in a fixed 1080x1920 box makes the
        // RecyclerView bind view holders. Without it, findViewHolderForAdapterPosition returns
        // null and the !! below throws.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { texts(it) == listOf("France", "FR") }.performClick()
        // The terms box is checked directly and the looper run before validate is pressed.
        current().findViewById<CheckBox>(R.id.cbCgu).isChecked = true
        host.run(1)
        click(R.id.btnValidate, seconds = 5)
        click(R.id.btnB2B)
        // The feature tour may or may not appear, so it is skipped only when it is on top. If
        // another screen ends up on top, the cast below throws ClassCastException.
        if (current() is InterstitialActivity) click(R.id.skipButton, seconds = 5)
        return current() as MoodboardsActivity
    }

    private fun texts(view: View): List<String> = host.texts(view)

    /** The try-on tab, its consent, then the system's camera request answered yes: the try-on opens without a second tap. */
    private fun openTryOn(board: Activity = reachMoodboards()): BottomBarTryOnActivity {
        // Storage is granted before the tab opens, so only the camera grant goes through the
        // request answered below.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(R.id.navigation_try_on, board, 1)
        val consent = ShadowDialog.getLatestDialog() as AlertDialog
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle(100)
        // Taking it off the queue keeps later nextStartedActivity reads from returning it.
        shadowOf(app).nextStartedActivity   // the system's request, answered here
        val request = shadowOf(board).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The board's own callback is called with the request's code and permissions, as the
        // system would call it after a yes. The try-on then starts from that callback.
        board.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        host.run(5)
        return current() as BottomBarTryOnActivity
    }

    /**
     * Down time and event time are the same uptime, and the default point (10, 10) lies inside the
     * view. A DOWN followed at once by an UP acts as a tap; idling between them makes a hold.
     */
    private fun touch(view: View, action: Int, x: Float = 10f, y: Float = 10f) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    /** The SDK's view inside the page, with its camera choice. */
    private fun hairView(tryOn: Activity) = tryOn.findViewById<ViewGroup>(TR.id.selverel_view_container).getChildAt(0) as MFEHairView

    /**
     * Reads the SDK view's private field "cameraParameters" by reflection, so renaming that field
     * makes this throw at run time.
     */
    private fun frontCamera(tryOn: Activity) =
        ReflectionHelpers.getField<MFEAndroidCameraParameters>(hairView(tryOn), "cameraParameters").isFrontCamera

    /** What the SDK's view shows now. */
    private fun screen(view: View) = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    /**
     * idleFor moves the paused main looper's clock forward by millis and runs every task due in
     * that span; timed steps such as the countdown depend on it.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Taps the family at [position], then the shade at [shade] of the simple bar. */
    private fun pick(tryOn: Activity, position: Int, shade: Int? = null) {
        // The family list must already have bound a holder at position, or the !! throws.
        val groups = tryOn.findViewById<RecyclerView>(TR.id.haircolor_group_list)
        groups.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(TR.id.color_group_thumb).performClick()
        host.run(3)
        if (shade != null) {
            // Looking inside the simple bar's holder first returns its scroller and not another
            // view with the same id on the page.
            val bar = tryOn.findViewById<View>(TR.id.simple_color_bar_holder).findViewById<RecyclerView>(TR.id.bottom_scroller_recycler_view)
            bar.findViewHolderForAdapterPosition(shade)!!.itemView.performClick()
            host.run(3)
        }
    }

    /**
     * Follows one look from choice to hand-off: Blonds with its second shade, intensity 80, a
     * swipe to an effect, the beauty toggle, the compare view, a camera switch, finish through the
     * router, and the leave dialog.
     */
    @Test
    fun familiesShadesAndSeeInSwatchbook() {
        val tryOn = openTryOn()
        // MainActivity forced the try-on to the app's country and language (fr_FR).
        assertEquals("fr" to "FR", LocaleManager.getInstance().getLanguage() to LocaleManager.getInstance().getCountry())
        println("available " + tryOn.intent.getStringArrayListExtra("AVAILABLE_GROUP_IDS_PARAM"))
        // Families in adapter order; pick's position indexes this list, so 2 is Blonds and 0 is
        // Fumé.
        assertEquals(listOf("Fumé", "Blonds clairs", "Blonds", "Bruns", "Rouges, Cuivrés,\nIrisés"),
            texts(tryOn.findViewById(TR.id.haircolor_group_list)))

        pick(tryOn, 2, shade = 1)
        val page = tryOn.findViewById<View>(TR.id.live_coloring_page)
        // The page texts are passed as the message so a failure shows what was on the page.
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("Blonds", "Swipe to change the hair colour effect")))
        tryOn.findViewById<SeekBar>(TR.id.intensity_seekbar).progress = 80
        val swipe = tryOn.findViewById<View>(TR.id.swipe_haireffect_view)
        val t = SystemClock.uptimeMillis()
        // A 400 px drag from x 100 to x 500 over 20 ms with a 10 px vertical drift. The hint then
        // names the effect it selected.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 500f, 0))
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300f, 505f, 0))
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500f, 510f, 0))
        assertEquals("Grown out", tryOn.findViewById<TextView>(TR.id.hint_text_view).text.toString())

        val beauty = tryOn.findViewById<View>(TR.id.beauty_filter_toggle)
        beauty.performClick()
        // After one toggle the button shows half alpha.
        assertEquals(0.5f, beauty.alpha)
        click(TR.id.compare_button, tryOn, 1)
        // The compare view shows the divider and hides the camera switch.
        assertTrue(tryOn.findViewById<View>(TR.id.before_after_divider).isShown)
        assertFalse(tryOn.findViewById<View>(TR.id.switchCamButton).isShown)
        tryOn.onBackPressed()   // back first closes the compare view
        assertFalse(tryOn.findViewById<View>(TR.id.before_after_divider).isShown)
        click(TR.id.switchCamButton, tryOn, 1)

        // Marks the shade selector as viewed before finish is pressed.
        TutorialPreferencesHelper.saveShadeSelectorViewed(app, true)
        tryOn.findViewById<View>(TR.id.finish_button).performClick()
        // Finish sends an implicit intent; openImplicit starts SelverelResultActivity for it, and
        // host.run(5) below lets that activity move on to the selector.
        val router = host.openImplicit().activity
        assertTrue(router is SelverelResultActivity)
        // The extras carry the family's group id, the shade name (shade 1 of Blonds is Ash Blonde)
        // and the effect chosen by the swipe.
        assertEquals("searchbar.blonde", router.intent.getStringExtra("GroupIDExtra"))
        assertEquals("Ash Blonde", router.intent.getStringExtra("HairColorSwatchNameExtra"))
        assertEquals("Grown out", router.intent.getStringExtra("HairEffectExtra"))
        host.run(5)
        val selector = current()
        assertTrue(selector is ShadeSelectorActivity)
        // The selector keeps the family's group id as its shade category; the smoky test shows a
        // family that maps to the all-shades category.
        assertEquals("searchbar.blonde", FranchiseManager.getShadeCategory(selector.intent))

        // With the compare view closed, back asks before leaving, and its positive button finishes
        // the try-on.
        tryOn.onBackPressed()
        val leave = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertTrue(leave.isShowing)
        assertEquals("Leave the try-on?", shadowOf(leave).title)
        leave.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        // idle() runs every task already due, including the finish posted from the dialog click.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tryOn.isFinishing)
    }

    /**
     * Uses the Fumé family to check three shutter and import flows: a tap takes a photo, a hold
     * records a video, and a cancelled or empty import stops the spinner.
     */
    @Test
    fun photoVideoAndImportedPhoto() {
        val tryOn = openTryOn()
        // The smoky family: roots, middles and tips each select their first shade.
        pick(tryOn, 0)
        // Fumé uses the complex bar, with roots, middles and tips, instead of the simple bar.
        assertTrue(tryOn.findViewById<View>(TR.id.complex_color_bar_holder).isShown)
        val shutter = tryOn.findViewById<View>(TR.id.camera_shutter)

        // Tap: B2B camera photo after a 3-2-1 countdown, then saved into a moodboard.
        touch(shutter, MotionEvent.ACTION_DOWN); touch(shutter, MotionEvent.ACTION_UP)
        // At 1100 ms the countdown is visible; the next 2500 ms (3600 ms in total) covers the rest
        // of the countdown and the capture.
        idle(1100)
        val countdown = tryOn.findViewById<TextView>(TR.id.camera_countdown)
        assertTrue(countdown.isShown)
        println("countdown " + countdown.text)
        idle(2500)
        val photoRouter = host.openImplicit().activity
        // The router receives the saved image path, and the roots, middles and tips shade names
        // are joined with commas.
        val photo = photoRouter.intent.getStringExtra("AfterImageExtra")!!
        assertTrue(photoRouter.intent.getBooleanExtra("IsSharingPhotoExtra", false))
        assertEquals("SMOKY BLONDE ROOTS,SMOKY BLONDE MIDDLES,SMOKY BLONDE TIPS", photoRouter.intent.getStringExtra("HairColorSwatchNameExtra"))
        host.run(5)
        val save = current()
        assertTrue(save is SaveActivity)
        // Decoding the saved file shows it is a readable image; its size and top pixel are only
        // printed.
        val shot = File(photo).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        println("photo " + shot.width + "x" + shot.height + " " + Integer.toHexString(shot.getPixel(shot.width / 2, 5)))
        // The close button is found by its French label because the app runs in fr_FR.
        host.tap(save.window.decorView, "Fermer")
        host.run(1)
        assertTrue(save.isFinishing)

        // Hold: a short video, shared through the FileProvider.
        touch(shutter, MotionEvent.ACTION_DOWN)
        // The 2500 ms between DOWN and UP makes this a hold, which records a video.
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
        // The share button may start a chooser that wraps the send intent in EXTRA_INTENT, or the
        // send intent itself; either way send holds the file.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: chooser
        println("send " + send + " " + send.data + " " + send.extras?.keySet())
        val uri = send.data ?: send.getParcelableExtra(Intent.EXTRA_STREAM)!!
        assertEquals("com.selverel.loreal.swatchbook.videoshare", uri.authority)
        // The provider must report the same byte count as the recorded file, which shows the
        // shared URI points at that video.
        val size = app.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)!!.use { it.moveToFirst(); it.getLong(0) }
        assertEquals(File(video).length(), size)
        host.tap(share.window.decorView, "Fermer")
        host.run(1)
        assertTrue(share.isFinishing)

        // Import: a cancelled pick and an empty one stop the spinner and leave the camera.
        val progress = tryOn.findViewById<View>(TR.id.progress_bar)
        // Two answers to the picker: cancelled with no data, and OK with an intent that has no
        // URI. Each must hide the spinner that appeared when the picker opened.
        for (answer in listOf(Activity.RESULT_CANCELED to null, Activity.RESULT_OK to Intent())) {
            tryOn.findViewById<View>(TR.id.importButton).performClick()
            val pick = shadowOf(tryOn).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, pick.intent.action)
            assertTrue(progress.isShown)
            // The spinner is checked right after the result arrives, with no looper run.
            shadowOf(tryOn).receiveResult(pick.intent, answer.first, answer.second)
            assertFalse(progress.isShown)
        }
    }

    /**
     * The try-on starts on the front camera, and each switch flips it; Fumé then sends the
     * selector to the all-shades category.
     */
    @Test
    fun switchCameraThenSeeTheSmokyFamilyInTheWholeSwatchbook() {
        val tryOn = openTryOn()
        assertTrue(frontCamera(tryOn))
        click(TR.id.switchCamButton, tryOn, 1)
        assertFalse(frontCamera(tryOn))
        click(TR.id.switchCamButton, tryOn, 1)
        assertTrue(frontCamera(tryOn))

        // The smoky family is no shade category: the router opens the category of all shades.
        pick(tryOn, 0)
        TutorialPreferencesHelper.saveShadeSelectorViewed(app, true)
        tryOn.findViewById<View>(TR.id.finish_button).performClick()
        assertEquals("searchbar.smoky", host.openImplicit().activity.intent.getStringExtra("GroupIDExtra"))
        host.run(5)
        assertEquals("searchbar.category_all", FranchiseManager.getShadeCategory(current().intent))
    }

    @Test
    fun importedPhotoTakesTheLookAndItsPictureGoesToTheSaveScreen() {
        val tryOn = openTryOn()
        pick(tryOn, 2, shade = 1)
        // A 300x400 green JPEG in the cache dir is the picked photo.
        val picked = File(app.cacheDir, "picked.jpg")
        picked.outputStream().use {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
                .compress(Bitmap.CompressFormat.JPEG, 95, it)
        }
        // The live view's bottom-centre pixel before import. It later shows that the view changes
        // to the photo and comes back to the camera.
        val camera = screen(hairView(tryOn)).let { it.getPixel(it.width / 2, it.height - 5) }
        tryOn.findViewById<View>(TR.id.importButton).performClick()
        val pick = shadowOf(tryOn).nextStartedActivityForResult
        shadowOf(app).nextStartedActivity   // the picker is answered here, not opened by the host
        shadowOf(tryOn).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        host.run(3)
        assertFalse(tryOn.findViewById<View>(TR.id.progress_bar).isShown)
        // The page shows the photo with the look over the hair (the top third).
        val photo = picked.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.getPixel(150, 395)
        val shown = screen(hairView(tryOn))
        assertTrue(camera != photo)
        // The bottom of the view shows the photo unchanged, while the top differs because the look
        // is drawn over the hair band.
        assertEquals(photo, shown.getPixel(shown.width / 2, shown.height - 5))
        assertTrue(photo != shown.getPixel(shown.width / 2, 5))
        // On the photo the camera cannot be switched.
        click(TR.id.switchCamButton, tryOn, 1)
        assertTrue(frontCamera(tryOn))

        // A tap takes the picture at once: the photo below, the look over the hair band.
        val shutter = tryOn.findViewById<View>(TR.id.camera_shutter)
        touch(shutter, MotionEvent.ACTION_DOWN); touch(shutter, MotionEvent.ACTION_UP)
        // On an imported photo the shutter has no countdown, so 100 ms is enough.
        idle(100)
        val router = host.openImplicit().activity
        val shot = File(router.intent.getStringExtra("AfterImageExtra")!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(photo, shot.getPixel(shot.width / 2, shot.height - 5))
        assertTrue(photo != shot.getPixel(shot.width / 2, 5))
        host.run(3)
        val save = current()
        assertTrue(save is SaveActivity)
        // France, logged out: saving is locked behind the sign-in page.
        save.findViewById<View>(R.id.btnLockSave).performClick()
        host.run(2)
        assertTrue(current() is FeatureActivity)
        // Both screens are finished so the try-on is on top again.
        current().finish(); save.finish()
        host.run(1)

        // Back leaves the photo for the live camera, which switches again.
        tryOn.onBackPressed()
        // Back brings the live image back: the bottom pixel again equals the one read before
        // import.
        assertEquals(camera, screen(hairView(tryOn)).let { it.getPixel(it.width / 2, it.height - 5) })
        click(TR.id.switchCamButton, tryOn, 1)
        assertFalse(frontCamera(tryOn))
    }

    @Test
    fun photoIsSavedIntoANewBoardThatThenHoldsIt() {
        // The route's row and answer helpers are used inside with(route) blocks below.
        val route = MoodboardRoute(host)
        val tryOn = openTryOn(route.landOnMoodboards("United States", "EN"))
        pick(tryOn, 0)
        val shutter = tryOn.findViewById<View>(TR.id.camera_shutter)
        touch(shutter, MotionEvent.ACTION_DOWN); touch(shutter, MotionEvent.ACTION_UP)
        // 3600 ms covers the countdown and capture, as in the tap photo test.
        idle(3600)
        host.openImplicit()
        host.run(3)
        val save = current() as SaveActivity

        // Item viewer -> save sheet -> my moodboards -> a new board -> confirm.
        save.findViewById<View>(R.id.btnSave).performClick()
        host.run(2)
        // The save sheet is the last fragment; requireDialog throws if it has no dialog.
        val sheet = (save.supportFragmentManager.fragments.last() as DialogFragment).requireDialog()
        sheet.findViewById<View>(R.id.ibMoodboard).performClick()
        host.run(2)
        with(route) {
            sheet.findViewById<RecyclerView>(R.id.rvBoard).row("New moodboard").performClick()
            host.run(1)
            // The new-board dialog is answered with its positive button and the name "Try-on
            // looks".
            answer(DialogInterface.BUTTON_POSITIVE, "Try-on looks")
            sheet.findViewById<RecyclerView>(R.id.rvBoard).row("Try-on looks").performClick()
        }
        host.run(1)
        sheet.findViewById<View>(R.id.tvConfirm).performClick()
        idle(500)
        assertTrue(texts(save.window.decorView).contains("Saved"))
        host.run(3)
        var items = emptyList<Int>()
        // The DAO query runs on a separate thread, and join waits for it; Room rejects main-thread
        // queries by default. Exactly one item is expected, and its type is LOCAL.
        thread { items = ShadeDatabase.getInstance(app).boardDAO().getAllItemBoardsForSync().map { it.type } }.join()
        assertEquals(listOf(BoardItemType.LOCAL.index), items)

        // Closed, the try-on's moodboard tab lists the board, and the board shows the picture.
        save.findViewById<View>(R.id.backView).performClick()
        host.run(1)
        click(R.id.navigation_moodboard, tryOn, 3)
        val boards = current()
        with(route) {
            val row = boards.findViewById<RecyclerView>(R.id.rvPerso).row("Try-on looks")
            // The row shows the board name and an item count of 1.
            assertEquals(listOf("Try-on looks", "1"), texts(row))
            row.performClick()
        }
        host.run(2)
        val board = current() as MoodboardActivity
        // The board holds one item, the saved photo.
        assertEquals(1, board.findViewById<RecyclerView>(R.id.rvMood).adapter!!.itemCount)
    }
}
