package com.selverel.loreal.swatchbook.ui.metaldetox

import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// The gap between the salon suggestion pages of MetalDetoxResultActivity's pager.
// Each page gets half the margin on both sides, so a page's centre (where the snap helper centres it) is unmoved;
// the first and last pages get none on their outer side, so the list padding centres them at rest.
class CollectionItemDecoration(
    private val margin: Int,
    context: Context,
    displayMetrics: DisplayMetrics
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = if (position == 0) 0 else margin / 2
        outRect.right = if (position == last) 0 else margin / 2
    }
}
