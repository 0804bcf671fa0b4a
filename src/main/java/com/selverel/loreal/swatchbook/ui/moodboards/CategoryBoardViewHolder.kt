/*
 * Binds one category tile in a row: a translated title looked up by the tag, a background image
 * loaded through Glide, and a size taken from the screen width so that a configured number of
 * tiles fit. Margins depend on the tile's place in the row. Width and height are written into the
 * same layout params object, which is then reassigned to the view so that it lays out again.
 */
package com.selverel.loreal.swatchbook.ui.moodboards

import android.util.DisplayMetrics
import android.util.Log
import androidx.core.hardware.display.DisplayManagerCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ItemCategoryMoodboardBinding
import com.selverel.loreal.swatchbook.domain.CategoryBoard
import com.selverel.loreal.swatchbook.util.TranslationUtils

class CategoryBoardViewHolder(val binding: ItemCategoryMoodboardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(category: CategoryBoard, position: Int, itemCount: Int) {
        val context = itemView.context
        itemView.clipToOutline = true
        val categoryName = TranslationUtils.getStringForKey(context, category.tag)
        Log.d(
            CategoryBoardsAdapter::class.java.simpleName,
            "Got category name $categoryName using tag ${category.tag}"
        )
        binding.tvTitle.text = categoryName
        Glide.with(context).load(category.image).into(binding.categoryBg)
        // Apply margins according to position
        val margin = context.resources.getDimensionPixelSize(R.dimen.small_margin)
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        // A single-item list matches position 0 first, so its only tile gets just a right margin.
        if(position == 0) {
            // Left most item, apply a right margin
            params.setMargins(0,0, margin,0)
        } else if (position == itemCount - 1) {
            // Right most item, apply a left margin
            params.setMargins(margin, 0,0,0)
        } else {
            // Apply left and right margins
            params.setMargins(margin, 0, margin, 0)
        }
        // Calculate proper width value
        val displayMetrics = DisplayMetrics()
        val displayMgr = DisplayManagerCompat.getInstance(context)
        // use the first display object
        val display = displayMgr.displays.first()
        // getRealMetrics reports the full display size, including system bar areas.
        display.getRealMetrics(displayMetrics)
        val nElements = context.resources.getInteger(R.integer.moodboard_home_span)
        // The span must not be zero. For example, width 1080, padding 40 and span 2 give (1080 -
        // 40) / 2 = 520 by integer division.
        val approxWidth = (displayMetrics.widthPixels - context.resources.getDimensionPixelSize(R.dimen.medium_padding)) / nElements
        itemView.layoutParams.width = approxWidth
        // With width 520 the height is 520 * 0.7 / 0.61 = 596.7, truncated to 596.
        itemView.layoutParams.height = (approxWidth * 0.7 / 0.61).toInt()
        // params is the same object as itemView.layoutParams, so the width and height set above
        // are kept when it is assigned back.
        itemView.layoutParams = params
    }
}
