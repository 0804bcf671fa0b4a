/*
 * Shows shade categories in a slanted list. Categories missing from the unselected list are drawn
 * greyed out and ignore taps, while the others call onClicked. Position 0 is always drawn normally
 * and stays clickable. Replacing the unselected list through setUnselectedShadeCategories rebinds
 * every row.
 */
package com.selverel.loreal.swatchbook.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ItemShadeCategoryBinding
import com.selverel.loreal.swatchbook.domain.ShadeCategory
import com.teldatec.slantedlayout.SlantedAdapter

class ShadeCategoryAdapter(
    var shadeCategories: List<ShadeCategory>,
    var unselected: List<ShadeCategory>,
    var onClicked: (ShadeCategory) -> Unit
) : SlantedAdapter<ShadeCategoryViewHolder>() {

    override fun getItemCount() = shadeCategories.size

    override fun getItemViewType(position: Int): Int =
        R.layout.item_shade_category;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShadeCategoryViewHolder {
        val binding = ItemShadeCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShadeCategoryViewHolder(binding)
    }


    override fun onBindViewHolder(holder: ShadeCategoryViewHolder, position: Int) {
        ignoreFirstAndLastSlant(holder, position)

        val shadeCategory = shadeCategories[position]
        // Example: with categories A, B, C and unselected = [B], both A and C count as selected. A
        // at position 0 is reset below, so only C is greyed out and ignores taps.
        var isSelected = !unselected.contains(shadeCategory)

        //First item is never treated as selected
        if(position == 0) isSelected = false

        holder.bind(shadeCategory,isSelected)
        // With a single category, position 0 is both first and last.
        holder.bindDimensions(position == 0, position == itemCount -1 )
        holder.itemView.setOnClickListener { if (!isSelected || position == 0) onClicked(shadeCategory) }
    }

    fun setUnselectedShadeCategories(list: List<ShadeCategory>) {
        unselected = list
        // Every row is rebound, since the state of any row may change.
        notifyDataSetChanged()
    }
}
