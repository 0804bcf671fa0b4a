/*
 * Fills one moodboard row from a BoardItem. It sizes the image to the item's own width-to-height
 * ratio, then loads the picture with Glide from a URL, a local file or the item's shade. For shade
 * items it also shows the translated name and number in a colour taken from that shade. Holders
 * are reused, so bind first resets the texts, and it clears the image when a shade item has no
 * shade.
 */
package com.selverel.loreal.swatchbook.ui.moodboard

import android.content.Context

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selverel.loreal.swatchbook.databinding.ItemMoodboardBinding
import com.selverel.loreal.swatchbook.domain.BoardItem
import com.selverel.loreal.swatchbook.domain.BoardItemType
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.getPictureFile
import com.selverel.loreal.swatchbook.util.getTextColor

class MoodboardViewHolder(val binding: ItemMoodboardBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: BoardItem) {
        val context: Context = itemView.context
        // Cuts the row's content to the root view's outline shape.
        binding.root.clipToOutline = true

        val params: ConstraintLayout.LayoutParams =
            binding.image.layoutParams as ConstraintLayout.LayoutParams
        // Builds a ConstraintLayout ratio string such as "1080:1920" from width 1080 and height
        // 1920, so the image keeps the picture's proportions.
        params.dimensionRatio = item.width.toString() + ":" + item.height.toString()

        // Recycled holders may still show text from an earlier item, and only the shade branch
        // writes these labels back.
        binding.nameTxt.text = ""
        binding.numberTxt.text = ""
        if(item.type == BoardItemType.DISTANT.index){
            Glide.with(context)
                .load(item.distantPath)
                .into(binding.image)
        } else if (item.type == BoardItemType.LOCAL.index){
            Glide.with(context)
                .load(item.getPictureFile(context))
                .into(binding.image)
        } else if (item.type == BoardItemType.SHADE.index){
            if(item.shade != null){
                Glide.with(context)
                    .load(item.shade!!.getPictureFile(context))
                    .into(binding.image)

                binding.nameTxt.text = TranslationUtils.getStringForKey(context, item.shade!!.name)
                // The shade number is used when present; otherwise the label shows the translated
                // shadeInfo key.
                binding.numberTxt.text = if (item.shade!!.shadeNumber != null) {
                    item.shade!!.shadeNumber
                } else {
                    TranslationUtils.getStringForKey(context, item.shade!!.shadeInfo)
                }
                // Both labels take the single colour that getTextColor returns for this shade.
                val textColor: Int = item.shade!!.getTextColor(context)
                binding.nameTxt.setTextColor(textColor)
                binding.numberTxt.setTextColor(textColor)
            } else {
                // With no shade there is nothing to load, so any image left from an earlier bind
                // is cleared.
                Glide.with(context).clear(binding.image)
            }
        }
    }

}
