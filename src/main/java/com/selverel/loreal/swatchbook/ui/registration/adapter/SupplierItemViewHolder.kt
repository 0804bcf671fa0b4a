/*
 * Fills one supplier card with a translated title numbered by list position, its channel and its
 * comma-joined partners.
 */
package com.selverel.loreal.swatchbook.ui.registration.adapter

import com.selverel.loreal.swatchbook.data.local.Supplier
import com.selverel.loreal.swatchbook.databinding.SupplierItemBinding
import com.selverel.loreal.swatchbook.util.TranslationUtils

class SupplierItemViewHolder(
    val binding: SupplierItemBinding
) : SupplierViewHolder(binding.root) {

    fun bind(item: Supplier, position: Int) {
        val context = itemView.context
        val supplier = TranslationUtils.getStringForKey(context, "step2.form.supplier")
        val partner = TranslationUtils.getStringForKey(context, "step2.form.supplier.partner")
        // Position is zero-based, so the first card reads as number 1.
        binding.titleTextView.text = "${supplier} ${position + 1}"
        binding.channelsTextView.text = "Canal: ${item.channel}"
        // Non-null partners are required here; a null list throws a NullPointerException.
        binding.partnersTextView.text = "${partner}: ${item.partners!!.joinToString()}"
    }
}
