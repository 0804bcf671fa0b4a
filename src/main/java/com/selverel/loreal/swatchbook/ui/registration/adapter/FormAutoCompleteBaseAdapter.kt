/*
 * Backs an autocomplete text field with a list that narrows as the user types. The filter from
 * getFilter lowercases the query in performFiltering and keeps either all items or only those a
 * subclass accepts through containsSearch. publishResults then swaps in filteredItems and notifies
 * the view, so getCount, getItem and getView all read the narrowed list. Each row keeps its
 * ViewHolder in its tag so it can be reused.
 */
package com.selverel.loreal.swatchbook.ui.registration.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable

import androidx.constraintlayout.widget.ConstraintLayout

import com.selverel.loreal.swatchbook.databinding.SpinnerItemChildBinding

/**
 * A base Adapter class for a Form AutoCompleteView.
 */
abstract class FormAutoCompleteBaseAdapter<T>(
    var context: Context,
    var items: List<T>
) : BaseAdapter(), Filterable {
    /**
     * Starts as the same list as items, so every item shows until a filter result replaces it.
     */
    private var filteredItems = items

    /**
     * Returns whether the item matches the (lowercased) search query.
     */
    abstract fun containsSearch(item: T, queryString: String): Boolean

    override fun getItem(position: Int): T = filteredItems[position]

    /**
     * Ids are not used; every row reports 0.
     */
    override fun getItemId(position: Int): Long = 0

    override fun getCount(): Int = filteredItems.count()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(parent?.context)
        // A recycled row carries its holder in its tag, which the ViewHolder init sets, so a new
        // row is inflated only when there is no row to reuse.
        val holder: ViewHolder =
            convertView?.tag as ViewHolder? ?: ViewHolder(
                SpinnerItemChildBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        setDropDownText(filteredItems[position], holder)
        return holder.itemView
    }

    /**
     * Sets the DropDown Text
     */
    abstract fun setDropDownText(item: T, holder: ViewHolder)

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val queryString = charSequence?.toString()?.lowercase()
                val filterResults = FilterResults()
                // A null or empty query restores the whole list; otherwise, for the query "Ab",
                // containsSearch receives "ab" for each item.
                filterResults.values = if (queryString.isNullOrEmpty()) items
                else items.filter { containsSearch(it, queryString ?: "")  }
                return filterResults
            }
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
                filteredItems = filterResults.values as List<T>
                notifyDataSetChanged()
            }
        }
    }

    class ViewHolder(
        val binding: SpinnerItemChildBinding
    ) {
        val itemView: ConstraintLayout = binding.root

        init {
            itemView.tag = this
        }

        fun bind(itemLabel: String) {
            binding.spinnerItemText.text = itemLabel
        }
    }
}
