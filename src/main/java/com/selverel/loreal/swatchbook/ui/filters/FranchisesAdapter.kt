package com.selverel.loreal.swatchbook.ui.filters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.databinding.ItemFranchiseCircleBinding

/**
 * The brand grid of the filters screen (written for the missing class of that name). A tap
 * switches the brand in or out of the unselected names and reports the new list.
 */
class FranchisesAdapter(
    private var brands: List<BrandDB>,
    private val unselected: MutableList<String>,
    private val onSelectionChanged: (List<String>) -> Unit
) : RecyclerView.Adapter<FranchiseViewHolder>() {

    fun updateFranchises(brands: List<BrandDB>) {
        this.brands = brands
        notifyDataSetChanged()
    }

    fun setUnselectedFranchises(unselected: List<String>) {
        this.unselected.clear()
        this.unselected.addAll(unselected)
        notifyDataSetChanged()
    }

    override fun getItemCount() = brands.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FranchiseViewHolder {
        val binding = ItemFranchiseCircleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FranchiseViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FranchiseViewHolder, position: Int) {
        val brand = brands[position]
        holder.bind(brand, !unselected.contains(brand.name))
        holder.itemView.setOnClickListener {
            if (!unselected.remove(brand.name)) unselected.add(brand.name)
            notifyItemChanged(holder.adapterPosition)
            onSelectionChanged(unselected.toList())
        }
    }
}
