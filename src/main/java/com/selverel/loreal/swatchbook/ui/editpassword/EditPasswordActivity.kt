/*
 * Lets a signed-in user change their password. The save button validates three fields, shows a
 * loader and sends the old password and the new confirmation through ProfileInfosViewModel,
 * together with the stored session tokens and the email from the launching intent. The activity
 * then reacts to three LiveData streams from that view model. A confirmed-password success stores
 * the new password, stops further resends and closes the screen; an unavailable-service error
 * restores the button; a new token pair is saved and triggers another editPassword call while
 * resendUpdate is still true.
 */
package com.selverel.loreal.swatchbook.ui.editpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.ResetPassword
import com.selverel.loreal.swatchbook.data.remote.response.TokenResponse
import com.selverel.loreal.swatchbook.databinding.ActivityEditPasswordBinding
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.component.form.theme.Theme
import com.selverel.loreal.swatchbook.ui.component.form.theme.ThemeManager
import com.selverel.loreal.swatchbook.ui.registration.FormValidator
import com.selverel.loreal.swatchbook.ui.registration.ProfileInfosViewModel
import com.selverel.loreal.swatchbook.util.SessionManager
import com.selverel.loreal.swatchbook.util.TranslationUtils

class EditPasswordActivity: BaseActivity() {

    private lateinit var binding: ActivityEditPasswordBinding
    /**
     * Shared view model whose editPassword call feeds all three observers registered in
     * setupObservers.
     */
    private val profileInfosVieModel: ProfileInfosViewModel by viewModels()

    private lateinit var email : String
    /**
     * Starts true so that a token refresh replays the pending update; it becomes false only when
     * CONFIRM_NEW_PASSWORD arrives, and after that later tokens are stored without resending.
     */
    private var resendUpdate = true
    /**
     * Assigned in the save click handler and read by the success observer to store the password in
     * SessionManager.
     */
    private lateinit var newPassword : String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ThemeManager.setFormTheme(Theme.LIGHT)

        this.binding = ActivityEditPasswordBinding.inflate(this.layoutInflater)
        setContentView(this.binding.root)

        // The non-null assertion throws if the activity was started without the EMAIL extra, so
        // launch it through newIntent.
        email = intent.extras?.getString(EMAIL)!!

        // Listeners and observers are attached only after binding and email are set, because both
        // read them.
        this.setupActions()
        this.setupObservers()
    }

    private fun setupObservers() {
        this.profileInfosVieModel.liveApiSuccess.observe(this, object : Observer<ProfileInfosViewModel.SuccessType> {
            override fun onChanged(t: ProfileInfosViewModel.SuccessType?) {

                // Other success types are ignored by this screen.
                if (t == ProfileInfosViewModel.SuccessType.CONFIRM_NEW_PASSWORD) {
                    resendUpdate = false
                    SessionManager.savePassword(this@EditPasswordActivity, newPassword)

                    val toastMessage =
                            TranslationUtils.getStringForKey(this@EditPasswordActivity, "new.password.confirm.toast")
                    Toast.makeText(this@EditPasswordActivity, toastMessage, Toast.LENGTH_SHORT).show()
                    onBackPressed()
                }

            }
        })
        this.profileInfosVieModel.liveApiError.observe(this, object : Observer<ProfileInfosViewModel.ErrorType> {
            override fun onChanged(t: ProfileInfosViewModel.ErrorType?) {
                // Only UNAVAILABLE_SERVICE hides the loader and re-enables the save button; other
                // error types are ignored here.
                if (t == ProfileInfosViewModel.ErrorType.UNAVAILABLE_SERVICE) {
                    val toastMessage =
                            TranslationUtils.getStringForKey(this@EditPasswordActivity, "error.service.unavailable")
                    Toast.makeText(this@EditPasswordActivity, toastMessage, Toast.LENGTH_SHORT).show()
                    binding.loader.visibility = View.INVISIBLE
                    binding.saveButton.isEnabled = true
                }
            }
        })
        this.profileInfosVieModel.liveToken.observe(this, object : Observer<TokenResponse> {
            override fun onChanged(t: TokenResponse?) {
                // Both tokens are saved before the resend, so editPassword reads the refreshed
                // values from SessionManager.
                SessionManager.saveAccessToken(this@EditPasswordActivity, t!!.accessToken)
                SessionManager.saveRefreshToken(this@EditPasswordActivity, t.refreshToken)
                // Tokens were refreshed: resend the pending password update unless it already succeeded
                if (resendUpdate) {
                    editPassword()
                }
            }
        })
    }

    private fun setupActions() {

        // The old, new and confirmation inputs, in that order, are passed to
        // FormValidator.validatePasswordEdit on each tap.
        val fields = listOf(
                this.binding.let { it.oldPasswordEditText },
                this.binding.let { it.newPasswordEditText },
                this.binding.let { it.newPasswordConfirmEditText }
        )

        this.binding.let {
            it.saveButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // When validation fails nothing is sent and the button stays enabled.
                    if (FormValidator.validatePasswordEdit(fields, this@EditPasswordActivity)) {
                        this@EditPasswordActivity.binding.loader.visibility = View.VISIBLE
                        // Disabling the button blocks a second request while one is pending; the
                        // error observer re-enables it.
                        this@EditPasswordActivity.binding.saveButton.isEnabled = false
                        editPassword()
                        newPassword =  binding.newPasswordConfirmEditText.getEditTextValue()
                    }
                }
            })
        }

        this.binding.btnCloseSettings.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                onBackPressed()
                // Replaces the default exit animation with a slide-down once the activity is
                // finishing.
                this@EditPasswordActivity.overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
            }
        })
    }



    /**
     * Builds the request from the current field contents on every call, so a resend after a token
     * refresh uses whatever the fields hold at that moment.
     */
    private fun editPassword(){
        val resetPassword = ResetPassword(
                newPasswordConfirmation = this.binding.let { it.newPasswordConfirmEditText.getEditTextValue() },
                password = this.binding.let { it.oldPasswordEditText.getEditTextValue() }
        )

        this.profileInfosVieModel.editPassword(
                resetPassword,
                SessionManager.getBearerToken(this),
                SessionManager.getRefreshToken(this)!!,
                this.email
        )
    }

    companion object {
        /**
         * Intent extra key shared by newIntent and onCreate.
         */
        private const val EMAIL = "email"

        @JvmStatic
        fun newIntent(context: Context, email: String) : Intent {
            return Intent(context, EditPasswordActivity::class.java).apply {
                putExtra(EMAIL, email)
            }
        }
    }
}
