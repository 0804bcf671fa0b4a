package com.selverel.loreal.swatchbook.ui.moodboards.movetools

import androidx.recyclerview.widget.RecyclerView

/**
 * Told when a row asks to start being dragged.
 */
interface OnStartDragListener {

    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
