/*
 * Hosts a bottom-sheet dialog that walks the user through saving a shade or board item, either
 * into a moodboard or through the plain save screen. Each factory puts one parcelable argument.
 * onCreate copies it into the fragment-scoped SaveItemViewModel and sets forMoodboard, and
 * onViewCreated uses that state to pick the first child fragment. After that, events on the
 * activity-scoped SaveBottomSheetViewModel swap the child fragment in contentDialog or launch
 * ChooseShadeActivity, whose result is handled in onActivityResult. A layout listener keeps the
 * sheet fully expanded.
 */
package com.selverel.loreal.swatchbook.ui.moodboard.save

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.FragmentDialogSaveBinding
import com.selverel.loreal.swatchbook.domain.BoardItem
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.ui.base.BaseActivity

class SaveDialogFragment : BottomSheetDialogFragment() {
    /**
     * viewModel lives only as long as this dialog, while parentViewModel is shared with the host
     * activity, so any fragment of that activity reaches the same event streams and bitmap used
     * below.
     */
    private val viewModel: SaveItemViewModel by viewModels()
    private val parentViewModel: SaveBottomSheetViewModel by activityViewModels()

    private lateinit var binding: FragmentDialogSaveBinding

    companion object {
        private const val CURRENT_SHADE = "current_shade"
        private const val CURRENT_SHADE_FOR_MOODBOARD = "current_shade_for_moodboard"
        private const val CURRENT_ITEM_FOR_MOODBOARD = "current_item_for_moodboard"

        fun newInstance() = SaveDialogFragment()

        fun newInstance(shade: Shade) = SaveDialogFragment().apply {
            arguments = Bundle().apply { putParcelable(CURRENT_SHADE, shade) }
        }

        fun newInstanceForMoodboard(shade: Shade) = SaveDialogFragment().apply {
            arguments = Bundle().apply { putParcelable(CURRENT_SHADE_FOR_MOODBOARD, shade) }
        }

        fun newInstanceForMoodboard(item: BoardItem) = SaveDialogFragment().apply {
            arguments = Bundle().apply { putParcelable(CURRENT_ITEM_FOR_MOODBOARD, item) }
        }
    }

    /**
     * Set only by the two newInstanceForMoodboard factories; newInstance(shade) leaves it false,
     * which sends the shade to SaveItemFragment instead of ChooseBoardFragment.
     */
    private var forMoodboard = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)

        // Each factory stores just one key, so at most one of these branches runs; the item branch
        // sets item but leaves shade null.
        arguments?.getParcelable<Shade>(CURRENT_SHADE)?.let { viewModel.shade = it }
        arguments?.getParcelable<Shade>(CURRENT_SHADE_FOR_MOODBOARD)?.let {
            viewModel.shade = it
            forMoodboard = true
        }
        arguments?.getParcelable<BoardItem>(CURRENT_ITEM_FOR_MOODBOARD)?.let {
            viewModel.item = it
            forMoodboard = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDialogSaveBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For example, newInstanceForMoodboard(shade) gives a shade with forMoodboard true, so
        // ChooseBoardFragment gets the shade. newInstanceForMoodboard(item) gives a null shade
        // with an item, so it gets ChooseBoardFragment.newInstance(false). newInstance() with no
        // arguments falls to SaveItemFragment.newInstance().
        val firstFragment = when {
            viewModel.shade != null -> {
                if (forMoodboard)
                    ChooseBoardFragment.newInstance(viewModel.shade!!)
                else
                    SaveItemFragment.newInstance(viewModel.shade!!)
            }
            forMoodboard && viewModel.item != null -> {
                ChooseBoardFragment.newInstance(false)
            }
            else -> SaveItemFragment.newInstance()
        }

        initContentDialog(firstFragment)

        setupViews()
        setupObservers()
    }

    private fun setupViews() {
        // The listener is never removed, so it runs on every layout pass and re-applies the
        // expanded state and the callback each time.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val bottomSheet = dialog as BottomSheetDialog?

                val parent: FrameLayout? =
                    bottomSheet!!.findViewById(R.id.design_bottom_sheet)

                val bahaviour = BottomSheetBehavior.from(parent!!)

                bahaviour.state = BottomSheetBehavior.STATE_EXPANDED
                // A zero peek height means the sheet has no partly visible collapsed position; it
                // is either expanded or off screen.
                bahaviour.peekHeight = 0

                // Keep the sheet expanded when the user tries to drag it
                bahaviour.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            bahaviour.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })
            }
        })
    }

    private fun setupObservers() {
        // These observers ignore the emitted value; only the fact that an event fired decides
        // which screen comes next.
        parentViewModel.actionShowBottomMyMoodboards.observe(viewLifecycleOwner, {
            replaceContentDialog(ChooseBoardFragment.newInstance())
        })

        parentViewModel.actionShowBottomSpecificCategory.observe(viewLifecycleOwner, {
            replaceContentDialog(ChooseCategoryFragment.newInstance())
        })

        parentViewModel.actionShowBottomSpecificShade.observe(viewLifecycleOwner, {
            // The picked shades come back through onActivityResult under SAVE_IN_SHADE_REQUEST;
            // the transition override runs right after the launch so the new activity slides up
            // over a held screen.
            startActivityForResult(
                ChooseShadeActivity.newIntent(requireContext()),
                BaseActivity.SAVE_IN_SHADE_REQUEST
            )
            requireActivity().overridePendingTransition(
                R.anim.slide_in_up,
                R.anim.hold
            )
        })

        parentViewModel.actionBottomBack.observe(viewLifecycleOwner, {
            // Back always returns to SaveItemFragment, even when the dialog opened on
            // ChooseBoardFragment, and keeps the shade if one was passed in.
            val saveFragment = if (viewModel.shade != null) {
                SaveItemFragment.newInstance(viewModel.shade!!)
            } else {
                SaveItemFragment.newInstance()
            }
            replaceContentDialog(saveFragment)
        })
    }

    private fun initContentDialog(fragment: Fragment) {
        childFragmentManager.beginTransaction().replace(R.id.contentDialog, fragment).commit()
    }

    /**
     * Unlike the first screen, which keeps the layout's own height, every replaced screen gets the
     * fixed moodboard_bottom_save_height.
     */
    private fun replaceContentDialog(fragment: Fragment) {
        initContentDialog(fragment)

        binding.root.layoutParams.height =
            resources.getDimension(R.dimen.moodboard_bottom_save_height).toInt()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            BaseActivity.SAVE_IN_SHADE_REQUEST -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // Saving needs both the shade list and parentViewModel.currentBitmap. If
                        // either is null, nothing is saved and no confirmation is shown, yet the
                        // dialog still dismisses as long as the extra was present.
                        if (data != null && data.hasExtra("selectedShade")) {
                            data.extras?.getParcelableArrayList<Shade>("selectedShade")
                                ?.let { shades ->
                                    parentViewModel.currentBitmap?.let {
                                        viewModel.onSaveInShades(shades, it)
                                        parentViewModel.onDisplayConfirm()
                                    }

                                }

                            dismiss()
                        }
                    }
                    else -> {
                        // Any result other than RESULT_OK, such as a cancel, closes the dialog
                        // without saving.
                        dismiss()
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
