/*
 * Shows the user's boards, tracks which are ticked, and saves the current item and bitmap from the
 * activity-scoped save view model into the chosen boards. onCreate reads the shade and back flag
 * before onViewCreated wires views, click handlers and observers. Selection events go from the
 * adapter to the view model, and the confirm button is redrawn each time the update-confirm signal
 * fires. Cancel and confirm both cast the parent fragment to a bottom sheet and dismiss it.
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
import com.selverel.loreal.swatchbook.domain.Board
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.util.TranslationUtils

/**
 * Lets the user choose the moodboards to save the current item in.
 * Created either with a shade (no back button, fixed title) or with a
 * [displayBack] flag telling whether the back button is active.
 */
class ChooseBoardFragment : Fragment() {
    private val viewModel by viewModels<ChooseBoardViewModel>()
    /**
     * Activity-scoped, so it supplies the current item and bitmap and receives back and confirm
     * events.
     */
    private val parentViewModel by activityViewModels<SaveBottomSheetViewModel>()
    private lateinit var binding: FragmentBoardChooseBoardBinding
    /**
     * Starts with no boards; the observer fills it, and the callbacks forward creation and
     * selection changes.
     */
    private val adapter = ChooseBoardAdapter(
        listOf(),
        ::onMoodboardCreate,
        ::onMoodboardChangeSelection)
    private var displayBack: Boolean = true

    companion object {
        private const val CURRENT_SHADE = "current_shade"
        private const val DISPLAY_BACK = "displayBack"

        fun newInstance(displayBack: Boolean = true) =
            ChooseBoardFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(DISPLAY_BACK, displayBack)
                }
            }

        /**
         * No back flag is stored here, so displayBack stays true, yet the shade alone hides back
         * in setupViews.
         */
        fun newInstance(shade: Shade) =
            ChooseBoardFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(CURRENT_SHADE, shade)

                }
            }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getParcelable<Shade>(CURRENT_SHADE)?.let { shade ->
                viewModel.shade = shade
            }
        }
        // Missing arguments or key fall back to true, matching the newInstance default.
        displayBack = arguments?.getBoolean(DISPLAY_BACK, true) ?: true
    }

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
        // Hidden until at least one board is selected; the confirm observer reveals it.
        binding.tvConfirm.visibility = View.INVISIBLE

        // For example, newInstance(false) or newInstance(shade) both take the else branch, hiding
        // back and setting the fixed title.
        if (viewModel.shade == null && displayBack) {
            binding.clTop.btnBack.setOnClickListener {
                parentViewModel.onBottomBackClick()
            }
        } else {
            binding.clTop.btnBack.visibility = View.INVISIBLE
            binding.clTop.tvTitle.text =
                TranslationUtils.getStringForKey(requireContext(), "detailview.savein.moodboards", true)
        }
    }

    private fun setupActions() {
        binding.clTop.btnCancel.setOnClickListener {
            (parentFragment as BottomSheetDialogFragment).dismiss()
        }

        binding.tvConfirm.setOnClickListener {
            // Keeps the adapter's boards whose id is in the selection set, in list order.
            viewModel.onMoodBoardSelected(
                adapter.boards.filter { board ->
                    adapter.selected.contains(board.id)
                },
                parentViewModel.currentItem,
                parentViewModel.currentBitmap)
            parentViewModel.onDisplayConfirm()
            (parentFragment as BottomSheetDialogFragment).dismiss()
        }
    }

    private fun setupObservers() {
        // If no LiveData is returned nothing is observed; null lists are ignored.
        viewModel.getPersoBoards()?.observe(viewLifecycleOwner, Observer { boards ->
            boards?.let {
                adapter.boards = it
                adapter.notifyDataSetChanged()
            }
        })

        viewModel.getActionUpdateConfirm().observe(viewLifecycleOwner, Observer {
            // E.g. three ticked boards give the confirm text followed by "(3)".
            if (adapter.selected.isEmpty()) {
                binding.tvConfirm.visibility = View.INVISIBLE
            } else {
                binding.tvConfirm.text =
                    "${TranslationUtils.getStringForKey(requireContext(), "moodboard.savein.confirm")} (${adapter.selected.size})"
                binding.tvConfirm.visibility = View.VISIBLE
            }
        })
    }


    private fun onMoodboardChangeSelection() {
        viewModel.onMoodboardChangeSelection()
    }

    private fun onMoodboardCreate(name: String) {
        viewModel.onMoodboardCreate(name)
    }
}
