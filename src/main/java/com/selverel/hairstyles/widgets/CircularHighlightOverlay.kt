/*
 * Draws one stroked circle centred in the view and sized from its shorter side, so the whole ring
 * stays inside the bounds.
 */
package com.selverel.hairstyles.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * White ring drawn over a round colour-group thumbnail to highlight it.
 */
class CircularHighlightOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 3 * resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        // Half of the stroke lies outside the path, so the full stroke width is taken off the
        // diameter: a 48 px view with a 6 px stroke gives radius 21.
        val radius = (min(width, height) - paint.strokeWidth) / 2
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }
}
