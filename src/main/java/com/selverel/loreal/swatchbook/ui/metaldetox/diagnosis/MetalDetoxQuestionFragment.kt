/*
 * Shows one diagnosis question, chosen by the id in its arguments, and sends the user's answer to
 * a view model shared with the activity. onViewCreated builds the two item decorations, wires the
 * back button, then observes the question. The question's type picks one of three layouts: a
 * single-choice vertical list, a multi-choice horizontal grid, or a country autocomplete field.
 * Each layout rebinds the shared adapter, layout manager, decoration slot and button listeners.
 * Two more observers hide the back button on the first question and show the results button only
 * on the last one.
 */
package com.selverel.loreal.swatchbook.ui.metaldetox.diagnosis

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.hardware.display.DisplayManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.language.CountryInfo
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.databinding.FragmentMetalDetoxQuestionBinding
import com.selverel.loreal.swatchbook.domain.metaldetox.DiagnosisAnswer
import com.selverel.loreal.swatchbook.domain.metaldetox.DiagnosisQuestion
import com.selverel.loreal.swatchbook.domain.metaldetox.QuestionType
import com.selverel.loreal.swatchbook.util.TranslationUtils

class MetalDetoxQuestionFragment : Fragment() {
    /**
     * Scoped to the hosting activity, so every question fragment reads and writes the same answers
     * and question-position state.
     */
    val viewModel: MetalDetoxDiagnosisViewModel by activityViewModels()

