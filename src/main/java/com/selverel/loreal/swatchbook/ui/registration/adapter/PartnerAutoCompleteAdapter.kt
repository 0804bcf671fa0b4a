package com.selverel.loreal.swatchbook.ui.registration.adapter

import android.content.Context

import com.selverel.loreal.swatchbook.data.remote.response.PartnerNetwork

/**
 * An adapter that provides users with a list of selectable [PartnerNetwork]s. The list may be
 * refilled after creation; the adapter shows its current content.
 */
class PartnerAutoCompleteAdapter(context: Context,
   items: List<PartnerNetwork>
) : FormAutoCompleteBaseAdapter<PartnerNetwork>(context, items) {

    override fun setDropDownText(item: PartnerNetwork, holder: ViewHolder) {
        holder.bind(item.name)
    }

    override fun containsSearch(item: PartnerNetwork,
       queryString: String
    ): Boolean = item.name.contains(queryString, true)
}
