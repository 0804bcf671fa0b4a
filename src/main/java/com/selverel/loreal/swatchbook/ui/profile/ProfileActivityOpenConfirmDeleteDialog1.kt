/*
 * Fills the account-deletion confirmation dialog with translated texts and sets its button
 * listeners; the caller passes in an already-built AlertDialog and its inflated view. Cancel sends
 * a cancel tag event and dismisses the dialog. Confirm sends a confirm tag event, dismisses the
 * dialog, and then asks the activity's profile view model to delete the user with the session's
 * bearer token.
 */
package com.selverel.loreal.swatchbook.ui.profile

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.util.SessionManager
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent

internal class ProfileActivityOpenConfirmDeleteDialog1(
    private val activity: ProfileActivity
) : (
    AlertDialog, View
) -> Unit {
    override fun invoke(dialog: AlertDialog, dialogView: View) {
        val confirmDeleteButton = dialogView.findViewById<Button>(R.id.confirmButton)
        val cancelButton = dialogView.findViewById<Button>(R.id.cancelButton)

        dialogView.findViewById<TextView>(R.id.deleteWarningTV).apply {
            text = TranslationUtils.getStringForKey(activity, "profile.page.delete.warning")
        }

        dialogView.findViewById<TextView>(R.id.deleteConfirmTV).apply {
            text = TranslationUtils.getStringForKey(activity, "profile.page.delete.confirmation")
        }

        confirmDeleteButton.apply {
            text = TranslationUtils.getStringForKey(activity, "profile.page.confirm")
        }
        cancelButton.apply {
            text = TranslationUtils.getStringForKey(activity, "profile.page.cancel")
        }

        // set button listeners
        cancelButton.setOnClickListener {
            TagManagerEvent.tagAccountDeletionCancel(activity)
            dialog.dismiss()
        }

        // The dialog is dismissed before the delete request is made, so it closes whatever the
        // request's outcome.
        confirmDeleteButton.setOnClickListener {
            TagManagerEvent.tagAccountDeletionConfirm(activity)
            dialog.dismiss()

            // The token is read when the button is clicked, not when the dialog is built.
            val bearerToken = SessionManager.getBearerToken(activity)
            activity.profileViewModel.deleteUser(bearerToken)
        }
    }
}
