/*
 * Lays out a horizontal RecyclerView row of shade items so that the first and last items can line
 * up with a selector slot at the start, centre or end. Padding on each side comes from the
 * RecyclerView's current width and two dimension resources, and leaves exactly one container-wide
 * gap between the paddings. END alignment also reverses the layout. Smooth scrolls reuse one
 * scroller, and that scroller takes its direction from this manager.
 */
package com.selverel.hairstyles.colorbar

import android.content.Context
import android.graphics.PointF
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.selverel.hairstyles.colorbar.Alignment.CENTER
import com.selverel.hairstyles.colorbar.Alignment.END
import com.selverel.hairstyles.colorbar.Alignment.START
import com.selverel.hairstyles.common.R

/**
 * END alignment passes reverseLayout = true, so position 0 sits at the right edge.
 */
class BottomScrollerLayoutManager(

        private val mContext: Context,
        private val position: Alignment,
        private val mRecyclerView: RecyclerView

) : LinearLayoutManager(mContext, HORIZONTAL, position == END) {

    /**
     * Width of one item slot; the left and right paddings together leave exactly this much room.
     */
    private val containerWidth: Int = mContext.resources.getDimensionPixelSize(
        R.dimen.shade_container_width
    )
    private val selectorWidth = mContext.resources.getDimensionPixelSize(
        R.dimen.shade_selector_width
    )
    /**
     * Half the extra width of the selector over a slot, e.g. selector 60 and container 40 give 10;
     * ProductBar uses the same offset at START and END when snapping.
     */
    private val edgePadding = (selectorWidth - containerWidth) / 2

    /**
     * One scroller is reused; each smoothScrollToPosition call resets its target before starting
     * it.
     */
    private val smoothScroller = object : LinearSmoothScroller(mContext) {

        override fun calculateTimeForScrolling(dx: Int): Int {
            return super.calculateTimeForScrolling(dx)
        }

        // Delegates to the manager, whose vector accounts for the reversed layout used for END.
        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@BottomScrollerLayoutManager.computeScrollVectorForPosition(targetPosition)
        }
    }

    init {
        Log.d("ProductBar", "Selector width: $selectorWidth, containerWidth: $containerWidth, paddingEdge: $edgePadding")
    }

    /**
     * Returns 0 until the RecyclerView has a width. Example with width 400, container 40 and edge
     * 10: CENTER gives 180, START gives 10 and END gives 350.
     */
    override fun getPaddingLeft(): Int {

        return if (mRecyclerView.width > 0) {
            when (position) {

                CENTER -> (mRecyclerView.width / 2) - (containerWidth / 2)
                START -> edgePadding
                END -> (mRecyclerView.width - edgePadding) - containerWidth
            }
        } else 0
    }

    /**
     * Whatever the left padding leaves, minus one slot: with the numbers above, CENTER gives 180,
     * START gives 350 and END gives 10, so an item can rest under the selector at either end.
     */
    override fun getPaddingRight(): Int {
        return if (mRecyclerView.width > 0) mRecyclerView.width - paddingLeft - containerWidth else 0
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {

        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
