/*
 * Binds each entry of serviceMenus, by position, to a row inflated from ItemServiceMenuBinding,
 * and hands the holder the menu and both click callbacks so the activity reacts to taps. The whole
 * list can be replaced later through updateServiceMenus.
 */
package com.selverel.loreal.swatchbook.ui.servicemenu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.databinding.ItemServiceMenuBinding
import com.selverel.loreal.swatchbook.domain.ServiceMenu

// The rows of ServiceMenuActivity, one FranchiseViewHolder per service menu
// (the holder decides whether the row opens the menu or shows the lock).
class ServiceMenuAdapter(
    var serviceMenus: List<ServiceMenu>,
    val onGuideClicked: (ServiceMenu) -> Unit,
    val onLockButtonClicked: () -> Unit,
) : RecyclerView.Adapter<FranchiseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FranchiseViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val binding = ItemServiceMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FranchiseViewHolder(binding)
    }

    override fun getItemCount() = serviceMenus.size

    override fun onBindViewHolder(holder: FranchiseViewHolder, position: Int) {
        holder.bind(serviceMenus[position], onGuideClicked, onLockButtonClicked)
    }

    fun updateServiceMenus(list: List<ServiceMenu>) {
        this.serviceMenus = list
        // Rebinds every visible row; assigning the public serviceMenus directly skips this and
        // does not redraw.
        this.notifyDataSetChanged()
    }
}
