/*
 * Builds one ItemViewerFragment per board item on demand, with the page count following the list
 * size.
 */
package com.selverel.loreal.swatchbook.ui.moodboard.itemviewer

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.selverel.loreal.swatchbook.domain.BoardItem

class ItemViewerSlidePagerAdapter(
    fm: FragmentManager,
    var context: Context,
    var items: List<BoardItem>)
    : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return ItemViewerFragment.newInstance(items[position])
    }

    override fun getCount(): Int = items.size

    /**
     * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a new items
     * list shows.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
