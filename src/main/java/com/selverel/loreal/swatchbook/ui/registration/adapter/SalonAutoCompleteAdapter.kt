/*
 * Lists SalonNetwork entries for an autocomplete field, labels each drop-down row with the salon's
 * name and matches a query anywhere inside that name.
 */
package com.selverel.loreal.swatchbook.ui.registration.adapter

import android.content.Context

import com.selverel.loreal.swatchbook.data.remote.response.SalonNetwork

/**
 * An adapter that provides users with a list of selectable [SalonNetwork]s.
 */
class SalonAutoCompleteAdapter(context: Context,
   items: List<SalonNetwork>
) : FormAutoCompleteBaseAdapter<SalonNetwork>(context, items) {

    override fun setDropDownText(item: SalonNetwork, holder: ViewHolder) {
        holder.bind(item.name)
    }

    /**
     * The match ignores case, so the query "ar" keeps a salon named "Bar".
     */
    override fun containsSearch(item: SalonNetwork,
       queryString: String
    ): Boolean = item.name.contains(queryString, true)


}
