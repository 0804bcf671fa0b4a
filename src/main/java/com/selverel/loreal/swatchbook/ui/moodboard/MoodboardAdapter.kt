/*
 * Shows board items in a RecyclerView, with one row type that MoodboardViewHolder fills in bind.
 * The adapter works on the caller's mutable list itself. addItem and deleteItem change that list
 * and then send the matching insert or remove notices. A click on a row passes its bound item to
 * the onClick callback.
 */
package com.selverel.loreal.swatchbook.ui.moodboard

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ItemMoodboardBinding
import com.selverel.loreal.swatchbook.domain.BoardItem
import com.selverel.loreal.swatchbook.domain.BoardItemType

class MoodboardAdapter(
    var items: MutableList<BoardItem>,
    val onClick: (BoardItem) -> Unit
) : RecyclerView.Adapter<MoodboardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoodboardViewHolder {
        val binding: ItemMoodboardBinding =
            ItemMoodboardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MoodboardViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MoodboardViewHolder, position: Int) {
        val item: BoardItem = items[position]
        holder.bind(item)
        // The listener captures the item read at bind time, so a click reports whatever item this
        // row held when it was last bound.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    fun addItem(item: BoardItem) {
        items.add(item)
        // The new item is appended, so its position is size minus one; for example, it lands at
        // index 3 once the list grows to 4.
        notifyItemInserted(items.size - 1)
    }

    fun deleteItem(item: BoardItem) {
        // Shade items match on idShade and distant items on distantPath, and the first match wins.
        // For any other type, index stays -1 and the list is left unchanged.
        var index = -1
        if (item.type == BoardItemType.SHADE.index) {
            for ((i, elem) in items.withIndex()) {
                if (elem.idShade == item.idShade) {
                    index = i
                    break
                }
            }

        } else if (item.type == BoardItemType.DISTANT.index) {
            for ((i, elem) in items.withIndex()) {
                if (elem.distantPath == item.distantPath) {
                    index = i
                    break
                }
            }
        }

        if (index != -1) {
            items.removeAt(index)
            notifyItemRemoved(index)
            // Rows after the removed one shift up by one, so they are rebound to refresh their
            // positions and captured click items.
            notifyItemRangeChanged(index, items.size)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every row reports the same layout id as its view type, so all rows share one holder
        // pool.
        return R.layout.item_moodboard
    }

}
