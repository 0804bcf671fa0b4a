/*
 * Fills one shade-category row. The picture is loaded with Picasso and drawn grey and half
 * transparent when the adapter marks it selected. The label and base level come through
 * TranslationUtils, and bindDimensions sizes the picture and the text margin by list position. The
 * adapter calls bind and then bindDimensions on each bind, and each of them sets every value it
 * touches, so recycled rows are fully reset.
 */
package com.selverel.loreal.swatchbook.ui.home

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ItemShadeCategoryBinding
import com.selverel.loreal.swatchbook.domain.ShadeCategory
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.squareup.picasso.Picasso

class ShadeCategoryViewHolder(val binding: ItemShadeCategoryBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind (shadeCategory: ShadeCategory, isSelected: Boolean) {
        val context = itemView.context

        if (isSelected) {
            setItemDisabled(binding.picture)
        } else {
            setItemEnabled(binding.picture)
        }

        binding.label.text = TranslationUtils.getStringForKey(context, shadeCategory.label, true)
        binding.baseLevel.text = TranslationUtils.getStringForKey(context, shadeCategory.baseLevelSpec, false)

        // Starts from the general background and replaces it with the phone or tablet variant,
        // chosen by R.bool.is_phone, only when that variant is not null.
        var background = shadeCategory.background
        if (context.resources.getBoolean(R.bool.is_phone)) {
            if (shadeCategory.mobileBackground != null) background = shadeCategory.mobileBackground!!
        } else {
            if (shadeCategory.tabletBackground != null) background = shadeCategory.tabletBackground!!
        }

        Picasso.get().load(background).into(binding.picture)
    }

    // Picture height and text margin differ for the first and last items
    fun bindDimensions(isFirst: Boolean, isLast: Boolean) {
        val context = itemView.context
        var height = context.resources.getDimension(R.dimen.shade_category_height)
        var textMargin = context.resources.getDimension(R.dimen.homepage_shade_category_margin)

        if (isLast) {
            height = context.resources.getDimension(R.dimen.shade_category_height_last)
            textMargin = context.resources.getDimension(R.dimen.homepage_shade_category_margin_last)
        }
        // isFirst is applied after isLast. For a lone item that is both, the height therefore
        // comes from the first-item dimension, while the text margin keeps the last-item value.
        if (isFirst) {
            height = context.resources.getDimension(R.dimen.shade_category_height_first)
        }

        // getDimension returns pixels as a float, and toInt truncates it.
        binding.picture.layoutParams.height = height.toInt()

        (binding.textLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = textMargin.toInt()
    }

    /**
     * Saturation 0 renders the image in greyscale, and alpha 128 out of 255 draws it at about half
     * opacity.
     */
    private fun setItemDisabled(v: ImageView) {
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(matrix)
        v.colorFilter = filter
        v.imageAlpha = 128
    }

    /**
     * Both the filter and the alpha are reset because the ImageView may come from a greyed-out
     * row.
     */
    private fun setItemEnabled(v: ImageView) {
        v.colorFilter = null
        v.imageAlpha = 255
    }
}
