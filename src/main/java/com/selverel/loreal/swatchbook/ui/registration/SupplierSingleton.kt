package com.selverel.loreal.swatchbook.ui.registration

import androidx.lifecycle.LiveData
import com.selverel.loreal.swatchbook.data.local.Supplier
import com.selverel.loreal.swatchbook.ui.common.SingleLiveEvent
import com.selverel.loreal.swatchbook.ui.registration.supplier.AddSupplierActivity

/**
 * Hands the supplier added, edited or deleted in AddSupplierActivity back to the form that opened it
 * (ProfileInfosFragment, ProfileActivity). A single-shot event, so a form opened later never gets an
 * old result.
 */
object SupplierSingleton {

    private val supplierState = SingleLiveEvent<Pair<AddSupplierActivity.State, Supplier>>()

    val supplierStateLiveData: LiveData<Pair<AddSupplierActivity.State, Supplier>> = supplierState

    fun setSupplierState(state: Pair<AddSupplierActivity.State, Supplier>) {
        supplierState.value = state
    }
}
