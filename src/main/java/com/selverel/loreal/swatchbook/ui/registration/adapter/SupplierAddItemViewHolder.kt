package com.selverel.loreal.swatchbook.ui.registration.adapter

import com.selverel.loreal.swatchbook.databinding.SupplierAddItemBinding
import com.selverel.loreal.swatchbook.util.TranslationUtils

/**
 * The "add a supplier" row; SupplierAdapter sets its click listener.
 */
class SupplierAddItemViewHolder(val binding: SupplierAddItemBinding) : SupplierViewHolder(binding.root) {

    init {
        binding.addSupplierTitle.text = TranslationUtils.getStringForKey(itemView.context, "step2.form.supplier")
    }
}
