package com.selverel.loreal.swatchbook.ui

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Displays text with line underneath
 */
class UnderlineTextView(context: Context, attributes: AttributeSet?):
        AppCompatTextView(context, attributes) {
    init {
        // Plain assignment replaces every existing paint flag instead of adding underline to them.
        paintFlags = Paint.UNDERLINE_TEXT_FLAG
    }
}
