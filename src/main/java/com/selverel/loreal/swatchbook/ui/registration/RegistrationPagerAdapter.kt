/*
 * Gives the pager a fixed page count and builds a new fragment for a page when the pager asks for
 * it.
 */
package com.selverel.loreal.swatchbook.ui.registration

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The three registration steps of RegistrationActivity's pager: profile, profile details, account.
 */
class RegistrationPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> ProfileFragment()
            // Any position other than 0 or 1 yields the account page, so the count of 3 and this
            // branch must change together.
            1 -> ProfileInfosFragment()
            else -> AccountInfosFragment()
        }
    }
}
