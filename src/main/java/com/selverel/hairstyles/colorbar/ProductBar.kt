/*
 * Shows one horizontally scrolling row of shade items with a fixed selector rectangle at the
 * start, centre or end, chosen by the selectorPosition styled attribute. Each time scrolling goes
 * idle, snapToSelectedItem finds the item nearest the selector, scrolls it into line and reports
 * the HairColorItem held in that view's tag to the listener. A tap only scrolls, so the pick is
 * reported when that scroll stops. The layout manager and the selector share the alignment and the
 * selector width dimension, so a snapped item lands inside the rectangle. setColors replaces the
 * items and then scrolls back to position 0 on a posted task.
 */
package com.selverel.hairstyles.colorbar

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.selverel.hairstyles.colorbar.Alignment.CENTER
import com.selverel.hairstyles.colorbar.Alignment.END
import com.selverel.hairstyles.colorbar.Alignment.START
import com.selverel.hairstyles.common.R
import com.selverel.hairstyles.common.bindings.ProductBarBinding
import com.selverel.hairstyles.model.HairColorItem
import kotlin.math.abs

class ProductBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), ProductAdapter.ProductClickListener {

    private val recyclerView: RecyclerView
    private val layoutManager: BottomScrollerLayoutManager
    private val adapter: ProductAdapter
    private val selectedRect: ImageView
    private val selectorPosition: Alignment

    private var delegate: SelectionListener? = null

