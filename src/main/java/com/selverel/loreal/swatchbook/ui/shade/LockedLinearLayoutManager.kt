/*
 * A LinearLayoutManager whose horizontal scrolling is turned off when it is built with isLocked
 * true.
 */
package com.selverel.loreal.swatchbook.ui.shade

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class LockedLinearLayoutManager(
    private val activity: ShadeDetailActivity,
    private val isLocked: Boolean,
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean
) :
    LinearLayoutManager(context, orientation, reverseLayout) {
    override fun canScrollHorizontally(): Boolean {
        // The flag is a val, so it holds for the manager's whole life.
        return !isLocked
    }
}
