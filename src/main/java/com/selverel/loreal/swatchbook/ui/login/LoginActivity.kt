/*
 * Shows a sign-in form, checks its two fields, and hands the email and password to LoginViewModel,
 * which reports back through two LiveData streams: one for the user and one for an error type. A
 * login click shows the loader and disables the button. When a result arrives, the success
 * observer stores session data, starts user sync and leaves the screen, while the error observer
 * shows a toast and re-enables the button. The typed password is held in savedPassword from the
 * click until the success observer runs, and it is kept through onSaveInstanceState so a recreated
 * activity still has it. The redirect flag from the launching intent decides whether success opens
 * the moodboards screen or returns RESULT_OK to the caller.
 */
package com.selverel.loreal.swatchbook.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.batch.android.Batch
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ActivityLoginBinding
import com.selverel.loreal.swatchbook.manager.UserSyncManager
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.component.form.FormTextInputLayout
import com.selverel.loreal.swatchbook.ui.component.form.theme.Theme
import com.selverel.loreal.swatchbook.ui.component.form.theme.ThemeManager
import com.selverel.loreal.swatchbook.ui.forgetpassword.ForgetPasswordActivity
import com.selverel.loreal.swatchbook.ui.moodboards.MoodboardsActivity
import com.selverel.loreal.swatchbook.ui.registration.FormValidator
import com.selverel.loreal.swatchbook.ui.registration.RegistrationActivity
import com.selverel.loreal.swatchbook.util.SessionManager
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent
import com.selverel.loreal.swatchbook.util.gtm.TagManagerScreen

class LoginActivity : BaseActivity() {

    private val loginViewModel: LoginViewModel by viewModels()
    /**
     * Read from the launching intent in onCreate and false when the extra is absent; it is also
     * passed on to registration.
     */
    private var redirectMoodboard: Boolean = false
    private lateinit var binding: ActivityLoginBinding
    /**
     * Set on each login click and read with !! in the success observer; restored from the
     * saved-state bundle after recreation.
     */
    private var savedPassword: String? = null
    /**
     * Filled once in setupViews with the email and password inputs, in that order, and handed to
     * FormValidator.validateLogin on each click.
     */
    private var loginFields: MutableList<FormTextInputLayout> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.setFormTheme(Theme.DARK)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Extras can be null when the activity is started without newIntent; the flag then stays
        // false.
        intent?.extras?.run {
            redirectMoodboard = getBoolean(REDIRECT_TO_MOODBOARD)
        }
        // Null on a fresh start; after recreation it holds the password typed before the last
        // login click.
        savedPassword = savedInstanceState?.getString(SAVED_PASSWORD)

        TagManagerScreen.tagLoginScreen(this)

