/*
 * Binds one category row. The check mark and its backing are shown only when the row is selected,
 * and INVISIBLE keeps the row layout from shifting. Picasso loads the category background cropped
 * through CircleTransformation, and the title is the translation of the category label used as a
 * key.
 */
package com.selverel.loreal.swatchbook.ui.moodboard.save

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.databinding.ItemChooseBoardBinding
import com.selverel.loreal.swatchbook.domain.ShadeCategory
import com.selverel.loreal.swatchbook.util.CircleTransformation
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.squareup.picasso.Picasso

class ChooseCategoryViewHolder(val binding: ItemChooseBoardBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        category: ShadeCategory,
        selected: Boolean
    ) {
        binding.imgCheck.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        binding.backCheck.visibility = if (selected) View.VISIBLE else View.INVISIBLE

        Picasso.get().load(category.background).transform(CircleTransformation()).into(binding.image)
        binding.title.text = TranslationUtils.getStringForKey(itemView.context, category.label, true)
    }
}
