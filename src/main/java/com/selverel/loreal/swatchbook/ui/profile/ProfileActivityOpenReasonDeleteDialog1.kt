/*
 * Fills the deletion-reason dialog with translated texts and handles picking a reason before the
 * confirmation step. Next with no radio button checked shows the error text. Next with a reason
 * checked sends the reason's translation key as a tag event, opens the confirmation dialog through
 * the activity, and then dismisses this dialog. Checking any radio button hides the error text
 * again, and Cancel just dismisses.
 */
package com.selverel.loreal.swatchbook.ui.profile

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.ui.component.form.FormRadioButton
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent

internal class ProfileActivityOpenReasonDeleteDialog1(
    private val activity: ProfileActivity
) : (
    AlertDialog, View
) -> Unit {
    override fun invoke(
        dialog: AlertDialog,
        dialogView: View,
    ) {
        val reasonRadioGroup = dialogView.findViewById<RadioGroup>(R.id.deleteReasonGroup)
        val errorTV = dialogView.findViewById<TextView>(R.id.deleteErrorTV)
        val nextButton = dialogView.findViewById<Button>(R.id.nextButton)
        val cancelButton = dialogView.findViewById<Button>(R.id.cancelButton)

        dialogView.findViewById<TextView>(R.id.deleteReasonTV).apply {
            text = TranslationUtils.getStringForKey(activity, "profile.page.delete.why")
        }

        dialogView.findViewById<FormRadioButton>(R.id.deleteReason1Radio).apply {
            text = TranslationUtils.getStringForKey(activity, "profile.page.delete.reason1")
        }

        dialogView.findViewById<FormRadioButton>(R.id.deleteReason2Radio).apply {
            text = TranslationUtils.getStringForKey(activity, "profile.page.delete.reason2")
        }

        dialogView.findViewById<FormRadioButton>(R.id.deleteReason3Radio).apply {
            text = TranslationUtils.getStringForKey(activity, "profile.page.delete.reason3")
        }

        dialogView.findViewById<FormRadioButton>(R.id.deleteOtherRadio).apply {
            text = TranslationUtils.getStringForKey(activity, "profile.page.delete.other")
        }

        // Only the error text is set here, not its visibility. The Next listener shows it, and a
        // change of checked button hides it.
        errorTV.apply {
            text = TranslationUtils.getStringForKey(activity, "profile.page.delete.error")
        }


        nextButton.apply {
            text = TranslationUtils.getStringForKey(activity, "profile.page.next")
        }

        cancelButton.apply {
            text = TranslationUtils.getStringForKey(activity, "profile.page.cancel")
        }

        // listeners
        reasonRadioGroup.setOnCheckedChangeListener { _, _ -> errorTV.visibility = View.GONE }
        cancelButton.setOnClickListener {
            dialog.dismiss()
        }
        nextButton.setOnClickListener {
            // The phone flag is read from resources on each click, not once when the dialog is set
            // up.
            val isPhone = activity.resources.getBoolean(R.bool.is_phone)
            val checkedId = reasonRadioGroup.checkedRadioButtonId
            // RadioGroup reports -1 when no button is checked, so the dialog stays open with the
            // error shown.
            if (checkedId == -1) {
                errorTV.visibility = View.VISIBLE
            } else {
                // The ID is mapped to the same key used for the button's label. Any ID other than
                // the first three reasons, including deleteOtherRadio, maps to the "other" key.
                val reason = when (checkedId) {
                    R.id.deleteReason1Radio -> "profile.page.delete.reason1"
                    R.id.deleteReason2Radio -> "profile.page.delete.reason2"
                    R.id.deleteReason3Radio -> "profile.page.delete.reason3"
                    else -> "profile.page.delete.other"
                }
                Log.d("ProfileActivity", "Reason selected is $reason")
                // The tag event gets the key rather than the translated text, so it does not vary
                // by language.
                TagManagerEvent.tagAccountDeletionReason(activity, reason)
                // The confirmation dialog is opened before this one is dismissed, on phones and on
                // other devices alike.
                activity.openConfirmDeleteDialog()
                // On phones the dismissal is posted on the dialog view with a 200 ms delay. On
                // other devices it happens at once.
                if (isPhone) {
                    dialogView.postDelayed({ dialog.dismiss() }, 200L)
                } else {
                    dialog.dismiss()
                }
            }
        }
    }
}
