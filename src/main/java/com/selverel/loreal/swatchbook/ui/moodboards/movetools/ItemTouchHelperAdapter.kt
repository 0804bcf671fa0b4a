package com.selverel.loreal.swatchbook.ui.moodboards.movetools

/**
 * An adapter whose rows can be moved by drag through [SimpleItemTouchHelperCallback].
 */
interface ItemTouchHelperAdapter {

    /**
     * Called when a dragged row passes over another one; returns true when the move was applied.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    /**
     * Called when a row is swiped away.
     */
    fun onItemDismiss(position: Int)
}
