package com.selverel.loreal.swatchbook.ui.metaldetox

/**
 * Receives the adapter position of the item that just became snapped.
 */
interface OnSnapPositionChangeListener {
    /**
     * Called when RecyclerView's snap position changes.
     * @param position The position of the snapped view.
     */
    public fun onSnapPositionChange(position: Int)

}
