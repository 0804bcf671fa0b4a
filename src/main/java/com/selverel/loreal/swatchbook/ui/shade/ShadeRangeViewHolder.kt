/*
 * Binds one franchise tile in the range grid of the shade detail screen. The height comes from the
 * parent height split by the span resource. A franchise with a transparent icon shows that icon
 * over a rounded background tinted in its color. Otherwise its name is shown as text in that
 * color.
 */
package com.selverel.loreal.swatchbook.ui.shade

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.databinding.ItemShadeRangeBinding
import com.selverel.loreal.swatchbook.util.getFranchiseColor
import com.selverel.loreal.swatchbook.util.getFranchiseName
import com.selverel.loreal.swatchbook.util.getFranchiseTransparentIconID

class ShadeRangeViewHolder(val binding:ItemShadeRangeBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(brand:BrandDB, parentHeight:Int) {
        val ctxt = itemView.context

        itemView.clipToOutline =  true
        // Integer division: a 700 px parent with span 3 gives 233 px tiles.
        val columnCount = ctxt.resources.getInteger(R.integer.detail_shade_range_span)
        itemView.layoutParams.height = (parentHeight/columnCount)

        val resID = brand.getFranchiseTransparentIconID()
        val colorID = brand.getFranchiseColor()

        // A resource id of 0 means the franchise has no icon, so the name text is used.
        if(resID == 0) {
            binding.franchiseName.text = brand.getFranchiseName()
            binding.franchiseName.setTextColor(colorID)
            binding.franchiseName.visibility = View.VISIBLE
            binding.franchiseImage.visibility = View.INVISIBLE
        } else {
            binding.franchiseImage.setImageResource(resID)
            binding.franchiseImage.visibility = View.VISIBLE
            binding.franchiseName.visibility = View.INVISIBLE
            val drawable = ContextCompat.getDrawable(ctxt,R.drawable.back_rounded_white)
            // SRC_IN keeps the rounded shape and replaces its color with the franchise color.
            drawable?.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(colorID,BlendModeCompat.SRC_IN))
            binding.backLayout.background = drawable
        }
    }
}
