/*
 * A link movement method that ignores presses and releases on text up to where a given label
 * begins, so links are handled only after that point. Each such touch is mapped to a character
 * offset in the text layout and checked against the label's first position.
 */
package com.selverel.loreal.swatchbook.ui

import android.text.Layout
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

class MovementMethod(label: String) : LinkMovementMethod() {
    var limitString: String? = label
    override fun onTouchEvent(
        widget: TextView,
        buffer: Spannable,
        event: MotionEvent
    ): Boolean {
        val action: Int = event.action
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            var x: Int = event.x.toInt()
            var y: Int = event.y.toInt()
            // Moves the touch point into layout coordinates by removing the padding and adding the
            // scroll offset.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout: Layout = widget.layout
            val line: Int = layout.getLineForVertical(y)
            val off: Int = layout.getOffsetForHorizontal(line, x.toFloat())
            // If limitString does not occur in the text, indexOf returns −1, so the label check
            // blocks nothing. If the label starts at index 5, a touch landing on offset 5 is
            // swallowed, while one on offset 6 reaches link handling.
            val len: Int = widget.text
                    .indexOf(
                        limitString!!,
                        0,
                        false
                    )
            // Touches up to limitString or past the end are consumed without handling links
            if (off >= widget.text.length || off <= len) return true
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
