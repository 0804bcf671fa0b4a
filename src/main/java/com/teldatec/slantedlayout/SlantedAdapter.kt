package com.teldatec.slantedlayout

import androidx.recyclerview.widget.RecyclerView

/**
 * Make it easier to create slanted RecyclerViews by providing this util.
 * While binding ViewHolders, this adapter will automatically set the SlantIgnoreFlags
 * so the top and left slants of the first element and the bottom and right slants
 * of the last element will be ignored
 */
@Suppress("unused")
abstract class SlantedAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {
    /**
     * Item views must be SlantedLayout, or the cast throws. With a single item, position 0 matches
     * first, so only its top and left slants are ignored.
     */
    fun ignoreFirstAndLastSlant(holder: T, position: Int) {
        (holder.itemView as SlantedLayout?)?.apply {
            when (position) {
                0 -> {
                    slantIgnoreFlag = TOP or LEFT
                }
                itemCount - 1 -> {
                    slantIgnoreFlag = BOTTOM or RIGHT
                }
                else -> {
                    // This clears flags a recycled holder kept from a first or last position.
                    slantIgnoreFlag = NONE
                }
            }
        }
    }

    override fun onBindViewHolder(holder: T, position: Int) {
        ignoreFirstAndLastSlant(holder, position)
    }
}
