/*
 * Feeds CategoryBoard entries to CategoryBoardViewHolder and forwards taps to onClick. Each bind
 * passes the position and itemCount so that the holder can tell the first and last tiles apart
 * when setting margins. updateCategories swaps the list reference without copying it and redraws
 * every row.
 */
package com.selverel.loreal.swatchbook.ui.moodboards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ItemCategoryMoodboardBinding
import com.selverel.loreal.swatchbook.domain.CategoryBoard

class CategoryBoardsAdapter(
    var categories: List<CategoryBoard>,
    val onClick: (category: CategoryBoard) -> Unit
) :
    RecyclerView.Adapter<CategoryBoardViewHolder>() {

    override fun getItemViewType(position: Int): Int = R.layout.item_category_moodboard

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryBoardViewHolder =
        CategoryBoardViewHolder(
            ItemCategoryMoodboardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: CategoryBoardViewHolder, position: Int) {
        val category = categories[position]
        // itemCount is read at bind time, so the last tile is judged against the current list
        // size.
        holder.bind(category,position,  itemCount)
        holder.itemView.setOnClickListener { onClick(category) }
    }

    fun updateCategories(categories: List<CategoryBoard>) {
        // The list is kept as given, so later changes the caller makes to it appear only after the
        // next notify.
        this.categories = categories
        notifyDataSetChanged()
    }
}
