/*
 * Shows a fixed row of basket slots in a RecyclerView, built from a list of shades. Each bind
 * sizes the holder from the parent size captured at view creation. It then picks the content: menu
 * icons in manage mode, or else a leading slot, shade slots and empty slots. updateShades swaps
 * the list, scrolls toward a newly added shade and rebinds every slot.
 */
package com.selverel.loreal.swatchbook.ui.shades

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ItemBasketBinding
import com.selverel.loreal.swatchbook.domain.Shade

class BasketAdapter(private var shades: List<Shade>) :
    RecyclerView.Adapter<BasketViewHolder>() {
    /**
     * Refreshed from the parent's measured size on every onCreateViewHolder, then handed to each
     * bind for sizing.
     */
    var parentWidth = 0
    var parentHeight = 0
    var manage = false
    var deleteMode = false
    private var lastSize = 0
    /**
     * Set only while the adapter is attached, so updateShades skips the scroll while it is
     * detached.
     */
    var mRecyclerView: RecyclerView? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BasketViewHolder {
        parentWidth = parent.measuredWidth
        parentHeight = parent.measuredHeight
        val binding = ItemBasketBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BasketViewHolder(binding)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mRecyclerView = null
    }

    override fun onBindViewHolder(holder: BasketViewHolder, position: Int) {
        holder.setupView(parentWidth, parentHeight)
        if (manage) holder.bindDefault(position) else {
            if (position == 0) holder.bindFirst() else {
                // Slots are offset by one for the leading slot. With 3 shades, slots 1–3 show
                // shades[0..2] and slots 4–10 are empty.
                if (shades.size >= position) holder.bindWithShade(
                    shades[position - 1],
                    deleteMode
                ) else {
                    holder.bindWithoutShade()
                }
            }
        }
    }

    fun updateShades(shades: List<Shade>) {
        this.shades = shades
        // Scrolling to index shades.size lands on the newest shade's slot: growing from 2 to 3
        // shades scrolls to slot 3. A list that shrinks or keeps its size does not scroll.
        if (shades.size > lastSize) mRecyclerView?.smoothScrollToPosition(shades.size)
        lastSize = shades.size
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_basket
    }

    // Fixed number of slots: the first one followed by the shade slots
    override fun getItemCount(): Int {
        return 11
    }
}
