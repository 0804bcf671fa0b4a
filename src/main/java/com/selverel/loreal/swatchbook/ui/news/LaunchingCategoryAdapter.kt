/*
 * Binds each launching category to its grid cell and forwards a tap to onClick with that category.
 * updateCategories swaps the list and redraws all cells.
 */
package com.selverel.loreal.swatchbook.ui.news

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.data.remote.response.EventCategoryNetwork
import com.selverel.loreal.swatchbook.databinding.ItemLaunchingCategoryBinding

// The grid of launching categories in NewsFragment; a tap hands the category to onClick.
class LaunchingCategoryAdapter(
    var categories: List<EventCategoryNetwork>,
    val onClick: (EventCategoryNetwork) -> Unit,
) : RecyclerView.Adapter<ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLaunchingCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categories[position]
        holder.onBindView(category)
        // The category is captured at bind time, so a tap reports the category that cell shows.
        holder.setOnClickListener { onClick(category) }
    }

    fun updateCategories(list: List<EventCategoryNetwork>) {
        this.categories = list
        // Every cell is redrawn because the lists are not compared.
        this.notifyDataSetChanged()
    }
}
