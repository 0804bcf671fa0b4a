/*
 * Shows one brand as a circular icon in a horizontal list. The circle takes the brand's own color
 * when selected and a fixed gray otherwise. The holder keeps no selection state, so the adapter
 * must pass it on every bind.
 */
package com.selverel.loreal.swatchbook.ui.home

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.databinding.ItemFranchiseCircleHorizontalBinding
import com.selverel.loreal.swatchbook.util.getFranchiseColor
import com.selverel.loreal.swatchbook.util.getFranchiseTransparentIconID

class FranchiseViewHolder(val binding: ItemFranchiseCircleHorizontalBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(brand: BrandDB, selected: Boolean) {

        val deselectedColor = ContextCompat.getColor(itemView.context, R.color.timberwolf_gray)
        val image =brand.getFranchiseTransparentIconID()
        val color = if (selected){
            brand.getFranchiseColor()
        } else {
            deselectedColor
        }
        // The tint is set on every bind, so a recycled holder never keeps the previous brand's
        // color.
        binding.wrapper.setCircleColor(color)
        binding.franchiseImage.setImageResource(image)
    }

}
