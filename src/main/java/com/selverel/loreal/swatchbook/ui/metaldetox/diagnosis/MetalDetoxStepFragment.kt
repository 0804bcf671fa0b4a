/*
 * Shows one diagnosis step's title, subtitle and indicator, and restyles them as the shared
 * diagnosis state changes. newInstance stores the step's id, title and subtitle in the arguments
 * bundle. setupViews reads them back once the view exists and passes the title and subtitle
 * through TranslationUtils. Two observers on the shared view model then colour the step black when
 * it is current and gray otherwise, and hide it on phones once it is behind the current step.
 */
package com.selverel.loreal.swatchbook.ui.metaldetox.diagnosis

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.FragmentMetalDetoxStepBinding
import com.selverel.loreal.swatchbook.util.TranslationUtils

class MetalDetoxStepFragment : Fragment() {
    /**
     * Scoped to the activity, so every step fragment and its host share one instance and see the
     * same current step.
     */
    val viewModel: MetalDetoxDiagnosisViewModel by activityViewModels()

    private lateinit var binding: FragmentMetalDetoxStepBinding

    /**
     * Set in setupViews, which onViewCreated must call before setupObservers, because both
     * observers use this id.
     */
    private lateinit var idStep: String

    companion object {
        private const val TAG = "MDStepFrag"
        private const val ID_KEY = "stepIdKey"
        private const val TITLE_KEY = "stepTitleKey"
        private const val SUBTITLE_KEY = "stepSubtitleKey"

        fun newInstance(id: String, title: String, subtitle: String): MetalDetoxStepFragment {
            val frag = MetalDetoxStepFragment()
            val bundle = Bundle()
            bundle.putString(ID_KEY, id)
            bundle.putString(TITLE_KEY, title)
            bundle.putString(SUBTITLE_KEY, subtitle)
            frag.arguments = bundle
            return frag
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMetalDetoxStepBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated")

        setupViews()
        setupObservers()
    }

    private fun setupViews() {
        idStep = requireArguments().getString(ID_KEY, "")
        val title = requireArguments().getString(TITLE_KEY, "")
        val subtitle = requireArguments().getString(SUBTITLE_KEY, "")
        Log.d(TAG, "current step is: $title")
        binding.title.text = TranslationUtils.getStringForKey(requireContext(), title, true)
        binding.subtitle.text = TranslationUtils.getStringForKey(requireContext(), subtitle, false)
    }

    private fun setupObservers() {
        viewModel.currentStep.observe(viewLifecycleOwner) {
            // Matches on id: with steps a, b and c and current step b, only b's fragment turns
            // black, while a and c turn gray.
            val color = when (it.id == idStep) {
                true -> ContextCompat.getColor(requireContext(), R.color.black)
                else -> ContextCompat.getColor(requireContext(), R.color.gray)
            }
            binding.title.setTextColor(color)
            binding.subtitle.setTextColor(color)
            binding.indicator.setBackgroundColor(color)
        }

        // On phones, steps already passed are hidden but keep their space
        viewModel.isPreviousStep(idStep).observe(viewLifecycleOwner) {
            val isPhone = resources.getBoolean(R.bool.is_phone)
            // A step is hidden only when both hold, so on tablets passed steps stay visible.
            binding.root.visibility = when (it && isPhone) {
                true -> View.INVISIBLE
                else -> View.VISIBLE
            }
        }
    }
}
