/*
 * Walks the app's screens under Robolectric the way a user would. Each step finds a view by id, or
 * a list row by its texts, and clicks it. It then calls host.run with a small count so the work
 * the click started can settle before the next lookup. No screen is kept across a navigation:
 * top() reads the newest unfinished one from the host each time. landOnMoodboards must come first,
 * because downloadContent, addBoard and openShadeDetail take the moodboards screen it returns.
 */
package com.selverel.loreal.swatchbook.ui

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.AppHost
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.moodboard.MoodboardActivity
import com.selverel.loreal.swatchbook.ui.moodboards.MoodboardsActivity
import com.selverel.loreal.swatchbook.ui.moodboards.category.CategoryMooadboardDetailActivity
import com.selverel.loreal.swatchbook.ui.shade.ShadeDetailActivity
import com.selverel.loreal.swatchbook.util.TutorialPreferencesHelper
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The way a person reaches the moodboards screen from the launcher: country, user type, and for fr/fr the sign-in carousel. */
class MoodboardRoute(val host: AppHost) {

    /**
     * Takes the last entry of host.screens whose activity is not finishing. T is reified, so the
     * cast is checked: asking for the wrong screen type throws ClassCastException. last throws
     * NoSuchElementException when every listed screen is finishing.
     */
    inline fun <reified T : Activity> top(): T = host.screens.last { !it.activity.isFinishing }.activity as T

    /**
     * Taps the row holding both the country and the locale, ticks cbCgu, validates, then presses
     * btnB2B on the next screen. login matters only for France with locale "FR", where it picks
     * loginButton plus ContentSteps.signIn over skipButton.
     */
    fun landOnMoodboards(country: String, locale: String, login: Boolean = false): MoodboardsActivity {
        host.launch(6)
        val countries = top<Activity>()
        countries.findViewById<RecyclerView>(R.id.rvCountry).row(country, locale).performClick()
        host.run(1)
        countries.findViewById<View>(R.id.cbCgu).performClick()
        host.run(1)
        countries.findViewById<View>(R.id.btnValidate).performClick()
        host.run(5)
        // Validation opened a new screen, so top is read again instead of reusing countries.
        top<Activity>().findViewById<View>(R.id.btnB2B).performClick()
        host.run(2)
        // The match is exact and case-sensitive, so "fr" would skip this branch.
        if (country == "France" && locale == "FR") {
            val interstitial = top<Activity>()
            interstitial.findViewById<View>(if (login) R.id.loginButton else R.id.skipButton).performClick()
            host.run(2)
            if (login) {
                ContentSteps.signIn(top())
                host.run(5)
            }
        }
        return top()
    }

    /** The side menu's download button, then the confirm dialog's yes: the content goes into Room. */
    fun downloadContent(activity: Activity) {
        activity.findViewById<View>(R.id.downloadBtn).performClick()
        host.run(1)
        answer(DialogInterface.BUTTON_POSITIVE)
        var steps = 0
        // Polls isContentDownloaded one run at a time, and steps++ < 60 is reached only while the
        // content is missing. So it gives up after 60 runs without failing, and callers must check
        // the content themselves. A latest AlertDialog that is still showing is then dismissed so
        // it does not sit over later clicks.
        while (!BaseActivity.isContentDownloaded(activity) && steps++ < 60) host.run(1)
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.dismiss()
    }

    /** Marks the first-time tutorials seen: their spotlights re-lay out forever under Robolectric. */
    fun skipTutorials() = RuntimeEnvironment.getApplication().let {
        TutorialPreferencesHelper.saveUserLaunchTutorial(it, false)
        TutorialPreferencesHelper.saveShadeDetailViewed(it, true)
        TutorialPreferencesHelper.saveMoodboardDetailViewed(it, true)
        TutorialPreferencesHelper.saveMoodboardZoomViewed(it, true)
    }

    /** The "+" of the moodboards screen and a name. */
    fun addBoard(moodboards: Activity, name: String) {
        moodboards.findViewById<View>(R.id.btnAdd).performClick()
        host.run(1)
        answer(DialogInterface.BUTTON_POSITIVE, name)
    }

    /** Taps [button] of [activity] with the camera granted; the camera leaves a [color] picture in the picker's file. */
    fun takePicture(activity: Activity, button: View, color: Int = Color.RED) {
        val app = RuntimeEnvironment.getApplication()
        // The permission is granted before the click; nextStartedActivity then pops the intent
        // that the click started.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        button.performClick()
        val picker = shadowOf(app).nextStartedActivity
        // mkdirs comes first, since outputStream cannot create a file in a missing folder. A 40x30
        // bitmap filled with color is then written there as PNG bytes, despite the .jpg name.
        File(app.cacheDir, "images").mkdirs()
        File(app.cacheDir, "images/camera.jpg").outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The result carries no data intent, so the screen can only get the picture through that
        // fixed cache file.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null)
        host.run(2)
    }

    /** The save sheet open over [activity]. */
    fun sheet(activity: Activity): Dialog =
        ((activity as AppCompatActivity).supportFragmentManager.fragments.last { it is DialogFragment } as DialogFragment).requireDialog()

    /** Moodboards -> Trends -> Golden Summer -> its shades -> the first shade's page. */
    fun openShadeDetail(moodboards: Activity): ShadeDetailActivity {
        moodboards.findViewById<RecyclerView>(R.id.rvCategory).row("Trends").performClick()
        host.run(2)
        top<CategoryMooadboardDetailActivity>().findViewById<RecyclerView>(R.id.rvCorpo).row("Golden Summer").performClick()
        host.run(2)
        top<MoodboardActivity>().findViewById<View>(R.id.btnShades).performClick()
        host.run(2)
        top<Activity>().findViewById<RecyclerView>(R.id.rvSelection).rows().first().performClick()
        host.run(3)
        return top()
    }

    /** Types [text] into the open name dialog (if any) and presses [button]. */
    fun answer(button: Int, text: String? = null) {
        // Throws if no dialog was shown or the latest one is not an AlertDialog. When text is
        // given, the !! also throws if the dialog holds no EditText.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        text?.let { editText(dialog.window!!.decorView)!!.setText(it) }
        dialog.getButton(button).performClick()
        host.run(2)
    }

    fun texts(view: View): List<String> = host.texts(view)

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /** Lays the list out and returns its rows on screen. */
    fun RecyclerView.rows(): List<View> {
        // Measuring at exactly 1080 wide and at most 4000 tall, then laying out at the measured
        // height, makes the list attach rows without a real window. Only attached children come
        // back: with rows 200 px tall, at most 20 are returned.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return (0 until childCount).map { getChildAt(it) }
    }

    /**
     * in on the text list compares whole strings, so row("France", "FR") needs both as separate
     * texts in one row; no match throws NoSuchElementException.
     */
    fun RecyclerView.row(vararg words: String): View = rows().first { row -> words.all { it in texts(row) } }

    fun RecyclerView.titles(): List<String> = rows().map { texts(it).first() }

    /**
     * Searches depth-first in child order and returns the first EditText met, or null.
     */
    private fun editText(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }
}
