/*
 * Shows a grid of shade ranges: each ShadeRange in shades is bound into a SelectionViewHolder, and
 * tapping a cell passes that range's shade to onClick. Replacing shades does not refresh the list
 * by itself, so the caller must notify the adapter afterwards.
 */
package com.selverel.loreal.swatchbook.ui.shades.selection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ItemShadeSelectionBinding
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.domain.ShadeRange

class SelectionAdapter (
    var shades: List<ShadeRange>,
    var onClick: ((shade: Shade) -> Unit)? = null,
    var resizeShadeImg: Boolean = false
) : RecyclerView.Adapter<SelectionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemShadeSelectionBinding.inflate(inflater, parent, false)
        return SelectionViewHolder(binding)
    }

    override fun getItemCount(): Int = shades.size

    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
        val shadeRange = shades[position]

        // The position is passed so the holder can hide the dividers on the first row and the
        // first column.
        holder.bind(shadeRange, position, resizeShadeImg)

        // The listener is replaced on every bind, so a recycled view reports the shade it
        // currently shows; a null onClick makes taps do nothing.
        holder.itemView.setOnClickListener {
            onClick?.invoke(shadeRange.shade)
        }
    }

    /**
     * Every cell uses the same layout, so its resource id serves as the single view type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_shade_selection
    }

}
