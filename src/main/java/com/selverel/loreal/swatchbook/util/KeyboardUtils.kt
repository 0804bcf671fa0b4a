/*
 * Focuses a view and asks the input method to show its soft keyboard.
 */
package com.selverel.loreal.swatchbook.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    /**
     * Focuses the view and shows the soft keyboard for it.
     */
    fun openKeyboard(view: View, activity: Activity) {
        view.requestFocus()
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT marks this as an implicit request, which the system may decline.
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
