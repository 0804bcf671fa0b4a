/*
 * Text view drawn over a solid rounded-rectangle background whose color comes from a custom
 * attribute. The constructor reads that color and a corners flag and sets the font, and onMeasure
 * rebuilds the drawable after every measurement so the radius follows the measured height.
 */
package com.selverel.loreal.swatchbook.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.selverel.loreal.swatchbook.R

class RoundedTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
    var backColorId: ColorStateList? = null
    var corners = false

    init {
        // Custom attributes: index 0 is the background color, index 1 the corners flag
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.RoundedTextView, 0, 0)

        try {
            backColorId = typedArray.getColorStateList(0)
            corners = typedArray.getBoolean(1, false)
        } finally {
            typedArray.recycle()
        }

        typeface = ResourcesCompat.getFont(context, R.font.century_gothic)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.setColor(backColorId)

        // With corners set, a fixed dimension radius is used; otherwise the radius is half the
        // height, so a 40 px tall view gets 20 and its short ends become semicircles.
        if (corners) {
            shape.cornerRadius = resources.getDimensionPixelSize(R.dimen.family_color_item_corner_size).toFloat()
        } else {
            shape.cornerRadius = measuredHeight / 2f
        }
        background = shape
    }
}
