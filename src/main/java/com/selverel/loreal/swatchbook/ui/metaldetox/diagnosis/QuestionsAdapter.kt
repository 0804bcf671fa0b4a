/*
 * Feeds a ViewPager2 one question fragment per diagnosis question, passing only the question's id
 * to that fragment.
 */
package com.selverel.loreal.swatchbook.ui.metaldetox.diagnosis

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selverel.loreal.swatchbook.domain.metaldetox.DiagnosisQuestion

class QuestionsAdapter(fragment: Fragment) :
    FragmentStateAdapter(fragment) {

    private var items = listOf<DiagnosisQuestion>()

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment {
        val item = items[position]
        return MetalDetoxQuestionFragment.newInstance(item.id)
    }

    fun updateItems(items: List<DiagnosisQuestion>) {
        this.items = items
        // Replaces the whole list and rebinds every page, with no diffing.
        notifyDataSetChanged()
    }

    fun getItemPosition(question: DiagnosisQuestion): Int {
        // Matches by equals, so an equal copy is found; returns -1 when absent.
        return items.indexOf(question)
    }
}
