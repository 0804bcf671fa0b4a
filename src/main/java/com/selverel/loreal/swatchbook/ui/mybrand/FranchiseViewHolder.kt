/*
 * Draws a franchise as a colored circle with a transparent icon; the icon and the color both come
 * from extension functions on the item. The BrandDB overload grays out unselected items, and the
 * ShadeBuy overload always uses the franchise color.
 */
package com.selverel.loreal.swatchbook.ui.mybrand

import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.data.local.ShadeBuy
import com.selverel.loreal.swatchbook.databinding.ItemFranchiseCircleBinding
import com.selverel.loreal.swatchbook.util.getFranchiseColor
import com.selverel.loreal.swatchbook.util.getFranchiseTransparentIconID

class FranchiseViewHolder(val binding: ItemFranchiseCircleBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(brand: BrandDB, isSelected: Boolean) {

        // Assumes the item view's context is an Activity; this gray is used whenever isSelected is
        // false.
        val default = ContextCompat.getColor(itemView.context as Activity, R.color.timberwolf_gray)
        val imageID = brand.getFranchiseTransparentIconID()
        // Unselected franchises are drawn in the default gray
        val color = if (isSelected) brand.getFranchiseColor() else default

        binding.wrapper.setCircleColor(color)
        binding.franchiseImage.setImageResource(imageID)
    }

    /**
     * Has no selection state, so the circle always takes the franchise's own color.
     */
    fun bind(brand: ShadeBuy) {

        val color = brand.getFranchiseColor()
        val imageID = brand.getFranchiseTransparentIconID()

        binding.wrapper.setCircleColor(color)
        binding.franchiseImage.setImageResource(imageID)
    }
}
