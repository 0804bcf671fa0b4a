/*
 * A click listener that only dismisses the AlertDialog it was given, whichever view was clicked.
 */
package com.selverel.loreal.swatchbook.ui.profile

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class ProfileActivityOpenFullscreenDialog1(
    private val dialog: AlertDialog,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
