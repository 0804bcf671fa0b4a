/*
 * Lists one row per country and locale pair, built by flattening each country's locales. A Filter
 * narrows the displayed list from the full one by the search text. A tap records the selected
 * pair, redraws every row to move the check mark and hands the pair to onSelected. The selection
 * is kept by value, apart from the displayed list, so it shows again whenever that pair is back in
 * the list.
 */
package com.selverel.loreal.swatchbook.ui.country

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.data.language.CountryInfo
import com.selverel.loreal.swatchbook.data.language.LocaleInfo
import com.selverel.loreal.swatchbook.databinding.ItemCountryListBinding
import com.squareup.picasso.Picasso
import java.util.Locale

/**
 * One cell per country and language. A tap marks the cell and reports its pair; the search text
 * filters on the country name and codes.
 */
class CountryAdapter(
    val context: Context,
    countries: List<CountryInfo>,
    val onSelected: (Pair<CountryInfo, LocaleInfo>) -> Unit
) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>(), Filterable {

    /**
     * Built once from the constructor list; a country with no locales produces no rows.
     */
    private val allItems: List<Pair<CountryInfo, LocaleInfo>> =
        countries.flatMap { country -> country.locales.map { Pair(country, it) } }

    private var items: List<Pair<CountryInfo, LocaleInfo>> = allItems

    /**
     * Null until the first tap, and kept across filtering.
     */
    private var selected: Pair<CountryInfo, LocaleInfo>? = null

    class CountryViewHolder(val binding: ItemCountryListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        return CountryViewHolder(ItemCountryListBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val item = items[position]
        val (country, locale) = item
        // Falls back to the upper-cased country code when the country has no name.
        holder.binding.tvCountryName.text = country.name ?: country.code.uppercase(Locale.ROOT)
        holder.binding.tvCountryCode.text = locale.code.uppercase(Locale.ROOT)
        if (country.flagUrl.isNullOrEmpty()) {
            // Cancels any pending load on a recycled holder so that an earlier flag cannot arrive
            // after the image is cleared.
            Picasso.get().cancelRequest(holder.binding.ivFlag)
            holder.binding.ivFlag.setImageDrawable(null)
        } else {
            Picasso.get().load(country.flagUrl).into(holder.binding.ivFlag)
        }
        holder.binding.ivSelected.visibility = if (item == selected) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            selected = item
            // Refreshes the whole list, since the position of the previously selected row is not
            // tracked.
            notifyDataSetChanged()
            onSelected(item)
        }
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Null, blank or whitespace-only text restores the full list.
            val query = constraint?.toString()?.trim().orEmpty()
            // Case-insensitive substring match on the name or either code; for example, "fr"
            // matches a code written "FR".
            val filtered = if (query.isEmpty()) allItems else allItems.filter { (country, locale) ->
                country.name.orEmpty().contains(query, true) ||
                        country.code.contains(query, true) ||
                        locale.code.contains(query, true)
            }
            return FilterResults().apply {
                values = filtered
                count = filtered.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Filter calls performFiltering on a worker thread and publishResults on the main
            // thread, so items is only swapped here.
            items = results.values as List<Pair<CountryInfo, LocaleInfo>>
            notifyDataSetChanged()
        }
    }
}
