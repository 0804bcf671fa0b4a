/*
 * Binds a list of ServiceMenuItem rows into item_service_menu_detail views and passes a tap on a
 * row to the onGuideClicked callback. updateFranchises replaces the list wholesale and redraws
 * every row.
 */
package com.selverel.loreal.swatchbook.ui.servicemenu.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ItemServiceMenuDetailBinding
import com.selverel.loreal.swatchbook.domain.ServiceMenuItem

class ServiceMenuDetailAdapter(guides: List<ServiceMenuItem>, var onGuideClicked: (ServiceMenuItem) -> Unit) :
    RecyclerView.Adapter<FranchiseViewHolder>() {

    var guides: List<ServiceMenuItem> = guides

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FranchiseViewHolder {
        val binding = ItemServiceMenuDetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
        return FranchiseViewHolder(binding)
    }

    override fun getItemCount() = guides.size

    override fun getItemViewType(position: Int): Int {
        // Uses the layout id as the view type, so all rows share one type and one holder kind.
        return R.layout.item_service_menu_detail
    }

    override fun onBindViewHolder(holder: FranchiseViewHolder, position: Int) {
        val guide = guides[position]
        holder.bind(guide)
        // The listener is set again on each bind, so a recycled view reports the guide it now
        // shows.
        holder.itemView.setOnClickListener {
            onGuideClicked(guide)
        }
    }

    fun updateFranchises(list: List<ServiceMenuItem>) {
        this.guides = list
        // Full refresh with no diffing: every visible row rebinds, even ones that did not change.
        this.notifyDataSetChanged()
    }
}
