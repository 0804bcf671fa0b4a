/*
 * Lets the user pick one or more shade categories and, on confirm, passes them with the shared
 * view model's current bitmap to ChooseCategoryViewModel for saving. The adapter holds both the
 * category list and the set of selected labels. Each selection change goes from the adapter
 * callback to the view model's event, which comes back here to refresh the confirm button. The
 * views must be inflated in onCreateView before onViewCreated sets them up. Confirm and cancel
 * close the enclosing BottomSheetDialogFragment, while back is handed to the activity-scoped
 * SaveBottomSheetViewModel.
 */
package com.selverel.loreal.swatchbook.ui.moodboard.save

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selverel.loreal.swatchbook.databinding.FragmentBoardChooseBoardBinding
import com.selverel.loreal.swatchbook.domain.ShadeCategory
import com.selverel.loreal.swatchbook.util.TranslationUtils

class ChooseCategoryFragment : Fragment() {

    companion object {
        fun newInstance() = ChooseCategoryFragment()
    }

    private lateinit var binding: FragmentBoardChooseBoardBinding

    /**
     * viewModels() scopes this view model to the fragment, while activityViewModels() shares the
     * parent one with every fragment of the same activity.
     */
    private val viewModel: ChooseCategoryViewModel by viewModels()
    private val parentViewModel: SaveBottomSheetViewModel by activityViewModels()

    /**
     * Starts empty and is filled when the categories LiveData emits; the callback runs whenever
     * the user toggles a row.
     */
    private val adapter = ChooseCategoryAdapter(listOf(), ::onCategoriesChangeSelection)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentBoardChooseBoardBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupActions()
        setupObservers()
    }

    private fun setupViews() {
        binding.rvBoard.adapter = adapter

        // Stays hidden until at least one category is selected; INVISIBLE keeps its layout space.
        binding.tvConfirm.visibility = View.INVISIBLE
    }

    private fun setupActions() {
        binding.tvConfirm.setOnClickListener {
            val selectedCategories = mutableListOf<ShadeCategory>()
            // Walking the adapter list keeps list order: with categories A, B, C and selected
            // labels {C, A}, the result is [A, C].
            for (category in adapter.categories) {
                if (category.label in adapter.selected) {
                    selectedCategories.add(category)
                }
            }
            // If the shared bitmap is null nothing is saved, but the confirm step and the dismiss
            // still run.
            viewModel.onCategoriesSelected(selectedCategories, parentViewModel.currentBitmap)
            parentViewModel.onDisplayConfirm()
            (parentFragment as BottomSheetDialogFragment).dismiss()
        }

        binding.clTop.btnCancel.setOnClickListener {
            (parentFragment as BottomSheetDialogFragment).dismiss()
        }

        binding.clTop.btnBack.setOnClickListener {
            parentViewModel.onBottomBackClick()
        }
    }

    private fun setupObservers() {
        // Bound to the view lifecycle so the observers stop when the view is destroyed; every row
        // is redrawn on each emission.
        viewModel.getCategories().observe(this.viewLifecycleOwner, Observer {
            adapter.categories = it
            adapter.notifyDataSetChanged()
        })

        // The event carries no data, so the current selection is read from the adapter, e.g. two
        // selected labels give "<confirm text> (2)".
        viewModel.actionUpdateConfirm.observe(this.viewLifecycleOwner, Observer {
            if (adapter.selected.isEmpty()) {
                binding.tvConfirm.visibility = View.INVISIBLE
            } else {
                val tvConfirm = TranslationUtils.getStringForKey(requireContext(), "moodboard.savein.confirm")
                binding.tvConfirm.text = "$tvConfirm (${adapter.selected.size})"
                binding.tvConfirm.visibility = View.VISIBLE
            }
        })
    }

    private fun onCategoriesChangeSelection() {
        viewModel.onCategoriesChangeSelection()
    }
}
