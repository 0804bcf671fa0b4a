package com.selverel.loreal.swatchbook.ui.registration.adapter

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.SpinnerItemChildBinding
import com.selverel.loreal.swatchbook.databinding.SpinnerItemMasterBinding
import com.selverel.loreal.swatchbook.ui.component.form.theme.Theme
import com.selverel.loreal.swatchbook.ui.component.form.theme.ThemeManager

/**
 * A base Adapter class for a Form SpinnerView
 *
 * @param items list of items to pass into the Adapter
 * @param hasHint a Boolean to check if items contains a hint text-value
 */
open class FormSpinnerBaseAdapter<T>(
        var items: MutableList<T>,
        var hasHint: Boolean = false
) : BaseAdapter() {

    /**
     * Sets the Text to be displayed once an item has been selected.
     */
    open fun setMasterText(position: Int, holder: MasterViewHolder) {

    }

    /**
     * Sets the Text to be displayed in the SpinnerDropDownView.
     */
    open fun setDropDownText(position: Int, dropView: ChildViewHolder) {

    }

    override fun getItem(position: Int): T = items[position]

    override fun getItemId(position: Int): Long = 0

    override fun getCount(): Int = items.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(parent?.context)
        // A row is reused only when convertView carries a MasterViewHolder tag. Otherwise it is
        // inflated.
        val holder: MasterViewHolder =
                convertView?.tag as MasterViewHolder?
                        ?:
                        MasterViewHolder(
                        SpinnerItemMasterBinding.inflate(inflater, parent, false))

        // Colours are set again on every call, so a change to ThemeManager.theme shows the next
        // time the spinner redraws.
        holder.bind()
        setMasterText(position,holder)
        return holder.itemView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The hint entry is hidden from the drop-down list
        if (hasHint && position == 0) {
            // An empty View has no tag. If it comes back as convertView, the null check below
            // inflates a fresh row instead of reusing it.
            return View(parent?.context)
        }
        val holder: ChildViewHolder =
                convertView?.tag as ChildViewHolder?
                        ?:
                        ChildViewHolder(SpinnerItemChildBinding.inflate(
                                LayoutInflater.from(parent?.context), parent, false))

        setDropDownText(position,holder)
        return holder.itemView
    }

    /**
     * Updates the current list of items.
     */
    fun updateItems(newList: Collection<T>) {
        // items is the same list instance a subclass passes in, such as channels or partners, so
        // those lists change too. If newList is items itself, clear() empties it first and the
        // list ends empty.
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Gets the Index that matches the requested id.
     * @param id the id to check against
     */
    open fun getIndex(id: Int) : Int {
        // By default this returns 0, the first entry, which is the hint when hasHint is true.
        return 0
    }


    class MasterViewHolder(
            val binding: SpinnerItemMasterBinding
    ) {
        val itemView: ConstraintLayout = binding.root

        init {
            itemView.tag = this
        }

        fun bind() = with(binding) {
            val context = itemView.context
            val textColor = if (ThemeManager.theme == Theme.LIGHT) R.color.black else R.color.white
            val color = ContextCompat.getColor(context, textColor)

            binding.border.setBackgroundColor(color)
            binding.spinnerItemText.setTextColor(color)
            binding.ivGroupIndicator.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }

    }

    class ChildViewHolder(
            val binding: SpinnerItemChildBinding
    ) {
        val itemView: ConstraintLayout = binding.root

        init {
            itemView.tag = this
        }

    }
}
