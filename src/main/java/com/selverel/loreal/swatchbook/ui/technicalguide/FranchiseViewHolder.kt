/*
 * Draws one franchise tile of the technical guide grid. If the franchise has a transparent icon
 * id, it shows that icon over a rounded white background tinted with an accent colour; if not, it
 * shows the franchise name as text. The accent is the franchise colour for a selected tile and a
 * gray one otherwise, so selection only shows on icon tiles.
 */
package com.selverel.loreal.swatchbook.ui.technicalguide

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.databinding.ItemFranchiseTechnicalBinding
import com.selverel.loreal.swatchbook.util.getFranchiseColor
import com.selverel.loreal.swatchbook.util.getFranchiseName
import com.selverel.loreal.swatchbook.util.getFranchiseTransparentIconID

class FranchiseViewHolder(val binding: ItemFranchiseTechnicalBinding):
    RecyclerView.ViewHolder(binding.root)  {

    fun bind(brand: BrandDB, isSelected: Boolean) {
        val context = itemView.context
        val defaultColor = ContextCompat.getColor(context, R.color.timberwolf_gray)
        val franchiseTransparentIconID = brand.getFranchiseTransparentIconID()
        // Computed for both branches but only read in the icon branch below.
        val accentColor = if (isSelected)
            brand.getFranchiseColor() else defaultColor
        // No icon available: show the franchise name as text instead
        if(franchiseTransparentIconID == 0) {
            binding.franchiseName.text = brand.getFranchiseName()
            binding.franchiseName.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the hidden view's space in the layout, so switching
            // between text and icon does not change how the tile is measured.
            binding.franchiseImage.visibility = View.INVISIBLE
        }
        else {
            binding.franchiseImage.setImageResource(franchiseTransparentIconID)
            val draw: Drawable? =
                ContextCompat.getDrawable(context, R.drawable.back_rounded_white)
            // SRC_IN paints the accent colour over only the drawable's non-transparent pixels, so
            // the rounded shape keeps its outline and takes the colour. If the drawable lookup
            // returns null, ?. skips the tint and the background is set to null.
            draw?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                accentColor,
                BlendModeCompat.SRC_IN
            )
            binding.backLayout.background = draw
            binding.franchiseName.visibility = View.INVISIBLE
            binding.franchiseImage.visibility = View.VISIBLE
        }
    }
}
