/*
 * Reads and writes one boolean in its own private preferences file: it is false until the accept
 * button of displayDownloadConfirm sets it to true. Nothing here sets it back to false.
 */
package com.selverel.loreal.swatchbook.util

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.selverel.loreal.swatchbook.databinding.AlertSelverelBinding

/**
 * The try-on's consent to the use of the user's pictures, asked once and kept in preferences.
 */
class SelverelUtils {

    fun isSelverelUsePictureAccepted(context: Context): Boolean {
        return context.getSharedPreferences(PREFERENCES_SELVEREL, Context.MODE_PRIVATE)
            .getBoolean(PREFERENCES_USE_PICTURE_ACCEPTED, false)
    }

    /**
     * Accepting stores the consent, then calls onAccept; the privacy link closes the dialog and
     * calls onPrivacyLinkClick.
     */
    fun displayDownloadConfirm(activity: Activity, onAccept: () -> Unit, onPrivacyLinkClick: () -> Unit) {
        val binding = AlertSelverelBinding.inflate(LayoutInflater.from(activity))
        binding.alertPrivacyLink.text = TranslationUtils.getStringForKey(activity, "settings.privacypolicy")
        // The dialog is kept in a variable so that the privacy link, wired after show(), can
        // dismiss it.
        val dialog = AlertDialog.Builder(activity)
            .setMessage(TranslationUtils.getStringForKey(activity, "alert.selverel.text"))
            .setView(binding.root)
            .setPositiveButton(TranslationUtils.getStringForKey(activity, "alert.selverel.accept")) { _, _ ->
                activity.getSharedPreferences(PREFERENCES_SELVEREL, Context.MODE_PRIVATE).edit()
                    .putBoolean(PREFERENCES_USE_PICTURE_ACCEPTED, true).apply()
                // Runs after the flag is stored, so code in onAccept already reads true from
                // isSelverelUsePictureAccepted.
                onAccept()
            }
            .setNegativeButton(TranslationUtils.getStringForKey(activity, "basket.delete.confirmation.cancel"), null)
            .show()
        binding.alertPrivacyLink.setOnClickListener {
            dialog.dismiss()
            onPrivacyLinkClick()
        }
    }

    /**
     * The keys live in the companion object, so every instance reads and writes the same file and
     * key.
     */
    companion object {
        private const val PREFERENCES_SELVEREL = "selverel.properties"
        private const val PREFERENCES_USE_PICTURE_ACCEPTED = "use_picture_accepted"
    }
}
