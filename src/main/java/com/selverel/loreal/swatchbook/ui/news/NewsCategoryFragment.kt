/*
 * Shows the events of the category selected in the activity's NewsViewModel as a grid.
 * onViewCreated sets up the grid and adapter, then registers click handlers and observers tied to
 * the view lifecycle. A new category updates the title and the adapter's list. A tutorial request
 * waits until the first event row is laid out, then passes that row's view to the view model.
 */
package com.selverel.loreal.swatchbook.ui.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.remote.response.EventNetwork
import com.selverel.loreal.swatchbook.databinding.FragmentNewsCategoryBinding
import com.selverel.loreal.swatchbook.ui.common.GridSpacingItemDecoration
import com.selverel.loreal.swatchbook.util.TranslationUtils
import kotlin.jvm.JvmStatic

class NewsCategoryFragment : Fragment() {
    private lateinit var binding: FragmentNewsCategoryBinding
    /**
     * Scoped to the activity, so the selected category and tutorial actions are shared with any
     * other fragment that obtains the model the same way.
     */
    private val viewModel: NewsViewModel by activityViewModels()

    /**
     * Created with the fragment rather than the view, so a recreated view reuses this adapter; it
     * stays empty until the category observer supplies events.
     */
    private val eventAdapter =
        EventAdapter(
            events = listOf()
        ) { event ->
            onEventClicked(event)
        }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentNewsCategoryBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The same column count also drives the spacing decoration, so the gaps line up with the
        // spans.
        val columns = resources.getInteger(R.integer.home_franchise_technical_guide_span)
        binding.rvEvents.layoutManager = GridLayoutManager(context, columns)
        binding.rvEvents.setHasFixedSize(false)

        binding.rvEvents.addItemDecoration(
            GridSpacingItemDecoration(
                spanCount = columns,
                spacing = resources.getDimensionPixelSize(R.dimen.medium_margin),
                includeEdge = false
            )
        )

        binding.rvEvents.adapter = eventAdapter

        bindClicks()
        bindObservers()
    }

    private fun bindObservers() {
        viewModel.selectedCategory.observe(viewLifecycleOwner) { categoryNetwork ->
            binding.titleTV.text =
                categoryNetwork.tag?.let {
                    // The name is shown when the tag is null or when the lookup finds no string
                    // for it.
                    TranslationUtils.getStringForKey(requireContext(), categoryNetwork.tag)
                        ?: categoryNetwork.name
                } ?: kotlin.run { categoryNetwork.name }
            eventAdapter.updateEvents(categoryNetwork.events)
        }

        viewModel.actionDisplayTutorial.observe(viewLifecycleOwner) {
            // Build the tutorial once the first event item has been laid out
            binding.rvEvents.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val firstHolder = binding.rvEvents.findViewHolderForAdapterPosition(0)
                    // This runs on every layout pass and is removed only once position 0 has a
                    // view holder, so an empty list keeps it waiting until events arrive.
                    if (binding.rvEvents.childCount > 0 && firstHolder != null) {
                        viewModel.buildTutorial(firstHolder.itemView)
                        binding.rvEvents.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
    }

    private fun bindClicks() {
        binding.btnBack.setOnClickListener {
            viewModel.onClickCloseFilters()
        }
    }

    private fun onEventClicked(
        eventNetwork: EventNetwork
    ) {
        viewModel.selectEvent(eventNetwork)
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            NewsCategoryFragment()
    }
}
