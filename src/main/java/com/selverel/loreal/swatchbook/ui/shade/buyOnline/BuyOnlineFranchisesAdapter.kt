/*
 * Shows a list of ShadeBuy entries as circle rows through the mybrand FranchiseViewHolder, and
 * sends each row's tap to onClick with the entry bound at that position. The list changes only
 * through updateFranchises, which redraws all rows.
 */
package com.selverel.loreal.swatchbook.ui.shade.buyOnline

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.data.local.ShadeBuy
import com.selverel.loreal.swatchbook.databinding.ItemFranchiseCircleBinding
import com.selverel.loreal.swatchbook.ui.mybrand.FranchiseViewHolder

/**
 * The ranges that sell a shade online (written for the missing class of that name); a tap reports
 * the range with its shop link.
 */
class BuyOnlineFranchisesAdapter(
    private var franchises: List<ShadeBuy>,
    private val onClick: (ShadeBuy) -> Unit
) : RecyclerView.Adapter<FranchiseViewHolder>() {

    fun updateFranchises(franchises: List<ShadeBuy>) {
        this.franchises = franchises
        notifyDataSetChanged()
    }

    override fun getItemCount() = franchises.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FranchiseViewHolder {
        val binding = ItemFranchiseCircleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FranchiseViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FranchiseViewHolder, position: Int) {
        // The click listener captures this position's entry, so when a recycled holder is bound
        // again, its listener is replaced with the new entry's.
        val franchise = franchises[position]
        holder.bind(franchise)
        holder.itemView.setOnClickListener { onClick(franchise) }
    }
}
