/*
 * Provides the pager's pages. Saved pictures come first, then media items, and each page is a new
 * PictureFragment or MediaFragment built from one list entry.
 */
package com.selverel.loreal.swatchbook.ui.shade

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.selverel.loreal.swatchbook.data.local.PictureDB
import com.selverel.loreal.swatchbook.domain.OlapicMedia

class MediaSlidePagerAdapter(fragmentManager: FragmentManager,
                             var medias: List<OlapicMedia>,
                             var pictures: List<PictureDB>):
    FragmentStatePagerAdapter(fragmentManager)
{
    override fun getItem(position: Int): Fragment {
        // Positions below pictures.size show pictures, and later positions are shifted into
        // medias. For example, with 3 pictures, position 5 shows medias[2].
        if(position < pictures.size)
        {
            return PictureFragment.newInstance(pictures[position])
        }
        else
        {
            return MediaFragment.newInstance(medias[position - pictures.size])
        }
    }

    override fun getCount(): Int {
        return medias.size + pictures.size
    }
    
    /**
     * Returning POSITION_NONE makes the pager rebuild its pages on notifyDataSetChanged, so new
     * lists show up.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
