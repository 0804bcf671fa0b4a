/*
 * Paints an event row with its franchise icon on a rounded background in the brand color, and
 * forwards row clicks to a lambda. The name view is hidden but still keeps its layout space.
 */
package com.selverel.loreal.swatchbook.ui.news

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.remote.response.EventNetwork
import com.selverel.loreal.swatchbook.databinding.ItemFranchiseTechnicalBinding
import com.selverel.loreal.swatchbook.util.getFranchiseColor
import com.selverel.loreal.swatchbook.util.getFranchiseIconId

class FranchiseViewHolder(
    private val binding: ItemFranchiseTechnicalBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun onBindView(event: EventNetwork) {
        val context = itemView.context
        // A non-null brandColor such as "#FF0000" is parsed directly, and a string parseColor
        // cannot read throws IllegalArgumentException. A null value falls back to the color
        // resource from getFranchiseColor.
        val brandColor = event.brandColor?.let {Color.parseColor(it)} ?: ContextCompat.getColor(context , event.getFranchiseColor())
        val franchiseIconId = event.getFranchiseIconId()
        binding.apply {
            franchiseImage.setImageResource(franchiseIconId)
            franchiseImage.isVisible = true
            franchiseName.isInvisible = true
            val background = ContextCompat.getDrawable(context, R.drawable.back_rounded_white)
            // SRC_IN keeps the drawable's alpha but replaces its colour, so the white rounded
            // shape is drawn entirely in brandColor.
            background?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                brandColor, BlendModeCompat.SRC_IN
            )
            // If getDrawable returned null, the safe call skips the tint and the row's background
            // becomes null.
            backLayout.background = background
        }
    }

    fun setOnClickListener( l: (View) -> Unit) {
        itemView.setOnClickListener {l(it)}
    }


}
