package com.selverel.hairstyles.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Face placement guide over the camera picture: a white oval outline, 60% of the width and 4:3
 * tall, in the centre.
 */
class OvalView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val oval = RectF()

    override fun onDraw(canvas: Canvas) {
        val ovalWidth = width * 0.6f
        val ovalHeight = ovalWidth * 4 / 3
        oval.set((width - ovalWidth) / 2, (height - ovalHeight) / 2, (width + ovalWidth) / 2, (height + ovalHeight) / 2)
        canvas.drawOval(oval, paint)
    }
}
