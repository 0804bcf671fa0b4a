/*
 * Turns touches on the basket RecyclerView into item taps and long presses reported by adapter
 * position to the activity's view model. Each intercepted event goes to a GestureDetector. A
 * single tap-up makes onInterceptTouchEvent search the children for the touch point, and a long
 * press runs the same search from the detector callback against the activity's rvbasket.
 * Interception never consumes events, so the list still scrolls normally.
 */
package com.selverel.loreal.swatchbook.ui.shades

import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class BasketTouchListener(val activity: ShadeSelectorActivity) :
    RecyclerView.OnItemTouchListener {
    val gestureDetector: GestureDetector

    init {
        gestureDetector =
            GestureDetector(activity.applicationContext, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    // Returning true here is what makes gestureDetector.onTouchEvent report true
                    // to onInterceptTouchEvent, because the other SimpleOnGestureListener defaults
                    // it can return through that call give false.
                    return true
                }

                override fun onLongPress(e: MotionEvent) {
                    if (e != null) {
                        val childCount = activity.binding.rvbasket.childCount
                        // getHitRect gives bounds in the parent's coordinates, which match the
                        // event's x and y, so a child containing the point is the touched item.
                        for (i in 0 until childCount) {
                            val hitRect = Rect()
                            val child = activity.binding.rvbasket.getChildAt(i)
                            child.getHitRect(hitRect)
                            if (hitRect.contains(e.x.toInt(), e.y.toInt())) {
                                activity.viewModel.onBasketLongClickItem(
                                    activity.binding.rvbasket.getChildAdapterPosition(
                                        child
                                    )
                                )
                            }
                        }
                    }
                }
            })

    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {

        if (gestureDetector.onTouchEvent(e)) {
            val childCount = rv.childCount
            for (i in 0 until childCount) {
                val hitRect = Rect()
                val child = rv.getChildAt(i)
                child.getHitRect(hitRect)
                if (hitRect.contains(e.x.toInt(), e.y.toInt())) {
                    activity.viewModel.onBasketClickItem(rv.getChildAdapterPosition(child))
                }
            }
        }
        // False leaves the gesture with the RecyclerView, so taps are only observed here and never
        // stolen from scrolling.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
