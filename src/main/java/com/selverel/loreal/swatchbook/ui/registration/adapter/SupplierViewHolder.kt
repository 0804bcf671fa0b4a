package com.selverel.loreal.swatchbook.ui.registration.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of SupplierAdapter's two rows: a supplier and the "add a supplier" button.
 */
abstract class SupplierViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
