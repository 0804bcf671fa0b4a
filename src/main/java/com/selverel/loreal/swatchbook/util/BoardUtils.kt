/*
 * Builds moodboard dialogs whose texts come from TranslationUtils keys. Both name dialogs go
 * through displayNamePopup and differ only in title and prefilled name. The confirmation is a
 * short Snackbar, not a dialog.
 */
package com.selverel.loreal.swatchbook.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar

/**
 * Dialogs of the moodboard screens: name a new board, rename one, and confirm a save.
 */
object BoardUtils {

    fun displayAddPopup(activity: Activity, onValidate: (String) -> Unit) {
        // Starts with an empty field for a new name.
        displayNamePopup(activity, TranslationUtils.getStringForKey(activity, "moodboard.savein.new"), "", onValidate)
    }

    fun displayRenamePopup(context: Context, currentName: String, onValidate: (String) -> Unit) {
        displayNamePopup(context, TranslationUtils.getStringForKey(context, "moodboard.detail.rename"), currentName, onValidate)
    }

    /**
     * Shows the "saved" message at the bottom of the given view.
     */
    fun displayConfirm(activity: Activity, anchor: View) {
        Snackbar.make(anchor, TranslationUtils.getStringForKey(activity, "moodboard.savein.confirm"), Snackbar.LENGTH_SHORT).show()
    }

    private fun displayNamePopup(context: Context, title: String, name: String, onValidate: (String) -> Unit) {
        val input = EditText(context).apply {
            setSingleLine()
            setText(name)
            // Puts the cursor after the prefilled name, e.g. "Summer" places it at 6.
            setSelection(name.length)
        }
        // onValidate gets the trimmed text, which may be empty; the cancel button only closes the
        // dialog and never calls onValidate.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setView(input)
            .setPositiveButton(TranslationUtils.getStringForKey(context, "profile.page.confirm")) { _, _ ->
                onValidate(input.text.toString().trim())
            }
            .setNegativeButton(TranslationUtils.getStringForKey(context, "moodboard.delete.confirmation.cancel"), null)
            .show()
    }
}
