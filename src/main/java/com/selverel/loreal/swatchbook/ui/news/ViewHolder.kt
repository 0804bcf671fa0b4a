/*
 * Binds one launching category into a grid cell: it loads the background image with Glide, sets
 * the title and sizes the cell itself. The companion computes the cell width from the real display
 * width minus the screen margins and the gaps between columns. It then derives the height from
 * that width with a fixed ratio, so every cell gets the same size.
 */
package com.selverel.loreal.swatchbook.ui.news

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.core.hardware.display.DisplayManagerCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.remote.response.EventCategoryNetwork
import com.selverel.loreal.swatchbook.databinding.ItemLaunchingCategoryBinding
import com.selverel.loreal.swatchbook.util.TranslationUtils

class ViewHolder(private val binding: ItemLaunchingCategoryBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun onBindView(category: EventCategoryNetwork) {

        val context = itemView.context

        // Clips the content to the view's outline, so the loaded background follows the outline's
        // shape.
        itemView.clipToOutline = true

        Glide.with(context)
            .load(category.imageUrl)
            .into(binding.categoryBg)

        val itemWidth =
            calcItemWidth(
                context
            )
        val itemHeight =
            calcItemHeight(
                itemWidth
            )

        // The layout params are overwritten on every bind, so recycled views are sized again too.
        itemView.layoutParams.width = itemWidth
        itemView.layoutParams.height = itemHeight

        // Uses the translation of the tag when the tag is set. It falls back to the raw name when
        // the tag or its translation is null.
        binding.tvTitle.text = category.tag?.let { TranslationUtils.getStringForKey(context, it) }
            ?: category.name
    }

    fun setOnClickListener(l: (View) -> Unit) {
        itemView.setOnClickListener(l)
    }

    companion object {

        fun calcItemWidth(context: Context): Int {
            val scrMargins =
                context.getResources().getDimensionPixelSize(R.dimen.medium_margin) * 2
            val gridSpanCount =
                context.getResources().getInteger(R.integer.moodboard_home_span)

            val gridSpacing =
                context.getResources().getDimensionPixelSize(R.dimen.small_margin)


            val metrics = DisplayMetrics()
            val wm = DisplayManagerCompat.getInstance(context)
            val displays = wm.displays
            displays.first().getRealMetrics(metrics)
            val screenWidth = metrics.widthPixels
            // Example: width 1080, margins 16 on each side (32), 2 columns, spacing 8 gives (1080
            // - 32 - 8) / 2 = 520. Integer division drops any remainder.
            return (screenWidth - scrMargins - (gridSpacing * (gridSpanCount - 1))) / gridSpanCount
        }

        fun calcItemHeight(itemWidth: Int): Int {
            // Example: width 520 gives 520 * 0.700 / 0.610 ≈ 596.7, truncated to 596.
            return (itemWidth * 0.700 / 0.610).toInt()
        }
    }
}
