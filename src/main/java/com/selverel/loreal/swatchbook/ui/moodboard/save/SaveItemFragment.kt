/*
 * Shows the save-destination screen inside a bottom sheet, letting the user save the current
 * picture to a moodboard, a category or a shade. An optional shade from the arguments goes into
 * the fragment-scoped view model in onCreate. After the view exists, labels are set up and then
 * the click handlers. The activity-scoped parent view model holds the bitmap being saved and
 * receives navigation events. With a shade, the category and shade buttons save at once and close
 * the sheet; without one, they ask the parent to open a picker.
 */
package com.selverel.loreal.swatchbook.ui.moodboard.save

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selverel.loreal.swatchbook.databinding.FragmentBoardSaveBinding
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.util.TranslationUtils

class SaveItemFragment : Fragment() {

    private val viewModel: SaveItemViewModel by viewModels()
    /**
     * activityViewModels gives every fragment of the same activity one shared instance, so
     * currentBitmap and these click events reach whatever else observes it.
     */
    private val parentViewModel: SaveBottomSheetViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; reading it before then throws because it is lateinit.
     */
    private lateinit var binding: FragmentBoardSaveBinding

    companion object {
        private const val CURRENT_SHADE = "current_shade"

        fun newInstance() = SaveItemFragment()
        /**
         * The shade goes into the arguments Bundle, which the fragment manager restores when the
         * fragment is recreated, so onCreate can read it back.
         */
        fun newInstance(shade: Shade) = SaveItemFragment().apply {
            arguments = Bundle().apply {
                putParcelable(CURRENT_SHADE, shade)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-argument factory leaves the arguments empty, so shade stays null and the category
        // and shade buttons switch to picker mode.
        arguments?.getParcelable<Shade>(CURRENT_SHADE)?.let {
            viewModel.shade = it
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBoardSaveBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupActions()
    }

    private fun setupViews() {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        binding.clTop.btnBack.visibility = View.INVISIBLE
        // These labels are replaced only in direct-save mode; without a shade, the layout's own
        // texts stay.
        viewModel.shade?.let {
            binding.tvCat.text = TranslationUtils.getStringForKey(requireContext(), "savein.digitalswatchbook.category")
            binding.tvShade.text = TranslationUtils.getStringForKey(requireContext(), "savein.digitalswatchbook.shade")
        }
    }


    private fun setupActions() {
        binding.clTop.btnCancel.setOnClickListener {
            // The cast requires this fragment to be a child of a BottomSheetDialogFragment; any
            // other parent throws ClassCastException here and in the two handlers below.
            parentViewModel.onBottomCancelClick()
            (parentFragment as BottomSheetDialogFragment).dismiss()
        }

        binding.ibMoodboard.setOnClickListener {
            parentViewModel.onMyMoodboardsClick()
        }

        binding.ibCat.setOnClickListener {
            // The save starts before dismiss. The view model reads the bitmap and opens the file
            // on this thread, so the work does not depend on this fragment surviving.
            if (viewModel.shade != null) {
                viewModel.onCategoryClick(parentViewModel.currentBitmap)
                parentViewModel.onDisplayConfirm()
                (parentFragment as BottomSheetDialogFragment).dismiss()

            } else {
                // With no shade, the parent view model chooses which category is used.
                parentViewModel.onSpecificCategoryClick()
            }
        }

        binding.ibShade.setOnClickListener {
            if (viewModel.shade != null) {
                viewModel.onShadeClick(parentViewModel.currentBitmap)
                parentViewModel.onDisplayConfirm()
                (parentFragment as BottomSheetDialogFragment).dismiss()
            } else {
                parentViewModel.onSpecificShadeClick()
            }
        }
    }
}
