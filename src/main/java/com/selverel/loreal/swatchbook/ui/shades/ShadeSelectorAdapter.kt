/*
 * Shows a fixed list of ShadeStatus items in a RecyclerView, inflating one
 * ItemShadeSelectorBinding row per item and handing each item to ShadeSelectorViewHolder.bind. The
 * list reference is kept as given, so the item count follows its size, and touch listeners can
 * read items from shades by adapter position.
 */
package com.selverel.loreal.swatchbook.ui.shades

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.ShadeStatus
import com.selverel.loreal.swatchbook.databinding.ItemShadeSelectorBinding

class ShadeSelectorAdapter(
    val shades: List<ShadeStatus>
) :
    RecyclerView.Adapter<ShadeSelectorViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShadeSelectorViewHolder {
        // attachToParent is false because the RecyclerView adds the row itself.
        val binding = ItemShadeSelectorBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )

        return ShadeSelectorViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return shades.size
    }

    @SuppressLint("SwitchIntDef")
    override fun getItemViewType(position: Int): Int {
        // Every position maps to the same layout id, so there is a single view type and any holder
        // can be recycled for any row.
        return when (position) {
            else -> R.layout.item_shade_selector
        }
    }

    override fun onBindViewHolder(holder: ShadeSelectorViewHolder, position: Int) {
        Log.d("shadeBind", "bind $position with shade $position")
        holder.bind(shades[position])
    }
}
