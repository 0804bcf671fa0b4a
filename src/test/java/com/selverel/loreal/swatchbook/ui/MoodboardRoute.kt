package com.selverel.loreal.swatchbook.ui

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.AppHost
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.ui.component.form.FormTextInputLayout
import com.selverel.loreal.swatchbook.ui.moodboards.MoodboardsActivity
import org.robolectric.shadows.ShadowDialog

/** The way a person reaches the moodboards screen from the launcher: country, user type, and for fr/fr the sign-in carousel. */
class MoodboardRoute(val host: AppHost) {

    inline fun <reified T : Activity> top(): T = host.screens.last { !it.activity.isFinishing }.activity as T

    fun landOnMoodboards(country: String, locale: String, login: Boolean = false): MoodboardsActivity {
        host.launch(6)
        val countries = top<Activity>()
        countries.findViewById<RecyclerView>(R.id.rvCountry).row(country, locale).performClick()
        host.run(1)
        countries.findViewById<View>(R.id.cbCgu).performClick()
        host.run(1)
        countries.findViewById<View>(R.id.btnValidate).performClick()
        host.run(5)
        top<Activity>().findViewById<View>(R.id.btnB2B).performClick()
        host.run(2)
        if (country == "France" && locale == "FR") {
            val interstitial = top<Activity>()
            interstitial.findViewById<View>(if (login) R.id.loginButton else R.id.skipButton).performClick()
            host.run(2)
            if (login) {
                val form = top<Activity>()
                form.findViewById<FormTextInputLayout>(R.id.mailEditText).setEditTextValue("demo@example.com")
                form.findViewById<FormTextInputLayout>(R.id.passwordEditText).setEditTextValue("Password1!")
                form.findViewById<View>(R.id.loginButton).performClick()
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
        host.run(15)
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.dismiss()
    }

    /** Types [text] into the open name dialog (if any) and presses [button]. */
    fun answer(button: Int, text: String? = null) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        text?.let { editText(dialog.window!!.decorView)!!.setText(it) }
        dialog.getButton(button).performClick()
        host.run(2)
    }

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /** Lays the list out and returns its rows on screen. */
    fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return (0 until childCount).map { getChildAt(it) }
    }

    fun RecyclerView.row(vararg words: String): View = rows().first { row -> words.all { it in texts(row) } }

    fun RecyclerView.titles(): List<String> = rows().map { texts(it).first() }

    private fun editText(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }
}
