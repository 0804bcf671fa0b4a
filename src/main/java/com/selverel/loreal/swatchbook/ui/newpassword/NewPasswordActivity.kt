/*
 * Lets the user set a new password from a reset link. The token comes from the "token" query
 * parameter of an ACTION_VIEW intent, read both at creation and on every later intent. Confirm
 * validates both password fields, then shows the loader, disables the button and passes a
 * ResetPassword to the view model's forgetPassword. The view model's success and error LiveData
 * hide the loader and re-enable the button. Any success closes the screen, while an error leaves
 * it open for another try.
 */
package com.selverel.loreal.swatchbook.ui.newpassword

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.Toast
import androidx.activity.viewModels
import com.selverel.loreal.swatchbook.data.local.ResetPassword
import com.selverel.loreal.swatchbook.databinding.ActivityNewPasswordBinding
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.component.form.theme.Theme
import com.selverel.loreal.swatchbook.ui.component.form.theme.ThemeManager
import com.selverel.loreal.swatchbook.ui.registration.FormValidator
import com.selverel.loreal.swatchbook.ui.registration.ProfileInfosViewModel
import com.selverel.loreal.swatchbook.util.TranslationUtils

class NewPasswordActivity : BaseActivity() {


    private lateinit var binding: ActivityNewPasswordBinding
    private val profileInfosViewModel: ProfileInfosViewModel by viewModels()
    /**
     * Stays null until an ACTION_VIEW intent with data arrives; a link without a token parameter
     * sets it back to null.
     */
    private var resetToken: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.setFormTheme(Theme.DARK)
        binding = ActivityNewPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs before setupActions, so the token is already read by the time the confirm button
        // can be tapped.
        handleIntent(intent)
        setupViews()
        setupActions()
        setupObservers()
    }

    private fun setupObservers() {
        // Every success value closes the screen via onBackPressed, but the confirmation toast
        // appears only for CONFIRM_NEW_PASSWORD.
        profileInfosViewModel.liveApiSuccess.observe(this) { successType ->
            if (successType == ProfileInfosViewModel.SuccessType.CONFIRM_NEW_PASSWORD) {
                Toast.makeText(
                    this,
                    TranslationUtils.getStringForKey(this, "new.password.confirm.toast"),
                    Toast.LENGTH_SHORT
                ).show()
            }
            binding.loader.visibility = INVISIBLE
            binding.confirmButton.isEnabled = true
            onBackPressed()
        }

        // Errors never close the screen; re-enabling the button lets the user send again, and only
        // UNAVAILABLE_SERVICE shows a toast.
        profileInfosViewModel.liveApiError.observe(this) { errorType ->
            if (errorType == ProfileInfosViewModel.ErrorType.UNAVAILABLE_SERVICE) {
                Toast.makeText(
                    this,
                    TranslationUtils.getStringForKey(this, "error.service.unavailable"),
                    Toast.LENGTH_SHORT
                ).show()
            }
            binding.loader.visibility = INVISIBLE
            binding.confirmButton.isEnabled = true
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A link delivered to this existing instance replaces the token taken from the first
        // intent.
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        val action: String? = intent.action
        val data: Uri? = intent.data

        if (Intent.ACTION_VIEW == action && data != null) {
            // For a link ending in "?token=abc" this stores "abc"; intents with another action or
            // no data leave the current token unchanged.
            resetToken = data.getQueryParameter("token")
        }
    }

    private fun setupViews() {
        binding.newPasswordTitle.text = TranslationUtils.getStringForKey(this,"new.password.title")
        binding.confirmButton.text = TranslationUtils.getStringForKey(this,"new.password.confirm.button")
    }

    private fun setupActions() {
        binding.confirmButton.setOnClickListener { sendNewPassword() }
        binding.btnClose.setOnClickListener { onBackPressed() }
    }

    private fun sendNewPassword() {
        val listEditText = listOf(
            binding.passwordEditText,
            binding.confirmPasswordEditText
        )
        // Nothing is sent, and the loader is not shown, unless the validator accepts both fields.
        val isFormValid = FormValidator.validatePasswordCreation(listEditText)
        if (isFormValid) {
            val token = resetToken
            // Without a token no request is made; the user sees the service-unavailable message
            // and the button stays enabled.
            if (token == null) {
                Toast.makeText(
                    this,
                    TranslationUtils.getStringForKey(this, "error.service.unavailable"),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            binding.loader.visibility = VISIBLE
            // The button stays disabled until one of the observers re-enables it, which blocks a
            // second submission while a request is in flight.
            binding.confirmButton.isEnabled = false
            val password = ResetPassword(
                token = token,
                newPassword = binding.confirmPasswordEditText.getEditTextValue(),
                null,
            )


            profileInfosViewModel.forgetPassword(password)
        }
    }

}
