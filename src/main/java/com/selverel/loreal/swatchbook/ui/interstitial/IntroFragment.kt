/*
 * Shows the carousel's first page: onCreateView inflates the binding, and onViewCreated fills the
 * title and description from translation keys. The binding is lateinit and set only in
 * onCreateView, so setTranslationKeyForTextView must not run before the view exists.
 */
package com.selverel.loreal.swatchbook.ui.interstitial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.selverel.loreal.swatchbook.databinding.FragmentIntroBinding
import com.selverel.loreal.swatchbook.util.TranslationUtils

class IntroFragment : Fragment() {

    private lateinit var binding: FragmentIntroBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentIntroBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // By this point the binding has been assigned and the fragment is attached, so both the
        // views and requireContext are available.
        setTranslationKeyForTextView()
    }

    private fun setTranslationKeyForTextView() {
        // Both texts come from translation keys rather than string resources, so they follow
        // TranslationUtils' current language.
        binding.introTitle.text = TranslationUtils.getStringForKey(requireContext(), "new.login.title")
        binding.introDesc.text = TranslationUtils.getStringForKey(requireContext(), "interstitial.carousel.home")
    }
}
