/*
 * Binds one service menu item into a RecyclerView row: Glide loads the cover URL into the image
 * view asynchronously, and the title fills the text view.
 */
package com.selverel.loreal.swatchbook.ui.servicemenu.detail

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selverel.loreal.swatchbook.databinding.ItemServiceMenuDetailBinding
import com.selverel.loreal.swatchbook.domain.ServiceMenuItem

class FranchiseViewHolder(val binding: ItemServiceMenuDetailBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(guide: ServiceMenuItem) {
        Glide.with(itemView.context).load(guide.coverUrl).into(binding.imageServiceMenu)
        binding.serviceTitleTV.text = guide.title
    }
}
