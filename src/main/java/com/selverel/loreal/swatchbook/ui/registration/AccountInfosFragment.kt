/*
 * Runs the password step of account registration and submits the user that was built in earlier
 * steps. Both view models are scoped to the activity, so this fragment shares the registration
 * user and the post results with the other steps. A valid form stores the password and calls
 * postUser. The observers on liveUser and liveApiError then hide the loader and enable the button
 * again. The mail field is filled from the registration view model and cannot be edited.
 */
package com.selverel.loreal.swatchbook.ui.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.selverel.loreal.swatchbook.databinding.FragmentAccountInfosBinding
import com.selverel.loreal.swatchbook.ui.component.form.FormTextInputLayout
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent
import com.selverel.loreal.swatchbook.util.gtm.TagManagerScreen

class AccountInfosFragment : Fragment() {

    private lateinit var binding: FragmentAccountInfosBinding
    private val profileInfosViewModel: ProfileInfosViewModel by activityViewModels()
    private val registrationViewModel: RegistrationViewModel by activityViewModels()

    /**
     * These are the password and confirmation inputs that are passed to FormValidator. The list is
     * rebuilt each time the view is created.
     */
    var passwordFields = mutableListOf<FormTextInputLayout>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentAccountInfosBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupActions()
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        // On every resume, this sends the civility, zip code, birthdate and email that were
        // already stored on the shared user.
        TagManagerScreen.tagAccountCreationStepScreenWithUserInfo(requireContext() ,"account creation - step 3",registrationViewModel.user.civility, registrationViewModel.user.zip_code, registrationViewModel.user.birthdate, registrationViewModel.user.email)
    }

    private fun setupActions() {
        binding.prevStep.setOnClickListener {
            TagManagerEvent.tagRegistrationPreviousStep(requireContext())
            registrationViewModel.moveToPreviousStep()
        }

        binding.validateForm.setOnClickListener {
            val validForm = FormValidator.validatePasswordCreation(passwordFields)

            if (validForm) {
                // The loader stays visible and the button stays disabled until liveUser or
                // liveApiError emits. This stops a second post while one is still pending.
                binding.loader.visibility = View.VISIBLE
                binding.validateForm.isEnabled = false
                // Only the confirmation field's value is written as the user's password.
                registrationViewModel.user.password = binding.confirmPasswordEditText.getEditTextValue()
                profileInfosViewModel.postUser(registrationViewModel.user)
            }
        }
    }

    private fun setupViews() {
        binding.accountInfosTitle.text =
            TranslationUtils.getStringForKey(requireContext(), "step3.subtitle")
        binding.mandatoryFieldsText.text =
            TranslationUtils.getStringForKey(requireContext(), "form.mandatory.fields")

        // When the view is recreated, the list still holds the old view's bindings. Clearing it
        // keeps the two entries tied to the current layout.
        if(passwordFields.isNotEmpty()) passwordFields.clear()
        passwordFields.add(binding.passwordEditText)
        passwordFields.add(binding.confirmPasswordEditText)
    }

    private fun setupObservers() {

        registrationViewModel.liveUserMail.observe(viewLifecycleOwner, { email ->
            binding.mailEditText.resetErrorMessage()
            // The email is trimmed before it is shown, and the field is then locked.
            binding.mailEditText.inputEditText.setText(email.trim())
            binding.mailEditText.disableEditTextWithAlpha()
        })

        profileInfosViewModel.liveUser.observe(viewLifecycleOwner, { user ->
            if (user != null) {
                binding.loader.visibility = View.INVISIBLE
                binding.validateForm.isEnabled = true
                registrationViewModel.userCreated(user)
            }
        })

        profileInfosViewModel.liveApiError.observe(viewLifecycleOwner, { error ->

            when (error) {
                ProfileInfosViewModel.ErrorType.UNAVAILABLE_SERVICE -> {
                    val unavailableServiceMsg = TranslationUtils.getStringForKey(requireContext(), "error.service.unavailable")
                    Toast.makeText(activity, unavailableServiceMsg, Toast.LENGTH_SHORT).show()
                }
                ProfileInfosViewModel.ErrorType.EMAIL_ALREADY_TAKEN -> {
                    val msg = TranslationUtils.getStringForKey(requireContext(), "error.form.email.inuse")
                    binding.mailEditText.setErrorMessage(msg)
                }
                else -> {}
            }
            // Every error value reaches this line, including types caught by the empty else
            // branch. Each one is tagged as a finished registration with "error" and puts the form
            // back into a usable state.
            TagManagerEvent.tagRegistrationFinished(requireContext(), "error")
            binding.loader.visibility = View.INVISIBLE
            binding.validateForm.isEnabled = true
        })
    }

}
