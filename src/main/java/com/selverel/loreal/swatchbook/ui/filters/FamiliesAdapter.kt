package com.selverel.loreal.swatchbook.ui.filters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.ShadeFamilyColorDB
import com.selverel.loreal.swatchbook.databinding.ItemFamilyBinding
import com.selverel.loreal.swatchbook.util.TranslationUtils

/**
 * The reflect (family) chips of the filters screen (written for the missing class of that name). A
 * tap switches the family in or out of the unselected names and reports the new list.
 */
class FamiliesAdapter(
    private var families: List<ShadeFamilyColorDB>,
    private val unselected: MutableList<String>,
    private val onSelectionChanged: (List<String>) -> Unit
) : RecyclerView.Adapter<FamilyViewHolder>() {

    fun updateFamilies(families: List<ShadeFamilyColorDB>) {
        this.families = families
        notifyDataSetChanged()
    }

    fun setUnselectedFamilies(unselected: List<String>) {
        this.unselected.clear()
        this.unselected.addAll(unselected)
        notifyDataSetChanged()
    }

    override fun getItemCount() = families.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FamilyViewHolder {
        val binding = ItemFamilyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FamilyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FamilyViewHolder, position: Int) {
        val family = families[position]
        holder.bind(family, !unselected.contains(family.name))
        holder.itemView.setOnClickListener {
            if (!unselected.remove(family.name)) unselected.add(family.name)
            notifyItemChanged(holder.adapterPosition)
            onSelectionChanged(unselected.toList())
        }
    }
}

/**
 * A selected family is a black chip with white text, an unselected one a gray chip with black text.
 */
class FamilyViewHolder(val binding: ItemFamilyBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(family: ShadeFamilyColorDB, selected: Boolean) {
        val context = itemView.context
        binding.familyName.text = TranslationUtils.getStringForKey(context, family.familyName ?: family.name)
        binding.familyName.backColorId = ColorStateList.valueOf(
            ContextCompat.getColor(context, if (selected) R.color.black else R.color.timberwolf_gray))
        binding.familyName.setTextColor(ContextCompat.getColor(context, if (selected) R.color.white else R.color.black))
        binding.familyName.requestLayout()
    }
}
