/*
 * Feeds the franchise grid. Each position binds one brand, marked selected unless its name is in
 * the unselected list, and a tap passes that brand to onClick. Both lists are replaced wholesale
 * by the setters, each of which redraws every row.
 */
package com.selverel.loreal.swatchbook.ui.technicalguide

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.databinding.ItemFranchiseTechnicalBinding

class TechnicalGuideFranchisesAdapter(
    var franchises: List<BrandDB>,
    var unselected: List<String>,
    val onClick: (BrandDB) -> Unit) : RecyclerView.Adapter<FranchiseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int
    ): FranchiseViewHolder {
        return FranchiseViewHolder(
            ItemFranchiseTechnicalBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun getItemCount(): Int = franchises.size

    override fun onBindViewHolder(holder: FranchiseViewHolder, position: Int) {
        val item = franchises[position]
        // A tile is selected when its name is absent from unselected. For example, unselected =
        // ["A"] binds brand "A" with isSelected = false.
        holder.bind(item, !(unselected.contains(item.name)))
        // Set on each bind so a recycled holder's listener points at the brand now shown.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    /**
     * Returns one layout id for every position, so all rows share a single view type.
     */
    override fun getItemViewType(position: Int): Int = R.layout.item_franchise_technical

    fun setUnselectedFranchises(list: List<String>) {
        // Stores a copy, so later changes to the caller's list do not reach the adapter;
        // updateFranchises keeps the reference instead.
        this.unselected = list.toMutableList()
        notifyDataSetChanged()
    }

    fun updateFranchises(list: List<BrandDB>) {
        this.franchises = list
        notifyDataSetChanged()
    }
}
