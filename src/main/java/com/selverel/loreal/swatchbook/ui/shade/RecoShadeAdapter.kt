package com.selverel.loreal.swatchbook.ui.shade

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.databinding.ItemChooseShadeBinding
import com.selverel.loreal.swatchbook.domain.Shade

/**
 * The recommended shades of a shade page (written for the missing class of that name); a tap
 * reports the shade. setShades does not redraw by itself.
 */
class RecoShadeAdapter(
    private var shades: List<Shade>,
    private val onClick: (Shade) -> Unit
) : RecyclerView.Adapter<RecoShadeViewHolder>() {

    fun setShades(shades: List<Shade>) {
        this.shades = shades
    }

    override fun getItemCount() = shades.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecoShadeViewHolder {
        val binding = ItemChooseShadeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecoShadeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecoShadeViewHolder, position: Int) {
        val shade = shades[position]
        holder.bind(shade)
        holder.itemView.setOnClickListener { onClick(shade) }
    }
}
