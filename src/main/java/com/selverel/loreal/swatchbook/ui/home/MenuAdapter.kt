/*
 * Renders the home menu entries in a RecyclerView, maps each entry's type to one of four row
 * layouts, and forwards taps to onClicked. getItemViewType turns MenuItem.Type into an integer
 * code. onCreateViewHolder inflates the matching binding and wraps it in the matching holder
 * subclass, and onBindViewHolder casts the holder back by that same code to fill it. The
 * code-to-holder pairing must match in all three methods, or the casts in onBindViewHolder fail.
 */
package com.selverel.loreal.swatchbook.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.data.homepage.MenuItem
import com.selverel.loreal.swatchbook.databinding.ItemMenuDividerBinding
import com.selverel.loreal.swatchbook.databinding.ItemMenuLargeBinding
import com.selverel.loreal.swatchbook.databinding.ItemMenuLargePictureBinding
import com.selverel.loreal.swatchbook.databinding.ItemMenuSmallBinding

class MenuAdapter(
    var menuItems: List<MenuItem>,
    val onClicked: (MenuItem) -> Unit
) : RecyclerView.Adapter<MenuAdapter.MenuItemViewHolder>() {

    /**
     * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; they
     * only need to differ from each other.
     */
    companion object {
        const val ITEM_LARGE = 1
        const val ITEM_LARGE_PICTURE = 2
        const val ITEM_SMALL = 3
        const val ITEM_DIVIDER = 4
    }

    override fun getItemCount(): Int = menuItems.size

    /**
     * The when covers every MenuItem.Type, so a new type needs a code here and new branches in
     * both holder methods.
     */
    override fun getItemViewType(position: Int): Int = when (menuItems[position].type) {
        MenuItem.Type.LARGE -> ITEM_LARGE
        MenuItem.Type.SMALL -> ITEM_SMALL
        MenuItem.Type.LARGE_PICTURE -> ITEM_LARGE_PICTURE
        MenuItem.Type.DIVIDER -> ITEM_DIVIDER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            ITEM_LARGE -> {
                val binding = ItemMenuLargeBinding.inflate(inflater, parent, false)
                LargeMenuItemViewHolder(binding)
            }
            ITEM_SMALL -> {
                val binding = ItemMenuSmallBinding.inflate(inflater, parent, false)
                SmallMenuItemViewHolder(binding)
            }
            ITEM_LARGE_PICTURE -> {
                val binding = ItemMenuLargePictureBinding.inflate(inflater, parent, false)
                LargeMenuItemPictureViewHolder(binding)
            }
            ITEM_DIVIDER -> {
                val binding = ItemMenuDividerBinding.inflate(inflater, parent, false)
                DividerItemViewHolder(binding)
            }
            else -> {
                val binding = ItemMenuDividerBinding.inflate(inflater, parent, false)
                MenuItemViewHolder(binding.root)
            }
        }
    }

    override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
        val menuItem = menuItems[position]
        // Dividers have no branch here, so their row shows only its inflated layout, but it still
        // gets the click listener below.
        when (holder.itemViewType) {
            ITEM_LARGE -> {
                val lvh = holder as LargeMenuItemViewHolder
                lvh.bind(menuItem)
            }
            ITEM_SMALL -> {
                val svh = holder as SmallMenuItemViewHolder
                svh.title.text = menuItem.title
                svh.icon.setImageResource(menuItem.icon)
            }
            ITEM_LARGE_PICTURE -> {
                val lpvh = holder as LargeMenuItemPictureViewHolder
                lpvh.picture.setImageResource(menuItem.picture)
                lpvh.icon.setImageResource(menuItem.icon)
            }
        }
        // The listener is replaced on every bind because holders are recycled. It captures this
        // item rather than the position, so a reused row reports the item it currently shows.
        holder.itemView.setOnClickListener { onClicked(menuItem) }
    }

    /**
     * Common base that lets one adapter type parameter hold all four row kinds; it is inner, so
     * each holder keeps a reference to the adapter.
     */
    open inner class MenuItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class DividerItemViewHolder(binding: ItemMenuDividerBinding) : MenuItemViewHolder(binding.root)

    inner class LargeMenuItemViewHolder(binding: ItemMenuLargeBinding) : MenuItemViewHolder(binding.root) {
        private val title: TextView = binding.itemMenuTitle
        private val icon: ImageView = binding.itemMenuIcon
        private val iconNew: ImageView = binding.flagNew

        /**
         * Sets all three views on each call, including hiding the new flag with GONE, so a
         * recycled row keeps nothing from its previous item.
         */
        fun bind(item: MenuItem) {
            iconNew.visibility = if (item.isNew) View.VISIBLE else View.GONE
            icon.setImageResource(item.icon)
            title.text = item.title
        }
    }

    /**
     * Picture rows show no title; the adapter sets the picture and icon fields directly.
     */
    inner class LargeMenuItemPictureViewHolder(binding: ItemMenuLargePictureBinding) : MenuItemViewHolder(binding.root) {
        val picture: ImageView = binding.itemMenuPicture
        val icon: ImageView = binding.itemMenuIcon
    }

    inner class SmallMenuItemViewHolder(binding: ItemMenuSmallBinding) : MenuItemViewHolder(binding.root) {
        val title: TextView = binding.itemMenuTitle
        val icon: ImageView = binding.itemMenuIcon
    }
}
