/*
 * Feeds countries to an autocomplete form field, showing each country's name, or its code when the
 * name is null.
 */
package com.selverel.loreal.swatchbook.ui.metaldetox.diagnosis

import android.content.Context
import com.selverel.loreal.swatchbook.data.language.CountryInfo
import com.selverel.loreal.swatchbook.ui.registration.adapter.FormAutoCompleteBaseAdapter

class CountriesAutocompleteAdapter(context: Context, items: List<CountryInfo>)
    : FormAutoCompleteBaseAdapter<CountryInfo>(context, items) {

    override fun setDropDownText(item: CountryInfo, holder: ViewHolder) {
        holder.bind(item.name ?: item.code)
    }

    /**
     * Case-insensitive substring match. The code is searched only when the name is null.
     */
    override fun containsSearch(item: CountryInfo, queryString: String) =
        item.name?.contains(queryString, true)
            ?: item.code.contains(queryString, true)
}
