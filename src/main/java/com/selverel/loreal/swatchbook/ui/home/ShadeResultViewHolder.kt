package com.selverel.loreal.swatchbook.ui.home

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.databinding.ItemShadeResultBinding
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.util.CircleTransformation
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.getPictureFile
import com.squareup.picasso.Picasso

/**
 * Holds one shade result item, which shows the shade's number or translated name next to its
 * circular picture.
 */
class ShadeResultViewHolder(val binding: ItemShadeResultBinding) :
    RecyclerView.ViewHolder(binding.root) {

    // Bind a shade to this result item
    fun bind(shade: Shade) {
        // A null shadeNumber gives the transition name "shadePicnull". The picture is scaled to
        // 200x200 before being cropped to a circle.
        val context: Context = itemView.context

        // Show the shade number, or the translated shade name when there is none
        binding.shadeNumber.text =
            if (shade.shadeNumber != null) shade.shadeNumber else TranslationUtils.getStringForKey(context, shade.name)

        // Set shared element transition name
        binding.ivShade.transitionName = "shadePic${shade.shadeNumber}"

        // Load image
        Picasso.get()
            .load(shade.getPictureFile(context))
            .resize(200, 200)
            .transform(CircleTransformation())
            .into(binding.ivShade)
    }

}
