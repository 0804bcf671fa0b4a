/*
 * Lists tones in a RecyclerView, inflating each row from item_choose_tone and leaving the binding
 * to ToneShadeViewHolder. Assigning a new tones list alone does not redraw anything, because the
 * adapter must also be notified.
 */
package com.selverel.loreal.swatchbook.ui.shade

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ItemChooseToneBinding
import com.selverel.loreal.swatchbook.domain.Tone

class ToneShadeAdapter(var tones: List<Tone>) : RecyclerView.Adapter<ToneShadeViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToneShadeViewHolder {
        // RecyclerView attaches the row itself, so inflate must not attach it to the parent.
        val binding = ItemChooseToneBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ToneShadeViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return tones.size
    }

    override fun onBindViewHolder(holder: ToneShadeViewHolder, position: Int) {
        holder.bind(tones[position])
    }

    override fun getItemViewType(position: Int): Int {
        // There is only one view type, and the layout id doubles as its value.
        return R.layout.item_choose_tone
    }
}
