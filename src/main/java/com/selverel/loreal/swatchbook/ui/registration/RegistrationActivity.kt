/*
 * Runs a three-page registration flow in a ViewPager2 whose tabs are display-only, and is driven
 * by two view models. onCreate builds a fresh User from the stored country and locale codes and
 * requests that country's opt-in, which liveOptin later hands to RegistrationViewModel. Pages
 * change only when currentStep changes. When actionUserCreated fires, the activity stores and
 * syncs the user, then hands off to LoginActivity with the redirect flag.
 */
package com.selverel.loreal.swatchbook.ui.registration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayoutMediator
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.User
import com.selverel.loreal.swatchbook.data.remote.response.OptinNetwork
import com.selverel.loreal.swatchbook.databinding.ActivityRegistrationBinding
import com.selverel.loreal.swatchbook.databinding.RegistrationCustomTabBinding
import com.selverel.loreal.swatchbook.manager.UserSyncManager
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.component.form.theme.Theme
import com.selverel.loreal.swatchbook.ui.component.form.theme.ThemeManager
import com.selverel.loreal.swatchbook.ui.login.LoginActivity
import com.selverel.loreal.swatchbook.util.SessionManager
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.batch.BatchUser
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent

class RegistrationActivity : BaseActivity() {

    private lateinit var binding: ActivityRegistrationBinding
    private val registrationViewModel by viewModels<RegistrationViewModel>()
    private val profileInfosViewModel by viewModels<ProfileInfosViewModel>()
    private lateinit var countryCode: String
    private lateinit var localeCode: String
    /**
     * Read from the intent extra in onCreate and forwarded to LoginActivity after registration; it
     * stays false when there are no extras.
     */
    var redirectMoodboard: Boolean = false

    companion object {

        private const val REDIRECT_TO_MOODBOARD = "redirect_moodboard"

        @JvmStatic
        fun newIntent(context: Context, redirectMoodboard: Boolean = false): Intent {

            val intent = Intent(context, RegistrationActivity::class.java)
            intent.putExtra(REDIRECT_TO_MOODBOARD, redirectMoodboard)

            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegistrationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // getBoolean returns false when the key is missing.
        intent?.extras?.let {
            redirectMoodboard = it.getBoolean(
                REDIRECT_TO_MOODBOARD
            )
        }

        setupViews()

        // Each onCreate, including after recreation while the view models survive, replaces
        // registrationViewModel.user with a fresh User built from these codes, so any values set
        // on the earlier one are dropped.
        countryCode = LanguageSetting.getCountryCode(this)
        localeCode = LanguageSetting.getLocaleCode(this)
        ThemeManager.setTheme(Theme.DARK)
        // We set the new user object
        registrationViewModel.user = User(countryCode, localeCode)
        // The response arrives later through liveOptin. Observers are attached after this call,
        // but LiveData hands its latest value to an observer once it becomes active, so an early
        // result is still received.
        profileInfosViewModel.getOptinForCountry(countryCode, localeCode)

        setupObservers()
    }

    private fun setupViews() {
        val registrationPagerAdapter = RegistrationPagerAdapter(this)
        binding.registrationViewPager.adapter = registrationPagerAdapter

        // attach() needs the adapter set first so tabs are created from it, and it must run before
        // disableClickOnRegistationTabs so there are tab views to block.
        TabLayoutMediator(
            binding.registrationTabs,
            binding.registrationViewPager
        )
        { tab, position ->
            tab.customView = buildTabView(position)
        }.attach()

        binding.registrationTabs.isClickable = false
        disableClickOnRegistationTabs()
        // With swiping and tab taps blocked, pages change only through currentStep.
        binding.registrationViewPager.isUserInputEnabled = false
        binding.registrationViewPager.offscreenPageLimit = 1
    }

    private fun setupObservers() {
        // smoothScroll true animates the move; the value starts at 0, so the first page shows on
        // start.
        registrationViewModel.currentStep.observe(this) { step ->
            binding.registrationViewPager.setCurrentItem(step, true)
        }

        registrationViewModel.actionUserCreated.observe(this) { user ->
            Toast.makeText(
                this,
                TranslationUtils.getStringForKey(this, "confirm.account.creation"),
                Toast.LENGTH_SHORT
            ).show()
            // These steps run in order on the main thread: the session is saved before sync and
            // navigation, and finish() removes registration from the back stack.
            SessionManager.saveLoggedUser(this, userInfos = user)
            TagManagerEvent.tagRegistrationFinished(
                this, "success"
            )
            BatchUser.saveUser(user)
            UserSyncManager(this).launchSyncDatabases(user)
            startActivity(LoginActivity.newIntent(this, redirectMoodboard))
            finish()
        }

        // Observer to get the optin from the API call
        profileInfosViewModel.liveOptin.observe(this, Observer<OptinNetwork?> { optin ->
            Log.d("RegistrationActivity", "Optin received from network $optin")
            // Stores the value, which may be null, without checking it.
            registrationViewModel.setOptin(optin)
        })
    }

    private fun buildTabView(position: Int): View {
        val customTabBinding: RegistrationCustomTabBinding =
            RegistrationCustomTabBinding.inflate(layoutInflater)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // With three tabs, a weight of 0.33 each splits the strip roughly into thirds.
        params.weight = 0.33f
        params.topMargin = resources.getDimensionPixelOffset(R.dimen.tabs_margin_top)
        customTabBinding.root.layoutParams = params

        when (position) {
            0 -> {
                customTabBinding.title.text =
                    TranslationUtils.getStringForKey(this, "step1.header.title")
                customTabBinding.subTitle.text =
                    TranslationUtils.getStringForKey(this, "step1.header.text")
            }
            1 -> {
                customTabBinding.title.text =
                    TranslationUtils.getStringForKey(this, "step2.header.title")
                customTabBinding.subTitle.text =
                    TranslationUtils.getStringForKey(this, "step2.header.text")
            }
            2 -> {
                customTabBinding.title.text =
                    TranslationUtils.getStringForKey(this, "step3.header.title")
                customTabBinding.subTitle.text =
                    TranslationUtils.getStringForKey(this, "step3.header.text")
            }
        }
        return customTabBinding.root
    }

    private fun disableClickOnRegistationTabs() {
        // Relies on the TabLayout's first child being the LinearLayout strip that holds one view
        // per tab; the cast throws if that changes.
        val tabStrip = binding.registrationTabs.getChildAt(0) as LinearLayout
        for (i in 0 until tabStrip.childCount) {
            // Returning true consumes every touch, so taps never select a tab.
            tabStrip.getChildAt(i).setOnTouchListener { _, _ -> true }
        }
    }
}
