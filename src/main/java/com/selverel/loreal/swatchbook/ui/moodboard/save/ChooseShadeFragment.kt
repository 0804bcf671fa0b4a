/*
 * Provides the shade-picking step of the moodboard save sheet, where the user searches shades by
 * text and builds a selection. Typing goes to ChooseShadeViewModel.searchShade, and results come
 * back through liveShadeResult into a three-column grid. A tap in either the grid or the selection
 * strip goes to the same view-model handler, and liveShadeSelect then redraws the strip and the
 * confirm button. Confirm, cancel and back are passed to the activity-scoped
 * SaveBottomSheetViewModel. onViewCreated sets up views, then listeners, then observers, and only
 * then asks for keywords.
 */
package com.selverel.loreal.swatchbook.ui.moodboard.save

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.selverel.loreal.swatchbook.databinding.FragmentBoardChooseShadeBinding
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.ui.home.ShadeResultAdapter
import com.selverel.loreal.swatchbook.util.TranslationUtils

class ChooseShadeFragment : Fragment() {

    /**
     * Both adapters start empty and are filled only by the observers. Because they share one click
     * handler, tapping a shade in the grid or in the strip runs the same view-model call.
     */
    private val selectAdapter = ChooseShadeAdapter(emptyList(), ::onSearchResultClicked)
    private val searchResultAdapter = ShadeResultAdapter(emptyList(), ::onSearchResultClicked)
    private val viewModel: ChooseShadeViewModel by viewModels()
    /**
     * activityViewModels() scopes this to the host activity, so it is shared with other fragments
     * there. All navigation out of this step goes through it.
     */
    private val parentViewModel: SaveBottomSheetViewModel by activityViewModels()
    /**
     * Assigned in onCreateView. Reading it before then throws.
     */
    private lateinit var binding: FragmentBoardChooseShadeBinding

    companion object {
        const val TAG = "ChooseShadeFragment"
        fun newInstance(): ChooseShadeFragment {
            return ChooseShadeFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBoardChooseShadeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupActions()
        setupObservers()
        // This runs after the observers are registered, so the screen receives whatever the
        // refresh produces.
        viewModel.refreshListKeywords()
    }

    private fun setupViews() {
        binding.rvShadeSearchResult.layoutManager = GridLayoutManager(activity, 3)
        binding.rvShadeSearchResult.adapter = searchResultAdapter
        binding.rvSelection.adapter = selectAdapter
        binding.nestedScroll.isNestedScrollingEnabled = true
        // The grid does not scroll itself, so the outer NestedScrollView scrolls the whole page.
        binding.rvShadeSearchResult.isNestedScrollingEnabled = false

        // The 100 ms delay gives the view time to attach before focus and the keyboard are
        // requested. The isAdded check prevents requireActivity() from throwing if the fragment
        // was removed in the meantime.
        binding.editSearchShade.postDelayed({
            if (!isAdded) return@postDelayed
            binding.editSearchShade.requestFocus()
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.editSearchShade, InputMethodManager.SHOW_IMPLICIT)
        }, 100)

        // The button stays hidden until the selection observer sees a non-empty list.
        binding.tvConfirm.visibility = View.GONE
    }

    private fun setupActions() {
        binding.tvConfirm.setOnClickListener {
            // Nothing selected: close the sheet
            viewModel.liveShadeSelect.value ?: parentViewModel.onBottomCancelClick()
            viewModel.liveShadeSelect.value?.let {
                parentViewModel.onConfirmChooseShadeClick(it)
            }
        }

        binding.editSearchShade.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(query: Editable?) {
                query?.let {
                    // Empty text triggers no search, so clearing the field leaves the last results
                    // on screen.
                    if (it.toString().isNotEmpty()) {
                        viewModel.searchShade(it.toString())
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        binding.editSearchShade.setOnTouchListener { _, _ ->
            viewModel.refreshListKeywords()
            // Returning false leaves the touch unconsumed, so the EditText still handles focus and
            // cursor placement. Every touch also refreshes the keywords.
            false
        }

        binding.clTop.btnCancel.setOnClickListener { parentViewModel.onBottomCancelClick() }
        binding.clTop.btnBack.setOnClickListener {
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is toggled only when the input method reports itself active, before the
            // back navigation.
            if (imm.isActive) {
                imm.toggleSoftInput(
                    0,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
            parentViewModel.onBottomBackClick()
        }
    }

    private fun setupObservers() {
        viewModel.liveShadeResult.observe(viewLifecycleOwner) {
            Log.d("Search", "Result for query $it")
            searchResultAdapter.shades = it
            searchResultAdapter.notifyDataSetChanged()
        }

        viewModel.liveShadeSelect.observe(viewLifecycleOwner) {
            selectAdapter.setShades(it)
            selectAdapter.notifyDataSetChanged()
            if (it.isEmpty()) binding.tvConfirm.visibility = View.GONE
            else {
                val txt = TranslationUtils.getStringForKey(
                    requireContext(),
                    "moodboard.savein.confirm"
                )
                // For example, three selected shades give the translated confirm text followed by
                // " (3)".
                binding.tvConfirm.text = "$txt (${it.size})"
                binding.tvConfirm.visibility = View.VISIBLE
            }
        }
    }

    private fun onSearchResultClicked(shade: Shade) {
        viewModel.onSearchResultClicked(shade)
    }
}