    companion object {
        private const val TAG = "MDQuestionFrag"
        private const val ID_KEY = "id"

        // The id must arrive through this bundle, because setupObservers reads it with
        // requireArguments, which throws if the fragment has no arguments.
        fun newInstance(id: String): MetalDetoxQuestionFragment {
            val fragment = MetalDetoxQuestionFragment()
            val bundle = Bundle()
            bundle.putString(ID_KEY, id)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in onCreateView, so every setup method runs only after that.
     */
    private lateinit var binding: FragmentMetalDetoxQuestionBinding
    /**
     * One adapter is reused for every question type, and each setup call replaces its items and
     * its selection listener.
     */
    private val answersAdapter = AnswersAdapter()
    /**
     * Both decorations are built once in setupViews, and the setup methods swap them into the
     * RecyclerView's single decoration slot.
     */
    private lateinit var simpleItemDecoration: RecyclerView.ItemDecoration
    private lateinit var gridItemDecoration: RecyclerView.ItemDecoration

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMetalDetoxQuestionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated")

        setupViews()
        setupActions()
        setupObservers()
    }

    private fun setupViews() {
        binding.answers.adapter = answersAdapter
        binding.validateButton.text = TranslationUtils.getStringForKey(requireContext(), "diag.question.results")

        val metrics = DisplayMetrics()
        val displayManagerCompat = DisplayManagerCompat.getInstance(requireContext())
        // Real metrics give the full physical width of the first display, including system bars.
        displayManagerCompat.displays.first().getRealMetrics(metrics)

        val maxItemWidth = resources.getDimensionPixelSize(R.dimen.metal_detox_max_item_width)
        var itemMarginSide = resources.getDimensionPixelSize(R.dimen.metal_detox_margin_side)
        // Example: width 1080, margin 40, max item width 800. Since 1080 - 80 = 1000 > 800, the
        // margin becomes (1080 - 800) / 2 = 140, which centres an 800-pixel item. On narrower
        // screens the dimension margin is kept.
        if (metrics.widthPixels - itemMarginSide * 2 > maxItemWidth) {
            //take margin to be symmetric margins
            itemMarginSide = (metrics.widthPixels - maxItemWidth) / 2
        }
        val itemMarginTopBottom = resources.getDimensionPixelSize(R.dimen.large_margin)
        val spanCount = resources.getInteger(R.integer.metal_detox_grid_span)
        // Used by the vertical list, with side margins and a gap under every item.
        simpleItemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.left = itemMarginSide
                outRect.right = itemMarginSide
                outRect.bottom = itemMarginTopBottom
            }
        }
        gridItemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // A horizontal GridLayoutManager fills each column's rows before moving to the
                // next column. With spanCount 3, positions 2, 5 and 8 are the bottom cells and get
                // no gap.
                val position = parent.getChildAdapterPosition(view)
                outRect.left = itemMarginSide
                outRect.right = itemMarginSide
                // no spacing below the last item of each column
                if (position % spanCount != spanCount - 1) {
                    outRect.bottom = itemMarginTopBottom
                }
            }
        }
    }

    private fun setupObservers() {
        // A missing id falls back to an empty string, which is passed to the view model unchanged.
        val idQuestion = requireArguments().getString(ID_KEY, "")

        // Runs on every emission and reapplies the title, the subtitle and the type-specific
        // layout each time.
        viewModel.getQuestionById(idQuestion).observe(viewLifecycleOwner) {
            binding.title.text = TranslationUtils.getStringForKey(requireContext(), it.title)
            it.subtitle?.let { subtitle ->
                binding.subtitle.text = TranslationUtils.getStringForKey(requireContext(), subtitle)
                binding.subtitle.visibility = View.VISIBLE
            } ?: run {
                hideView(binding.subtitle)
            }

            // Any other type leaves the views as the previous emission set them.
            when (it.questionType) {
                QuestionType.SINGLE -> {
                    setupSingleQuestion(it)
                }

                QuestionType.MULTI -> {
                    setupMultiQuestion(it)
                }

                QuestionType.COUNTRY -> {
                    setupCountryQuestion(it)
                }

                else -> {
                    // no-op
                }
            }
        }

        viewModel.isFirstQuestion(idQuestion).observe(viewLifecycleOwner) {
            binding.prevButton.visibility = if (it) View.GONE else View.VISIBLE
        }

        viewModel.isLastQuestion(idQuestion).observe(viewLifecycleOwner) {
            binding.validateButton.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    private fun setupSingleQuestion(currentQuestion: DiagnosisQuestion) {
        hideView(binding.countryInputLayout)
        hideView(binding.nextButton)
        showView(binding.answers)

        // A single-choice question uses a full-height vertical list with no next button, because a
        // tap sends the answer at once.
        val lm = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.answers.layoutManager = lm
        binding.answers.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        val answerItems = currentQuestion.responses.map {
            DiagnosisAnswerItem(it, QuestionType.SINGLE, false)
        }
        answersAdapter.updateItems(answerItems)
        // This is local to each setup call and captured by both listeners, so after a re-run the
        // results button does nothing until a new tap.
        var tappedAnswer: DiagnosisAnswer? = null
        answersAdapter.setOnItemSelectedListener {
            tappedAnswer = it
            validateAnswer(currentQuestion, listOf(it))
        }
        // On the last question the results button sends the tapped answer again (e.g. after a failed send).
        binding.validateButton.setOnClickListener {
            tappedAnswer?.let { validateAnswer(currentQuestion, listOf(it)) }
        }

        // Removing index 0 before inserting keeps at most one decoration, whichever type was there
        // before.
        with (binding.answers) {
            if (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(simpleItemDecoration, 0)
        }
    }

    private fun setupMultiQuestion(currentQuestion: DiagnosisQuestion) {
        hideView(binding.countryInputLayout)
        showView(binding.answers)

        val spanCount = resources.getInteger(R.integer.metal_detox_grid_span)
        val itemHeight = resources.getDimensionPixelSize(R.dimen.metal_detox_grid_item_height)
        val itemMarginTopBottom = resources.getDimensionPixelSize(R.dimen.large_margin)
        val extraScrollingBottom = resources.getDimensionPixelSize(R.dimen.metal_detox_extra_scrolling_bottom)
        val lm = GridLayoutManager(requireContext(), spanCount, RecyclerView.HORIZONTAL, false)
        binding.answers.layoutManager = lm
        // Example: item height 200, span 3, margin 24, extra 48 gives 600 + 48 + 48 = 696. Only
        // the span - 1 gaps between rows are counted, matching the grid decoration, which leaves
        // the bottom row without a gap.
        binding.answers.layoutParams.height =
            itemHeight * spanCount + itemMarginTopBottom * (spanCount - 1) + extraScrollingBottom

        val answerItems = currentQuestion.responses.map {
            // Answers already stored in the view model for this question start selected, so going
            // back shows the earlier choices.
            DiagnosisAnswerItem(it, QuestionType.MULTI, isAnswerSelected(currentQuestion.id, it.id))
        }
        answersAdapter.updateItems(answerItems)
        // The tapped value is ignored, and the buttons follow the adapter's whole current
        // selection instead.
        answersAdapter.setOnItemSelectedListener {
            binding.nextButton.isEnabled = answersAdapter.selectedAnswers.isNotEmpty()
            binding.validateButton.isEnabled = binding.nextButton.isEnabled
        }

        with (binding.answers) {
            if (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(gridItemDecoration)
        }

        showView(binding.nextButton)
        // Sets the starting state for any preselected answers, before the first tap fires the
        // listener.
        binding.nextButton.isEnabled = answersAdapter.selectedAnswers.isNotEmpty()
        binding.validateButton.isEnabled = binding.nextButton.isEnabled
        // On the last question the results button sends the selection as the next button does.
        val sendSelection = View.OnClickListener {
            validateAnswer(currentQuestion, answersAdapter.selectedAnswers)
        }
        binding.nextButton.setOnClickListener(sendSelection)
        binding.validateButton.setOnClickListener(sendSelection)
    }

    private fun setupCountryQuestion(currentQuestion: DiagnosisQuestion) {
        // Tapping the background takes focus off the country field and closes the keyboard.
        with (binding.root) {
            setOnClickListener {
                if (binding.countryInputLayout.autoCompleteTextView.hasFocus()) {
                    binding.countryInputLayout.autoCompleteTextView.clearFocus()
                    hideKeyboard()
                }
            }
        }

        hideView(binding.answers)
        showView(binding.countryInputLayout)

        val countriesList = LanguageSetting.loadCountryList(requireContext())
        val adapter = CountriesAutocompleteAdapter(requireContext(), countriesList)
        binding.countryInputLayout.setAdapter(adapter)
        binding.countryInputLayout.setHintText(TranslationUtils.getStringForKey(requireContext(), "diag.question.country.input"))

        // initialize current country
        var currentCountry = countriesList.first { it.code == LanguageSetting.getCountryCode(requireContext()) }
        // A country without a name is shown by its code.
        binding.countryInputLayout.setAutoCompleteTextViewValue(currentCountry.name ?: currentCountry.code)

        // The picked item replaces currentCountry, which is what the results button sends.
        binding.countryInputLayout.autoCompleteTextView.setOnItemClickListener { parent, _, position, _ ->
            currentCountry = parent.getItemAtPosition(position) as CountryInfo

            binding.countryInputLayout.setAutoCompleteTextViewValue(currentCountry.name ?: currentCountry.code)
        }

        // Losing focus rewrites the field to the last picked country and discards partly typed
        // text.
        binding.countryInputLayout.autoCompleteTextView.setOnFocusChangeListener { _, focus ->
            if (!focus) {
                binding.countryInputLayout.setAutoCompleteTextViewValue(currentCountry.name ?: currentCountry.code)
            }
        }

        // Only the results button can send a country, so the next button stays hidden.
        hideView(binding.nextButton)

        // Builds the answer from the country's code and display name and sends it straight to the
        // view model.
        binding.validateButton.setOnClickListener {
            hideKeyboard()
            val answer = listOf(
                DiagnosisAnswer(currentCountry.code, currentCountry.name ?: currentCountry.code, null, null, 0)
            )
            viewModel.validateAnswers(currentQuestion, answer)
        }
    }

    private fun isAnswerSelected(idQuestion: String, idAnswer: String): Boolean {
        // If no answers are stored yet, the null value becomes an empty list and the result is
        // false.
        return viewModel.answers.value.orEmpty().any { it.idQuestion == idQuestion && it.responses.contains(idAnswer) }
    }

    private fun validateAnswer(currentQuestion: DiagnosisQuestion, selectedAnswers: List<DiagnosisAnswer>) {
        viewModel.validateAnswers(currentQuestion, selectedAnswers)
    }

    private fun hideView(view: View) {
        view.visibility = View.GONE
    }

    private fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    private fun setupActions() {
        // The keyboard is hidden first so it does not stay open from the country field after going
        // back.
        binding.prevButton.setOnClickListener {
            hideKeyboard()
            viewModel.goToPreviousQuestion()
        }
    }

    private fun hideKeyboard() {
        // The keyboard is hidden through the focused view's window token, and nothing happens when
        // no view has focus.
        requireActivity().currentFocus?.let { view ->
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
