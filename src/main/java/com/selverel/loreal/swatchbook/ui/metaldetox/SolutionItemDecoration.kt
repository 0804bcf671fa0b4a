/*
 * Adds bottom spacing, a medium margin in pixels, under every row but the last, so rows sit apart
 * without a gap trailing the list.
 */
package com.selverel.loreal.swatchbook.ui.metaldetox

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R

// The space between the home suggestions of MetalDetoxResultActivity's list
// (none below the last one).
class SolutionItemDecoration(recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

    /**
     * This is read once, from the list passed to the constructor, so later resource changes need a
     * new decoration.
     */
    private val spacing = recyclerView.resources.getDimensionPixelSize(R.dimen.medium_margin)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With 3 rows, positions 0 and 1 get spacing and 2 gets none.
        if (position < (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.bottom = spacing
        }
    }
}
