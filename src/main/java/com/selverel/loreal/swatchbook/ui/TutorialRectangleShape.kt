package com.selverel.loreal.swatchbook.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import com.takusemba.spotlight.shape.Shape

/**
 * Rectangular tutorial highlight the size of the target view, centred on the target's point; it
 * grows from the centre while the spotlight opens (value 0 to 1).
 */
class TutorialRectangleShape(private val shapeHeight: Int, private val shapeWidth: Int) : Shape {

    override fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint) {
        val halfWidth = shapeWidth / 2f * value
        val halfHeight = shapeHeight / 2f * value
        canvas.drawRect(point.x - halfWidth, point.y - halfHeight, point.x + halfWidth, point.y + halfHeight, paint)
    }

    override fun getHeight(): Int = shapeHeight

    override fun getWidth(): Int = shapeWidth
}
