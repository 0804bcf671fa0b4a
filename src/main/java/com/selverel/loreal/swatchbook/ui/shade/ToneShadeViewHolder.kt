package com.selverel.loreal.swatchbook.ui.shade

import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.databinding.ItemChooseToneBinding
import com.selverel.loreal.swatchbook.domain.Tone
import com.selverel.loreal.swatchbook.util.CircleTransformation
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.squareup.picasso.Picasso

/**
 * One tone of a shade (written for the missing class of that name): its picture as a circle, with
 * the translated tone tag over it.
 */
class ToneShadeViewHolder(val binding: ItemChooseToneBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(tone: Tone) {
        binding.tvNumber.text = TranslationUtils.getStringForKey(itemView.context, tone.tag)
        Picasso.get().load(tone.url_image).resize(200, 200).transform(CircleTransformation()).into(binding.ivShade)
    }
}
