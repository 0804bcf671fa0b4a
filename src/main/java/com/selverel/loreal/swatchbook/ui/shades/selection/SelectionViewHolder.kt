/*
 * Fills one grid cell with a shade: a circular picture loaded by Picasso, its number, its
 * translated name, and up to nine franchise badges for the brands in its range. bind runs on every
 * reuse of the holder, so each view it touches is set explicitly in both directions to clear state
 * left by a previous item. displayRange draws one badge.
 */
package com.selverel.loreal.swatchbook.ui.shades.selection

import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.ShadeBrand
import com.selverel.loreal.swatchbook.databinding.ItemShadeSelectionBinding
import com.selverel.loreal.swatchbook.domain.ShadeRange
import com.selverel.loreal.swatchbook.util.CircleTransformation
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.getFranchiseColor
import com.selverel.loreal.swatchbook.util.getFranchiseTransparentIconID
import com.selverel.loreal.swatchbook.util.getPictureFile
import com.selverel.loreal.swatchbook.util.getTextColor
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class SelectionViewHolder(val binding: ItemShadeSelectionBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Badge slots in display order; any ranges past the ninth are not shown.
     */
    private val imageViews: List<AppCompatImageView> = listOf(
        binding.rangeImg1,
        binding.rangeImg2,
        binding.rangeImg3,
        binding.rangeImg4,
        binding.rangeImg5,
        binding.rangeImg6,
        binding.rangeImg7,
        binding.rangeImg8,
        binding.rangeImg9
    )

    fun bind(shadeRange: ShadeRange, position: Int, resizeShadeImg: Boolean) {
        val context = itemView.context

        // Hide the top divider on the first row and the left divider on the first column
        val spamCount = context.resources.getInteger(R.integer.selection_span)
        // With a span of 3, positions 0 to 2 hide the top divider and position 3 onward shows it.
        binding.hdivider.visibility = if (position < spamCount) View.INVISIBLE else View.VISIBLE
        // With a span of 3, positions 0, 3 and 6 start a row and hide the left divider.
        binding.vdivider.visibility = if (position % spamCount != 0) View.VISIBLE else View.INVISIBLE

        val requestCreator = Picasso.get().load(shadeRange.shade.getPictureFile(context)).transform(
            CircleTransformation()
        );

        // A target size is set only when asked; otherwise Picasso decodes the picture at its own
        // size.
        if(resizeShadeImg) {
            requestCreator.resize(200, 200)
        }

        // The number's colour is chosen only after the load finishes: the shade's text colour on
        // success, black when the picture fails.
        requestCreator.into(binding.ivShade,
            object : Callback {
                override fun onSuccess() {
                    binding.tvNumber.setTextColor(shadeRange.shade.getTextColor(context))
                }

                override fun onError(e: Exception?) {
                    binding.tvNumber.setTextColor(ContextCompat.getColor(context, R.color.black))
                }

            })
        binding.tvNumber.text = shadeRange.shade.shadeNumber
        binding.shadeName.text = TranslationUtils.getStringForKey(context, shadeRange.shade.name)

        for ((index, view) in imageViews.withIndex()) {
            // Slots beyond the range count are hidden so badges from a recycled item don't linger.
            if (shadeRange.ranges.size > index) {
                val range = shadeRange.ranges[index]
                displayRange(range, view)
            } else {
                view.visibility = View.GONE
            }
        }
    }

    private fun displayRange(
        range: ShadeBrand,
        view: AppCompatImageView
    ) {
        // Visibility is restored here because an earlier bind may have hidden this slot.
        view.visibility = View.VISIBLE
        val franchiseTransparentIconID = range.getFranchiseTransparentIconID()
        val franchiseColor = range.getFranchiseColor()

        view.setImageResource(franchiseTransparentIconID)
        // The icon is drawn over a background tinted with the franchise colour.
        view.backgroundTintList = ColorStateList.valueOf(franchiseColor)
    }

}
