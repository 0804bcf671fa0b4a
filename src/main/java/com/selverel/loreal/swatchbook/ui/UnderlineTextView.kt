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
        // Adds underline to the existing paint flags.
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
