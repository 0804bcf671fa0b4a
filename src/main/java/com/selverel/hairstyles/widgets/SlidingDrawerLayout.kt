package com.selverel.hairstyles.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.math.max

/**
 * Panel holding the product bars. Dragged down by more than a third of its height it slides shut
 * and tells the listener, which clears the group selection; a shorter drag springs back. Gestures
 * that move more sideways than down stay with the bars.
 */
class SlidingDrawerLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var listener: DrawerCloseListener? = null
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    fun setOnSlidingDrawerCloseListener(listener: DrawerCloseListener) {
        this.listener = listener
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = event.rawY - downY
                if (dy > touchSlop && dy > abs(event.rawX - downX)) dragging = true
            }
        }
        return dragging
    }

    // Raw coordinates, since the panel itself moves under the finger.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> translationY = max(0f, event.rawY - downY)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val close = event.actionMasked == MotionEvent.ACTION_UP && translationY > height / 3f
                dragging = false
                if (close) {
                    translationY = 0f
                    listener?.clearProductBar()
                } else {
                    animate().translationY(0f)
                }
            }
        }
        return true
    }

    interface DrawerCloseListener {
        fun clearProductBar()
    }
}
