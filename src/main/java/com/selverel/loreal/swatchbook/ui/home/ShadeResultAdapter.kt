/*
 * Lists shades in a RecyclerView with one row layout. Each row is filled through
 * ShadeResultViewHolder.bind, and a tap on a row calls onClick with that row's shade.
 */
package com.selverel.loreal.swatchbook.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ItemShadeResultBinding
import com.selverel.loreal.swatchbook.domain.Shade

class ShadeResultAdapter(
    var shades: List<Shade>,
    val onClick: (Shade) -> Unit
) : RecyclerView.Adapter<ShadeResultViewHolder>() {

    override fun getItemCount() = shades.size

    /**
     * The layout resource id serves as the only view type, so every row uses the same holder kind.
     */
    override fun getItemViewType(position: Int): Int =
        R.layout.item_shade_result;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShadeResultViewHolder {
        val binding : ItemShadeResultBinding = ItemShadeResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShadeResultViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ShadeResultViewHolder, position: Int) {
        val shade = shades[position]
        holder.bind(shade)
        // Set again on each bind, so a recycled row reports the shade it now shows.
        holder.itemView.setOnClickListener { onClick(shade) }
    }
}
