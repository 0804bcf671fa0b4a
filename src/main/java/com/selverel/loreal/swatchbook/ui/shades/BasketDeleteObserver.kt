/*
 * Each change delivered to this observer sends a delete tag event and then shows a confirmation
 * dialog whose title and button labels come from translation keys. Only the positive button calls
 * the activity's view model to delete the basket, so the tag fires before the user has confirmed
 * anything.
 */
package com.selverel.loreal.swatchbook.ui.shades

import android.app.AlertDialog

import androidx.lifecycle.Observer

import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent

class BasketDeleteObserver(val activity: ShadeSelectorActivity) : Observer<Void?> {
    override fun onChanged(v: Void?) {
        TagManagerEvent.tagSwatchbookDelete(activity)
        val title = TranslationUtils.getStringForKey(activity, "basket.delete.confirmation.title")
        val agree = TranslationUtils.getStringForKey(activity, "basket.delete.confirmation.agreed")
        val cancel = TranslationUtils.getStringForKey(activity, "basket.delete.confirmation.cancel")
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(title)
        builder.setPositiveButton(agree) { di, i -> activity.viewModel.deleteBasket() }
        // Empty handler, because an AlertDialog button press already dismisses the dialog, so
        // cancel only closes it.
        builder.setNegativeButton(cancel) { di, i -> }
        val dialog = builder.create()
        dialog.show()
    }
}
