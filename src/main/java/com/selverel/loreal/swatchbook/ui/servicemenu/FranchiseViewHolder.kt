/*
 * Binds one service menu card with its translated name and decides whether it is usable. A card is
 * locked when its menu requires login, the country uses authentication and the session is not
 * logged in. A locked card is dimmed, its lock button is shown and calls onLockButtonClicked, and
 * the card itself takes no clicks. Otherwise the card is fully opaque, the lock button is hidden
 * and a tap passes the menu to onGuideClicked.
 */
package com.selverel.loreal.swatchbook.ui.servicemenu

import android.util.Log
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.selverel.loreal.swatchbook.databinding.ItemServiceMenuBinding
import com.selverel.loreal.swatchbook.domain.ServiceMenu
import com.selverel.loreal.swatchbook.util.CountryUtils
import com.selverel.loreal.swatchbook.util.SessionManager
import com.selverel.loreal.swatchbook.util.TranslationUtils

class FranchiseViewHolder(
    val binding: ItemServiceMenuBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(serviceMenu: ServiceMenu, onGuideClicked: (serviceMenu: ServiceMenu) -> Unit, onLockButtonClicked: () -> Unit) {
        val context = itemView.context
        val translation = TranslationUtils.getStringForKey(context, serviceMenu.name)

        binding.serviceMenuItemText.text = translation

        // True when the country requires login and the user is not logged in
        val hasAuthentication = !SessionManager.isLoggedIn(context) && CountryUtils.hasAuthentication(context)

        if (serviceMenu.requireLogged && hasAuthentication) {
            Log.d("ServiceMenu", "Lock service menu")

            // The dimmed alpha and the visible lock button are both reset in the else branch,
            // because a recycled holder may still carry them from a card that was locked.
            binding.serviceMenuCardContainer.alpha = 0.35f
            binding.btnLock.visibility = View.VISIBLE
            binding.btnLock.setOnClickListener { onLockButtonClicked() }
            // Clears any click handler left from an earlier unlocked bind, so a locked card does
            // not open its guide.
            itemView.setOnClickListener(null)
        } else {
            binding.serviceMenuCardContainer.alpha = 1f
            binding.btnLock.visibility = View.GONE
            itemView.setOnClickListener {
                onGuideClicked(serviceMenu)
            }
        }
    }
}