        setupViews()
        setupActions()
        // The view model outlives recreation, and LiveData gives its latest value to a new active
        // observer, so observers registered here also receive a result posted earlier.
        setupObservers()
    }

    private fun setupViews() {
        with(binding) {
            profileTitle.text = TranslationUtils.getStringForKey(this@LoginActivity, "login.page.title")
            forgetPasswordTV.text = TranslationUtils.getStringForKey(this@LoginActivity, "login.page.forgot.password")
            loginButton.text = TranslationUtils.getStringForKey(this@LoginActivity, "login.page.button")
            noAccountTV.text = TranslationUtils.getStringForKey(this@LoginActivity, "login.page.noaccount")
            loginFields.add(mailEditText)
            loginFields.add(passwordEditText)
        }
    }

    private fun setupActions() {
        with(binding) {
            forgetPasswordTV.setOnClickListener {
                startActivity(ForgetPasswordActivity.newIntent(this@LoginActivity))
                overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
            }

            loginButton.setOnClickListener {
                // The loader and the disabled button appear only after the form passes validation.
                if (FormValidator.validateLogin(loginFields)) {
                    loader.visibility = View.VISIBLE
                    // Stays disabled until the error observer re-enables it, so taps cannot start
                    // a second request while one is pending; on success the activity finishes
                    // instead.
                    loginButton.isEnabled = false
                    // The email is trimmed but the password is sent as typed, so leading or
                    // trailing spaces remain part of it.
                    val email = mailEditText.getEditTextValue().trim()
                    savedPassword = passwordEditText.getEditTextValue()
                    val loginData = mapOf("login" to email, "password" to savedPassword!!)
                    loginViewModel.login(loginData)
                }
            }

            noAccountTV.setOnClickListener {
                TagManagerEvent.tagAccountCreation(this@LoginActivity)
                startActivity(RegistrationActivity.newIntent(this@LoginActivity, redirectMoodboard))
                // Finishing here means registration replaces the login screen in the back stack
                // instead of sitting above it.
                finish()
                overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
            }
        }
    }

    fun setupObservers() {
        //Next we make this Activity subscribe to its LiveData
        loginViewModel.getLiveUser().observe(this, { userNetwork ->
            TagManagerEvent.tagAccountSignUp(this, "successful")
            // The same user id is given to the Batch user identifier and to the session store.
            Batch.User.editor().setIdentifier(userNetwork.id).save()
            SessionManager.saveLoggedUser(this, userNetwork)
            SessionManager.saveUserId(this, userNetwork.id)
            // This is the password from the click that started this login, or the one restored
            // from saved state.
            SessionManager.savePassword(this, savedPassword!!)
            UserSyncManager(this).launchSyncDatabases(userNetwork)
            Toast.makeText(this, TranslationUtils.getStringForKey(this, "confirm.account.signin"), Toast.LENGTH_SHORT).show()
            // With the redirect flag, moodboards open with a refresh request and login finishes;
            // otherwise onBackPressed sets RESULT_OK and finishes.
            if (redirectMoodboard) {
                Log.d("LoginActivity", "Login successful, start activity and refresh moodboards")
                startActivity(MoodboardsActivity.newIntentRefreshMoodboards(this, true))
                finish()
            } else {
                Log.d("LoginActivity", "Login successful, go back")
                onBackPressed()
            }
        })
        loginViewModel.getLiveApiError().observe(this, { errorType ->
            var message: String? = null
            var gtmLabel: String? = null
            when (errorType) {
                LoginViewModel.ErrorType.WRONG_CREDENTIALS -> {
                    message = TranslationUtils.getStringForKey(this, "error.login")
                    gtmLabel = "denied"
                }
                LoginViewModel.ErrorType.UNAVAILABLE_SERVICE -> {
                    message = TranslationUtils.getStringForKey(this, "error.service.unavailable")
                    gtmLabel = "error"
                }
            }
            // This is the same tag call as on success, but with denied or error as the label
            // instead of successful.
            TagManagerEvent.tagAccountSignUp(this, gtmLabel)

            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            // Undoes the click's loading state so the user can try again.
            binding.loader.visibility = View.INVISIBLE
            binding.loginButton.isEnabled = true
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the password is saved; both input fields are cleared in onStop anyway.
        outState.putString(SAVED_PASSWORD, savedPassword)
    }

    /**
     * Clears both inputs and removes focus whenever the activity leaves the screen, so coming back
     * shows an empty form; savedPassword is left unchanged.
     */
    override fun onStop() {
        super.onStop()
        with(binding) {
            mailEditText.setEditTextValue(null)
            passwordEditText.setEditTextValue(null)
            loginForm.clearFocus()
        }
    }

    /**
     * A back press always reports RESULT_OK with an empty intent, which is the same result the
     * success path gives when no redirect is requested.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK, Intent())
        finish()
    }

    companion object {

        private const val REDIRECT_TO_MOODBOARD = "redirect_moodboard"
        private const val SAVED_PASSWORD = "saved_password"

        @JvmStatic
        fun newIntent(context: Context, redirectMoodboard: Boolean = false): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(REDIRECT_TO_MOODBOARD, redirectMoodboard)
            return intent
        }
    }
}