    init {

        val binding = ProductBarBinding.inflate(LayoutInflater.from(context), this)

        // Attribute value 1 maps to CENTER and 2 to END; 0, a missing attribute or any other value
        // gives START. The TypedArray is recycled in finally even if reading throws.
        selectorPosition = context.theme.obtainStyledAttributes(attrs, R.styleable.ProductBar, 0, 0).run {

            try {

                when (getInteger(R.styleable.ProductBar_selectorPosition, 0)) {
                    1 -> CENTER
                    2 -> END
                    else -> START
                }
            } finally {
                recycle()
            }
        }

        recyclerView = binding.bottomScrollerRecyclerView
        layoutManager = BottomScrollerLayoutManager(context, selectorPosition, recyclerView)
        recyclerView.layoutManager = layoutManager

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                // Only the idle state acts. The snap itself starts a smooth scroll, and when that
                // scroll ends the next idle pass finds the item aligned and can report it again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("ProductBar", "Scroll has ended, let's select the item")
                    snapToSelectedItem()
                    showSelectedRect()
                }
            }
        })

        adapter = ProductAdapter()
        adapter.setDelegate(this)
        recyclerView.adapter = adapter

        selectedRect = binding.selectedProductRect

        val selectedRectWidth = context.resources.getDimensionPixelSize(R.dimen.shade_selector_width)
        val selectedRectHeight = context.resources.getDimensionPixelSize(R.dimen.shade_selector_height)

        // The selector and the RecyclerView share one gravity; the RecyclerView fills the bar
        // anyway, while the selector is sized from the selector width and height dimensions and
        // pinned at start, centre or end.
        val rectGravity = when (selectorPosition) {
            START -> Gravity.START
            CENTER -> Gravity.CENTER
            END -> Gravity.END
        }

        selectedRect.layoutParams = FrameLayout.LayoutParams(
                selectedRectWidth,
                selectedRectHeight).apply {

            gravity = rectGravity
        }

        recyclerView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT).apply {

            gravity = rectGravity
        }
    }

    /**
     * A later call replaces the earlier listener; with none set, picks are only logged.
     */
    fun setDelegate(delegate: SelectionListener) {
        Log.d("ProductBar", "setDelegate in productBar: $delegate")
        this.delegate = delegate
    }

    fun setColors(colors: List<HairColorItem>) {
        setProducts(colors)
    }

    private fun setProducts(products: List<HairColorItem>) {

        adapter.setProducts(products)

        // Posted so the scroll runs after the adapter change; when that scroll goes idle, the item
        // under the selector is snapped and reported.
        recyclerView.post(object : Runnable {
            override fun run() {
                recyclerView.smoothScrollToPosition(0)
            }
        })
    }

    fun snapToSelectedItem() {

        val leftMostVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val rightMostVisiblePosition = layoutManager.findLastVisibleItemPosition()

        // The candidate is the first visible position for START, the middle of the visible range
        // for CENTER (e.g. positions 3 to 8 give 5) and the last visible position for END.
        val positionToCheck = when (selectorPosition) {

            START -> leftMostVisiblePosition
            CENTER -> (leftMostVisiblePosition + rightMostVisiblePosition) / 2
            END -> rightMostVisiblePosition
        }

        val itemToCheck = layoutManager.findViewByPosition(positionToCheck)

        // When there is no view at the candidate position, for example an empty list where both
        // finders return NO_POSITION so even CENTER computes -1, the selector is hidden instead.
        if (itemToCheck != null) {

            // Target left edge in RecyclerView coordinates. START centres the item in a
            // selector-wide slot at the left, e.g. selector 60 and item 40 give 10. CENTER centres
            // it in the view, e.g. width 400 gives 180. END mirrors START from the right edge,
            // e.g. 400 - 10 - 40 = 350.
            val itemLeftDistance = when (selectorPosition) {

                START -> (context.resources.getDimensionPixelSize(R.dimen.shade_selector_width) - itemToCheck.width) / 2 // little hack to subtract padding
                CENTER -> (recyclerView.width / 2) - itemToCheck.width / 2
                else -> (recyclerView.width - (context.resources.getDimensionPixelSize(R.dimen.shade_selector_width) - itemToCheck.width) / 2) - itemToCheck.width
            }

            // A positive delta means the item sits right of its target, so scrolling by it moves
            // the content left into place.
            val itemLeftDelta = itemToCheck.left - itemLeftDistance

            // If the neighbouring item (the previous one for END, else the next one) has no view,
            // MAX_VALUE makes the current item always win the comparison.
            val nextView = layoutManager.findViewByPosition(if (selectorPosition == END) positionToCheck - 1 else positionToCheck + 1)
            val nextItemToCheck = nextView?.run {
                left - itemLeftDistance
            } ?: Int.MAX_VALUE

            // The comparison is strict, so an equal distance goes to the neighbour.
            val snapsToCurrent = abs(itemLeftDelta) < abs(nextItemToCheck)
            if (snapsToCurrent) recyclerView.smoothScrollBy(itemLeftDelta, 0)
            else recyclerView.smoothScrollBy(nextItemToCheck, 0)

            // The neighbour can only win when it has a view.
            val snappedView = if (snapsToCurrent) itemToCheck else nextView!!

            (snappedView.tag as HairColorItem).run {

                // The item is reported as soon as the snap scroll starts, not when it ends; each
                // item view's tag must hold a HairColorItem for the cast to succeed.
                onProductSelected(this)
            }

            showSelectedRect()

        } else hideSelectedRect()
    }

    /**
     * Uses the same target-left formula as snapToSelectedItem, so the tapped view scrolls straight
     * under the selector; the selector is shown before the scroll ends.
     */
    override fun onItemClick(v: View) {

        val itemLeftDistance = when (selectorPosition) {

            START -> (context.resources.getDimensionPixelSize(R.dimen.shade_selector_width) - v.width) / 2 // little hack to subtract padding
            CENTER -> (recyclerView.width / 2) - v.width / 2
            else -> (recyclerView.width - (context.resources.getDimensionPixelSize(R.dimen.shade_selector_width) - v.width) / 2) - v.width
        }

        val itemLeftDelta = v.left - itemLeftDistance
        recyclerView.smoothScrollBy(itemLeftDelta, 0)

        // the product gets selected by snapToSelectedItem once the scroll becomes idle
        showSelectedRect()
    }

    fun onProductSelected(product: HairColorItem) {
        // The log calls single() on the look list, which throws unless the item has exactly one
        // look; the item is then forwarded to the listener, if one is set.
        Log.d("ProductBar", "onProductSelected: ${product.name}, blend effect is ${product.coloringLookList.single().blendEffect}")
        delegate?.onProductSelected(product)
    }

    private fun hideSelectedRect() {
        selectedRect.visibility = GONE
    }

    private fun showSelectedRect() {
        selectedRect.visibility = VISIBLE
    }

    interface SelectionListener {
        fun onProductSelected(product: HairColorItem)
    }
}
