/*
 * Clips a ConstraintLayout and everything it draws to a rounded rectangle the size of the view.
 */
package com.selverel.loreal.swatchbook.ui

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import com.selverel.loreal.swatchbook.R

/**
 * ConstraintLayout whose background and children are clipped to rounded corners
 * (family_color_item_corner_size, as RoundedTextView).
 */
class RoundedConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // The radius is read once, at construction, while the outline uses the view's width and
        // height at the time it is requested.
        val radius = resources.getDimensionPixelSize(R.dimen.family_color_item_corner_size).toFloat()
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        // Without clipToOutline, the outline would only shape shadows; with it, drawing is cut to
        // the rounded rectangle.
        clipToOutline = true
    }
}
