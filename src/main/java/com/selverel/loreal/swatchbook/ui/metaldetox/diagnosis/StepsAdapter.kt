/*
 * Feeds a ViewPager2 one MetalDetoxStepFragment per diagnosis step, copying the step's id, title
 * and subtitle into its arguments.
 */
package com.selverel.loreal.swatchbook.ui.metaldetox.diagnosis

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selverel.loreal.swatchbook.domain.metaldetox.DiagnosisStep

class StepsAdapter(fragment: Fragment) :
    FragmentStateAdapter(fragment) {

    private var items = listOf<DiagnosisStep>()

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment {
        val item = items[position]
        return MetalDetoxStepFragment.newInstance(item.id, item.title, item.subtitle)
    }

    fun updateItems(items: List<DiagnosisStep>) {
        this.items = items
        // The whole list is swapped, so every page is rebound.
        notifyDataSetChanged()
    }

    fun getItemPosition(item: DiagnosisStep): Int {
        // Matches by equals rather than identity; returns -1 when the step is absent.
        return items.indexOf(item)
    }
}
