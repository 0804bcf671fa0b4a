package com.teldatec.slantedlayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Edges for [SlantedLayout.slantIgnoreFlag], combined with `or`. */
const val NONE = 0
const val LEFT = 1
const val TOP = 2
const val RIGHT = 4
const val BOTTOM = 8

/**
 * Layout whose background and children are clipped to a parallelogram: the two edges across its
 * list's direction slant by [slantedSize], rising to the right (top and bottom edges, or left and
 * right edges when its parent is a horizontal RecyclerView). The edges in [slantIgnoreFlag] stay
 * straight. addSlantItemDecoration overlaps the items so that their slants fit together.
 */
class SlantedLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /** The slant, 24dp in pixels. */
    val slantedSize: Float = 24 * resources.displayMetrics.density

    var slantIgnoreFlag: Int = NONE
        set(value) {
            field = value
            invalidate()
        }

    private val clip = Path()

    init {
        setWillNotDraw(false)
    }

    private fun slant(edge: Int): Float = if ((slantIgnoreFlag and edge) == 0) slantedSize else 0f

    override fun draw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val horizontal = ((parent as? RecyclerView)?.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        clip.reset()
        if (horizontal) {
            clip.moveTo(slant(LEFT), 0f)
            clip.lineTo(w, 0f)
            clip.lineTo(w - slant(RIGHT), h)
            clip.lineTo(0f, h)
        } else {
            clip.moveTo(0f, slant(TOP))
            clip.lineTo(w, 0f)
            clip.lineTo(w, h - slant(BOTTOM))
            clip.lineTo(0f, h)
        }
        clip.close()
        val saveCount = canvas.save()
        canvas.clipPath(clip)
        super.draw(canvas)
        canvas.restoreToCount(saveCount)
    }
}
