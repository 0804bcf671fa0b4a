package com.selverel.loreal.swatchbook.ui.shade

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.databinding.ItemShadeRangeBinding

/**
 * The ranges of a shade page (written for the missing class of that name); each cell's height is
 * a share of the parent height, and a tap reports the range.
 */
class ShadeRangeAdapter(
    private var brands: List<BrandDB>,
    private val onClick: (BrandDB) -> Unit
) : RecyclerView.Adapter<ShadeRangeViewHolder>() {

    private var parentHeight = 0

    fun setParentHeight(height: Int) {
        parentHeight = height
    }

    fun update(brands: List<BrandDB>) {
        this.brands = brands
        notifyDataSetChanged()
    }

    override fun getItemCount() = brands.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShadeRangeViewHolder {
        val binding = ItemShadeRangeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShadeRangeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ShadeRangeViewHolder, position: Int) {
        val brand = brands[position]
        holder.bind(brand, parentHeight)
        holder.itemView.setOnClickListener { onClick(brand) }
    }
}
