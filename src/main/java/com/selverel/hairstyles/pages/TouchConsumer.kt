/*
 * Reports every touch as handled, so its view acts on none of them.
 */
package com.selverel.hairstyles.pages

import android.view.MotionEvent
import android.view.View

internal object TouchConsumer : View.OnTouchListener{
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return true
    }
}
