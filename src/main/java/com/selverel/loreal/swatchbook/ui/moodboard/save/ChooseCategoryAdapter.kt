/*
 * Shows shade categories in the board-choosing row layout and keeps a set of selected labels that
 * each tap toggles. After a tap the row is redrawn and the owner is told to read selected again.
 */
package com.selverel.loreal.swatchbook.ui.moodboard.save

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ItemChooseBoardBinding
import com.selverel.loreal.swatchbook.domain.ShadeCategory

/**
 * Shade categories; each tap adds the category to or removes it from the selection.
 */
class ChooseCategoryAdapter(
    var categories: List<ShadeCategory>,
    val onSelectionChanged: () -> Unit
) : RecyclerView.Adapter<ChooseCategoryViewHolder>() {

    /**
     * Labels of the selected categories.
     */
    val selected = mutableSetOf<String>()

    /**
     * Every row has the same view type, given as the layout id.
     */
    override fun getItemViewType(position: Int): Int = R.layout.item_choose_board

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseCategoryViewHolder =
        ChooseCategoryViewHolder(ItemChooseBoardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: ChooseCategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.bind(category, selected.contains(category.label))
        holder.itemView.setOnClickListener {
            // remove returns false when the label was absent, so the first tap adds it and a
            // second tap removes it. Categories that share a label are selected together.
            if (!selected.remove(category.label)) selected.add(category.label)
            notifyItemChanged(position)
            onSelectionChanged()
        }
    }
}
