package com.selverel.loreal.swatchbook.ui.shades

import android.view.View

/**
 * Click listener singleton whose onClick does nothing, so clicks are ignored.
 */
internal object UnlockButtonClickListener : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
