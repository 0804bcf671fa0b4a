/*
 * Collects the first registration step: the user's profile, whether they use the products and,
 * only when the first option is checked in both groups, whether they have a client number.
 * Radio-group listeners keep profileIndex and useProductIndex current and show or hide the
 * client-number block. The next-step button reads the groups again, posts a RegistrationFormData
 * to the activity-scoped view model, sends tag events and asks the view model to advance. The
 * hairdresser label gets a tappable tip appended that opens a dialog.
 */
package com.selverel.loreal.swatchbook.ui.registration

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.FragmentProfileBinding
import com.selverel.loreal.swatchbook.ui.MovementMethod
import com.selverel.loreal.swatchbook.ui.component.form.FormAlert
import com.selverel.loreal.swatchbook.ui.login.LoginActivity
import com.selverel.loreal.swatchbook.util.RegistrationFormData
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent
import com.selverel.loreal.swatchbook.util.gtm.TagManagerScreen

class ProfileFragment : Fragment() {

    /**
     * Scoped to the hosting activity, so it outlives this fragment and is the same instance
     * anything else in that activity gets.
     */
    private val registrationViewModel: RegistrationViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    private lateinit var binding: FragmentProfileBinding

    // form data
    var profileIndex = 0
    /**
     * Updated only by the product-use listener; it drives the client-number visibility and the
     * hasClientNumber test in defineUserProfile.
     */
    var useProductIndex = 0
    /**
     * Same child index as useProductIndex, but set only in defineUserProfile; this is the value
     * posted and tagged.
     */
    var useProduct = 0
    /**
     * Child index of the checked client-number button, or null when the block does not apply; 0 is
     * the first button, which is what the client-code tag tests.
     */
    var hasClientNumber: Int? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        setupActions()
    }

    private fun setupViews() {
        setWordingKeys()
        addSeeInfosLinkToHaidressFreelance()
    }

    private fun setupActions() {
        binding.nextStep.setOnClickListener {
            defineUserProfile()
            // Runs after defineUserProfile, so it tags this press's client-number answer.
            TagManagerEvent.tagRegistrationClientCode(requireContext(), hasClientNumber == 0)
            TagManagerEvent.tagRegistrationHairdresserType(requireContext(), profileIndex)
            TagManagerEvent.tagRegistrationProducts(requireContext(), useProduct)
            TagManagerEvent.tagRegistrationNextStep(requireContext(), 2)
            registrationViewModel.moveToNextStep()
        }

        binding.alreadyAccountTV.setOnClickListener {
            // The cast throws if the host is not a RegistrationActivity; its redirect flag is
            // handed on to the login screen.
            startActivity(LoginActivity.newIntent(requireContext(), (requireActivity() as RegistrationActivity).redirectMoodboard))
            // Finishing removes the registration screen, so back does not return to it.
            activity?.finish()
        }

        binding.profileChoiceRadioGroup.setOnCheckedChangeListener { rg, i ->
            profileIndex = rg.indexOfChild(rg.findViewById(i))
            hideShowHasClientNumberView()
        }

        binding.productUseRadioGroup.setOnCheckedChangeListener { rg, i ->
            useProductIndex = rg.indexOfChild(rg.findViewById(i))
            hideShowHasClientNumberView()
        }
    }

    override fun onResume() {
        super.onResume()
        TagManagerScreen.tagAccountCreationStep1Screen(requireContext())
    }

    private fun setWordingKeys() {
        binding.profileTitle.text = TranslationUtils.getStringForKey(requireContext(), "step1.title")
        binding.profileChoiceTitle.text = TranslationUtils.getStringForKey(requireContext(), "step1.subtitle")
        binding.profileOwner.text = TranslationUtils.getStringForKey(requireContext(), "step1.profile.owner")
        binding.profileEmployee.text = TranslationUtils.getStringForKey(requireContext(), "step1.profile.employee")
        binding.profileHairdresser.text = TranslationUtils.getStringForKey(requireContext(), "step1.profile.hairdresser")
        binding.lorealProductUseTitle.text = TranslationUtils.getStringForKey(requireContext(), "step1.products")
        binding.yesUseProduct.text = TranslationUtils.getStringForKey(requireContext(), "step1.products.yes")
        binding.noUseProduct.text = TranslationUtils.getStringForKey(requireContext(), "step1.products.no")
        binding.clientNumberTitle.text = TranslationUtils.getStringForKey(requireContext(), "step1.client.number")
        binding.yesClientNumber.text = TranslationUtils.getStringForKey(requireContext(), "step1.products.yes")
        binding.noClientNumber.text = TranslationUtils.getStringForKey(requireContext(), "step1.products.no")
        binding.alreadyAccountTV.text = TranslationUtils.getStringForKey(requireContext(), "step1.account.cta")
    }

    private fun addSeeInfosLinkToHaidressFreelance() {
        binding.profileHairdresser.highlightColor = ContextCompat.getColor(requireContext(), R.color.transparent)
        val seeMore = TranslationUtils.getStringForKey(requireContext(), "step1.profile.hairdresser.tip")

        val span = StringBuilder()
            .append(binding.profileHairdresser.text.toString())
            .append("\n")
            .append(seeMore)
            .toString()
        // The tip starts after the label and the newline; indexOf takes the first match, so a
        // label containing the tip text would move the span start into the label.
        val positionClickable = span.indexOf(seeMore)

        // Applied as the paint's text size, so only the tip is drawn smaller than the label.
        val seeMoreX = resources.getDimensionPixelSize(R.dimen.register_text_xsmall)
        val ss = SpannableString(span)

        val clickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Drops pending input events on the view so the tap is handled as the tip click
                // and not also as a click on the view itself.
                widget.cancelPendingInputEvents()
                displaySeeInfosDialog()
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.textSize = seeMoreX.toFloat()
                ds.color = Color.WHITE
            }
        }
        // Covers the tip through the end of the text: with a 10-character label the span runs from
        // index 11 to the end.
        ss.setSpan(clickable, positionClickable, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.profileHairdresser.text = ss
        binding.profileHairdresser.movementMethod = MovementMethod(seeMore)
    }

    /**
     * Returns the shown dialog; the only caller ignores it.
     */
    private fun displaySeeInfosDialog(): AlertDialog {
        val popupView = FormAlert(requireContext())
        popupView.setTitle(TranslationUtils.getStringForKey(requireContext(), "step1.profile.hairdresser.popup"))
        return popupView.alertBuilder.show()
    }

    private fun hideShowHasClientNumberView() {
        // The block shows only for the first option in both groups; profileIndex 1, for instance,
        // hides it whatever the product answer.
        if (profileIndex == 0 && useProductIndex == 0) {
            binding.clientNumberChoiceView.visibility = View.VISIBLE
        } else {
            binding.clientNumberChoiceView.visibility = View.GONE
        }
    }

    /**
     * Reads the checked buttons from the views; with nothing checked the id is -1, findViewById
     * returns null and indexOfChild gives -1.
     */
    private fun defineUserProfile() {
        profileIndex = binding.profileChoiceRadioGroup.indexOfChild(
            binding.profileChoiceRadioGroup.findViewById(binding.profileChoiceRadioGroup.checkedRadioButtonId)
        )
        useProduct = binding.productUseRadioGroup.indexOfChild(
            binding.productUseRadioGroup.findViewById(binding.productUseRadioGroup.checkedRadioButtonId)
        )
        hasClientNumber = if (profileIndex == 0 && useProductIndex == 0) {
            binding.clientNumberRadioGroup.indexOfChild(
                binding.clientNumberRadioGroup.findViewById(binding.clientNumberRadioGroup.checkedRadioButtonId)
            )
        } else {
            null
        }
        // postValue hands the value to the main thread, so observers receive it on a later loop
        // pass, not during this call.
        registrationViewModel.formData.postValue(RegistrationFormData(profileIndex, useProduct, hasClientNumber))
    }
}
