/*
 * Supplies a form spinner with PartnerNetwork entries, writing each partner's name into both the
 * selected view and the drop-down rows, and turns a partner id into its position in the list.
 */
package com.selverel.loreal.swatchbook.ui.registration.adapter

import com.selverel.loreal.swatchbook.data.remote.response.PartnerNetwork

/**
 * An adapter that provides users with a list of selectable [PartnerNetwork]s.
 */
class PartnerAdapter(
    var partners: MutableList<PartnerNetwork>,
    var isHintDisplayed: Boolean = false
) : FormSpinnerBaseAdapter<PartnerNetwork>(partners, isHintDisplayed) {

    override fun setMasterText(position: Int, holder: MasterViewHolder) {
        val partner = getItem(position)
        holder.binding.spinnerItemText.text = partner.name
    }

    override fun setDropDownText(position: Int, holder: ChildViewHolder) {
        val partner = getItem(position)
        holder.binding.spinnerItemText.text = partner.name
    }

    override fun getIndex(id: Int): Int {
        // first throws NoSuchElementException when no partner carries this id.
        val partner = partners.first { it.id == id }
        return partners.indexOf(partner)
    }
}
