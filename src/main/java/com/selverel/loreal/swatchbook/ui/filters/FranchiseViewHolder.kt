/*
 * Binds one franchise item by drawing the brand's transparent icon inside a circle. The circle
 * takes the brand's own color when the item is selected and a fixed gray when it is not.
 */
package com.selverel.loreal.swatchbook.ui.filters

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.databinding.ItemFranchiseCircleBinding
import com.selverel.loreal.swatchbook.util.getFranchiseColor
import com.selverel.loreal.swatchbook.util.getFranchiseTransparentIconID

class FranchiseViewHolder(val binding: ItemFranchiseCircleBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(brand: BrandDB, selected: Boolean) {
        val context = itemView.context
        val disabledColor = ContextCompat.getColor(context, R.color.timberwolf_gray)
        val transparentIconId = brand.getFranchiseTransparentIconID()
        // The icon stays the same in both states, so only the circle color shows whether the item
        // is selected.
        val color = if (selected) brand.getFranchiseColor() else disabledColor
        binding.wrapper.setCircleColor(color)
        binding.franchiseImage.setImageResource(transparentIconId)
    }
}
