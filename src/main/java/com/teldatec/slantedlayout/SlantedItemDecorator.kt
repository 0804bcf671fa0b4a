package com.teldatec.slantedlayout

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.roundToInt

/**
 * Add a spacing decoration to a horizontal or vertical [RecyclerView] that matches
 * the slant size. Every item but the first one is offset by [margin] minus [slantSize].
 * @param orientation [RecyclerView.VERTICAL] or [RecyclerView.HORIZONTAL], [RecyclerView.LayoutManager] orientation
 * @param slantSize The size of the items' slant.
 * @param margin The space to keep between two items.

 * @return [RecyclerView.ItemDecoration] the decoration added
 */
fun RecyclerView.addSlantItemDecoration(orientation: Int, slantSize: Float, margin: Float): RecyclerView.ItemDecoration {
    return object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)

            // The first item gets no offset, so the list starts at the edge.
            if (position != 0) {
                // For example, margin 8f and slantSize 20f give -12, so each item overlaps the
                // previous one by 12 px and their slants fit together.
                val linePadding = (margin - slantSize).roundToInt()

                // Any other orientation value leaves the offset at zero.
                when(orientation) {
                    LinearLayoutManager.HORIZONTAL -> {
                        outRect.left = linePadding
                    }
                    LinearLayoutManager.VERTICAL -> {
                        outRect.top = linePadding
                    }
                }
            }
        }

    }.also(this::addItemDecoration)
}
