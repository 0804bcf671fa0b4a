/*
 * Supplies a form spinner with ChannelNetwork entries, writing each channel's name into both the
 * selected view and the drop-down rows, and turns a channel id into its position in the list.
 */
package com.selverel.loreal.swatchbook.ui.registration.adapter

import com.selverel.loreal.swatchbook.data.remote.response.ChannelNetwork

/**
 * An adapter that provides users with a list of selectable [ChannelNetwork]s.
 */
class ChannelAdapter(var channels: MutableList<ChannelNetwork>, var isHintDisplayed: Boolean = false
) : FormSpinnerBaseAdapter<ChannelNetwork>(channels, isHintDisplayed) {

    override fun setMasterText(position: Int, holder: MasterViewHolder) {
        val channel = getItem(position)
        holder.binding.spinnerItemText.text = channel.name
    }

    override fun setDropDownText(position: Int, holder: ChildViewHolder) {
        val channel = getItem(position)
        holder.binding.spinnerItemText.text = channel.name
    }

    override fun getIndex(id: Int): Int {
        // first throws NoSuchElementException when no channel carries this id.
        val channel = channels.first { it.id == id }
        return channels.indexOf(channel)
    }
}
