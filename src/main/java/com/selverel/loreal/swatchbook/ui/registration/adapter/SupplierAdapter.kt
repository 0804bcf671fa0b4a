/*
 * Shows a list of suppliers where an entry of type ADD_ITEM is drawn as an "add" row and every
 * other entry as a supplier card with an edit button. All clicks go to the one listener set
 * through setItemClickListener. addSupplierItem and deleteSupplierItem keep at most one add row,
 * at the end, and only while fewer than channelsSize suppliers are listed. Every change redraws
 * the whole list with notifyDataSetChanged.
 */
package com.selverel.loreal.swatchbook.ui.registration.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.selverel.loreal.swatchbook.data.local.Supplier
import com.selverel.loreal.swatchbook.databinding.SupplierAddItemBinding
import com.selverel.loreal.swatchbook.databinding.SupplierItemBinding
import com.selverel.loreal.swatchbook.ui.component.form.theme.ThemeManager

class SupplierAdapter(
    items: MutableList<Supplier>
) : RecyclerView.Adapter<SupplierViewHolder>() {

    private var itemClickListener: ItemClickListener? = null

    /**
     * Renames the generated JVM getter so it does not clash with getItems(), which would otherwise
     * compile to the same signature.
     */
    @get:JvmName("items")
    var items: MutableList<Supplier>

    fun getItems() = items

    init {
        this.items = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SupplierViewHolder {
        Log.d("SupplierAdpater", "on create view holder, theme is ${ThemeManager.getTheme()}")
        return if (viewType == TYPE_ITEM) {
            SupplierItemViewHolder(
                SupplierItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            SupplierAddItemViewHolder(
                SupplierAddItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SupplierViewHolder, position: Int) {
        val item = this.items.get(position)
        Log.d("SupplierAdpater", "on bind view holder ${item.type}, ${item.channel}, theme is ${ThemeManager.getTheme()}")
        // Listeners are set again on each bind because recycled holders keep the click handlers of
        // the row they showed before.
        if (holder is SupplierItemViewHolder) {
            holder.bind(item, position)
            holder.binding.editSupplier.setOnClickListener {
                itemClickListener?.onEditSupplierClickItem(item, position)
            }
        } else {
            holder.itemView.setOnClickListener {
                itemClickListener?.onAddSupplierClickItem()
            }
        }
    }

    /**
     * Only the stored type picks the layout, so an ADD_ITEM entry shows the add row wherever it
     * sits in the list.
     */
    override fun getItemViewType(position: Int): Int {
        val supplierType = items[position].type
        if (supplierType == Supplier.Type.ADD_ITEM) {
            return TYPE_ADD_ITEM
        }
        return TYPE_ITEM
    }

    fun setItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    fun addSupplierItem(supplier: Supplier, channelsSize: Int) {
        // Inserts just before the last entry, which is expected to be the add row; on an empty
        // list the index is -1 and add throws.
        val index = items.size - 1
        items.add(index, supplier)
        // Example: channelsSize 2 and [A, add]; adding B gives [A, B, add], size-1 is 2, so the
        // add row is dropped and the list is full.
        if (items.size - 1 == channelsSize) {
            items.removeAt(items.size - 1)
        }
        notifyDataSetChanged()
    }

    fun updateSupplierItem(supplier: Supplier, position: Int) {
        items[position] = supplier
        notifyDataSetChanged()
    }

    fun deleteSupplierItem(position: Int, channelsSize: Int) {
        items.removeAt(position)
        // Example: channelsSize 2 and [A, B]; deleting A leaves [B], size-1 is 0, no add row is
        // found, so one is appended to give [B, add].
        if (items.size - 1 != channelsSize) {
            val addItem = items.find { item ->
                item.type == Supplier.Type.ADD_ITEM
            }
            if (addItem == null) {
                val supplier = Supplier(null,null, Supplier.Type.ADD_ITEM)
                items.add(supplier)
            }
        }
        notifyDataSetChanged()
    }

    interface ItemClickListener {
        fun onAddSupplierClickItem()
        fun onEditSupplierClickItem(supplier: Supplier, position: Int)
    }

    companion object {
        private const val TYPE_ITEM = 1
        private const val TYPE_ADD_ITEM = 2
    }
}
