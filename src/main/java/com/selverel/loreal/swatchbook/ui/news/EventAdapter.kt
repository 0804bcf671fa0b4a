/*
 * Feeds a list of events into FranchiseViewHolder rows and reports the bound event when a row is
 * tapped.
 */
package com.selverel.loreal.swatchbook.ui.news

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.remote.response.EventNetwork
import com.selverel.loreal.swatchbook.databinding.ItemFranchiseTechnicalBinding

class EventAdapter(
    var events: List<EventNetwork>,
    val onClick: (EventNetwork) -> Unit,
) : RecyclerView.Adapter<FranchiseViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // There is only one view type, and the layout id serves as its value, so every holder is
        // created the same way.
        return R.layout.item_franchise_technical
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FranchiseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemFranchiseTechnicalBinding.inflate(inflater, parent, false)
        return FranchiseViewHolder(binding)
    }

    override fun getItemCount() = events.size

    override fun onBindViewHolder(holder: FranchiseViewHolder, position: Int) {
        val eventNetwork = events[position]
        holder.onBindView(eventNetwork)
        // The listener is set again on each bind, so a recycled holder reports its current event
        // rather than the one it showed before.
        holder.setOnClickListener { onClick(eventNetwork) }
    }

    fun updateEvents(list: List<EventNetwork>) {
        // The adapter keeps the caller's list reference, so later changes to that list show up
        // only after another notify.
        this.events = list
        // Redraws every row, because no per-item change is computed.
        this.notifyDataSetChanged()
    }

}
