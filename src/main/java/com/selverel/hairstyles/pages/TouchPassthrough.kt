/*
 * Declines every touch, so its view handles touches through normal onTouchEvent.
 */
package com.selverel.hairstyles.pages

import android.view.MotionEvent
import android.view.View

internal object TouchPassthrough : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return false
    }
}
