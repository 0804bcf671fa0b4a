/*
 * Lists shades in the shade-choosing row layout and hands the tapped row's shade to onClick. The
 * owner swaps the list through setShades.
 */
package com.selverel.loreal.swatchbook.ui.moodboard.save

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ItemChooseShadeBinding
import com.selverel.loreal.swatchbook.domain.Shade

/**
 * The chosen shades; a tap reports the shade of that row.
 */
class ChooseShadeAdapter(
    private var shades: List<Shade>,
    val onClick: (Shade) -> Unit
) : RecyclerView.Adapter<ChooseShadeViewHolder>() {

    /**
     * Only the list reference changes; rows show the new list when they are next bound.
     */
    fun setShades(shades: List<Shade>) {
        this.shades = shades
    }

    override fun getItemViewType(position: Int): Int = R.layout.item_choose_shade

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseShadeViewHolder =
        ChooseShadeViewHolder(ItemChooseShadeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = shades.size

    override fun onBindViewHolder(holder: ChooseShadeViewHolder, position: Int) {
        val shade = shades[position]
        holder.bind(shade)
        // The shade is captured at bind time, so a tap reports the shade that row was bound with.
        holder.itemView.setOnClickListener { onClick(shade) }
    }
}
