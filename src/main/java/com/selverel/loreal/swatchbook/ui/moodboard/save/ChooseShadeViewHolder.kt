/*
 * Shows one selected shade as its number drawn over a picture that Picasso resizes to 200×200 and
 * crops to a circle. The number's text color is chosen only after the image load finishes.
 */
package com.selverel.loreal.swatchbook.ui.moodboard.save

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ItemChooseShadeBinding
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.util.CircleTransformation
import com.selverel.loreal.swatchbook.util.getPictureFile
import com.selverel.loreal.swatchbook.util.getTextColor
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class ChooseShadeViewHolder(val binding: ItemChooseShadeBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(shade: Shade) {
        val context = itemView.context
        binding.tvNumber.text = shade.shadeNumber
        Picasso.get().load(shade.getPictureFile(context))
            .resize(200, 200)
            .transform(CircleTransformation())
            .into(binding.ivShade,
                object : Callback {
                    override fun onSuccess() {
                        binding.tvNumber.setTextColor(shade.getTextColor(context))
                    }

                    override fun onError(e: Exception?) {
                        binding.tvNumber.setTextColor(ContextCompat.getColor(context, R.color.black))
                    }
                })
    }
}
