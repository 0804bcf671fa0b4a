package com.selverel.hairstyles.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Vertical line of the before/after compare, dragged across the picture. Left of it the picture is
 * shown before colouring; the listener hears that share of the width, 0 to 1.
 */
class BeforeAfterDivider(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var beforeVisibleAmount = 0.5f
    private var listener: DividerListener? = null

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setDividerWidth(width: Int) {
        paint.strokeWidth = width.toFloat()
        invalidate()
    }

    fun setDividerListener(listener: DividerListener) {
        this.listener = listener
    }

    fun setBeforeVisibleAmount(amount: Float) {
        beforeVisibleAmount = amount.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val x = beforeVisibleAmount * width
        canvas.drawLine(x, 0f, x, height.toFloat(), paint)
    }

    // The line follows the finger from the first touch on.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && width > 0) {
            setBeforeVisibleAmount(event.x / width)
            listener?.onBeforeAfterSlide(beforeVisibleAmount)
        }
        return true
    }

    interface DividerListener {
        fun onBeforeAfterSlide(beforeVisibleAmount: Float)
    }
}
