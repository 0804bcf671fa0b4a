/*
 * Shows a form that takes an email address, checks it on the device and asks the shared profile
 * view model for a password reset token. onCreate sets the light form theme, inflates the layout,
 * then wires the buttons, fills the translated texts and subscribes to the view model. Any success
 * value closes the screen with a slide-down animation, with a confirmation toast only for the
 * forget-password type. Only the unavailable-service error shows a toast; other errors leave the
 * form open.
 */
package com.selverel.loreal.swatchbook.ui.forgetpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ActivityForgetPasswordBinding
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.component.form.theme.Theme
import com.selverel.loreal.swatchbook.ui.component.form.theme.ThemeManager
import com.selverel.loreal.swatchbook.ui.registration.ProfileInfosViewModel
import com.selverel.loreal.swatchbook.util.TranslationUtils

class ForgetPasswordActivity : BaseActivity() {

    private lateinit var binding: ActivityForgetPasswordBinding
    private val viewModel: ProfileInfosViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before the binding is inflated, so the theme is already in place when the layout's
        // views are created.
        ThemeManager.setFormTheme(Theme.LIGHT)

        binding = ActivityForgetPasswordBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setupActions()
        setupViews()
        setupObservers()
    }

    private fun setupObservers() {
        viewModel.liveApiSuccess.observe(this, object : Observer<ProfileInfosViewModel.SuccessType> {
            override fun onChanged(t: ProfileInfosViewModel.SuccessType?) {
                if (t == ProfileInfosViewModel.SuccessType.FORGET_PASSWORD_REQUEST) {
                    val message = TranslationUtils.getStringForKey(this@ForgetPasswordActivity, "confirm.forgot.password")
                    Toast.makeText(this@ForgetPasswordActivity, message, Toast.LENGTH_SHORT).show()
                }
                // Runs for every success value, not only FORGET_PASSWORD_REQUEST, so another
                // success type also closes the screen, just without the toast.
                onBackPressed()
                overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
            }
        })

        viewModel.liveApiError.observe(this, object : Observer<ProfileInfosViewModel.ErrorType> {
            override fun onChanged(t: ProfileInfosViewModel.ErrorType?) {
                // Any other error type gives no feedback here, and the screen stays open so the
                // user can send again.
                if (t == ProfileInfosViewModel.ErrorType.UNAVAILABLE_SERVICE) {
                    val message = TranslationUtils.getStringForKey(this@ForgetPasswordActivity, "error.service.unavailable")
                    Toast.makeText(this@ForgetPasswordActivity, message, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun setupActions() {
        binding.btnClose.setOnClickListener { onBackPressed() }

        binding.sendButton.setOnClickListener { sendResetPasswordEmail() }
    }

    private fun setupViews() {
        binding.forgetPasswordDesc.text = TranslationUtils.getStringForKey(this, "forgot.password.body")
        binding.sendButton.text = TranslationUtils.getStringForKey(this, "forgot.password.button")
    }

    private fun sendResetPasswordEmail() {
        when {
            // Checked first, so blank input gets the empty-field message rather than the format
            // message.
            binding.emailEditText.isEmpty() -> {
                binding.emailEditText.setEmptyErrorMessage()
            }
            // matches() tests the trimmed string, the same value that is sent.
            !Patterns.EMAIL_ADDRESS.matcher(binding.emailEditText.getEditTextValue().trim()).matches() -> {
                binding.emailEditText.setFormatErrorMessage()
            }
            else -> {
                // Clears a message left by an earlier failed attempt before the request goes out.
                binding.emailEditText.resetErrorMessage()
                viewModel.getResetPasswordToken(binding.emailEditText.getEditTextValue().trim())
            }
        }
    }

    companion object {
        /**
         * The Intent carries no extras, because this screen reads none.
         */
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, ForgetPasswordActivity::class.java)
        }
    }
}
