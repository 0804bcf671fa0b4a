/*
 * Shows a splash layout while reference data is refreshed in the background, then after a delay
 * decides where the user goes. The data refreshed covers the country and shade referentials,
 * translations and init params. A delayed runnable is posted in onStart and removed in onStop, so
 * leaving the screen before the delay ends cancels navigation, and coming back restarts the full
 * wait. Routing goes to country selection when the stored country is not in the list, and to the
 * user-type screen when the launch is not B2B. Otherwise it waits for the service menu list, then
 * dispatches any deep link passed in through newIntent or falls back to moodboards.
 */
package com.selverel.loreal.swatchbook.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import com.airbnb.deeplinkdispatch.DeepLinkResult
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.service.CountryRefUpdater
import com.selverel.loreal.swatchbook.data.service.InitParamsUpdater
import com.selverel.loreal.swatchbook.data.service.ShadeRefUpdater
import com.selverel.loreal.swatchbook.databinding.ActivitySplashBinding
import com.selverel.loreal.swatchbook.domain.ServiceMenu
import com.selverel.loreal.swatchbook.manager.UserSyncManager
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.country.CountryActivity
import com.selverel.loreal.swatchbook.ui.country.CountryViewModel
import com.selverel.loreal.swatchbook.ui.deeplink.DeepLinkDelegate
import com.selverel.loreal.swatchbook.ui.deeplink.DeepLinkManager
import com.selverel.loreal.swatchbook.ui.moodboards.MoodboardsActivity
import com.selverel.loreal.swatchbook.ui.servicemenu.ServiceMenuViewModel
import com.selverel.loreal.swatchbook.ui.usertype.UserTypeActivity
import com.selverel.loreal.swatchbook.util.AppDeepLinkModuleLoader
import com.selverel.loreal.swatchbook.util.ServiceMenuUtils
import com.selverel.loreal.swatchbook.util.SessionManager

class SplashActivity : BaseActivity() {
    companion object {
        private const val DEEPLINK_INTENT: String = "deeplink_intent"

        @JvmStatic
        fun newIntent(context: Context, deepLinkIntent: Intent): Intent {
            return Intent(context, SplashActivity::class.java).apply {
                this.putExtra(DEEPLINK_INTENT, deepLinkIntent)
            }
        }
    }

    private val countryViewModel: CountryViewModel by viewModels()
    private val serviceMenuViewModel: ServiceMenuViewModel by viewModels()
    private lateinit var binding: ActivitySplashBinding
    /**
     * Kept in a field so that onStop can remove this same instance; removeCallbacks only matches
     * the object that was posted.
     */
    private val goToNextPageRunnable = Runnable { goToNextPage() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // From the first splash screen of the process on, the app counts as launched: later links
        // are dispatched by DeepLinkActivity without going through this screen again.
        DeepLinkManager.lifecycle.addObserver(DeepLinkManager)
        // The country referential is requested at once with whatever is already stored, and may be
        // requested a second time from the init-params callback below.
        startService(Intent(this, CountryRefUpdater::class.java))
        LanguageSetting.updateTranslationFile(this)
        // The country list comes from the init params' urlLocale, which a fresh install has only
        // once they are stored: the country referential is fetched again then.
        InitParamsUpdater().updateInitParams(this, object : InitParamsUpdater.InitParamsCallback {
            override fun onInitParamsSuccess() {
                startService(Intent(this@SplashActivity, CountryRefUpdater::class.java))
            }
        })
        startService(Intent(this, ShadeRefUpdater::class.java))

        // The sync runs only for a logged-in session with no saved user id; saving the id
        // afterwards keeps later launches from repeating it, and a null logged user skips both
        // steps.
        if (SessionManager.isLoggedIn(this)) {
            if (SessionManager.getUserId(this) == null) {
                SessionManager.getLoggedUser(this)?.run {
                    UserSyncManager(this@SplashActivity).launchSyncDatabases(this)
                    SessionManager.saveUserId(this@SplashActivity, this.id)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Navigation happens 3000 ms after each start, on the root view's message queue.
        binding.root.postDelayed(goToNextPageRunnable, 3000)
    }

    override fun onStop() {
        binding.root.removeCallbacks(goToNextPageRunnable)
        super.onStop()
    }

    private fun goToNextPage() {
        // A country code missing from the country list, as on a first launch, sends the user to
        // pick a country before anything else.
        if (!LanguageSetting.getInstance().isCountryPresentInList(this, LanguageSetting.getCountryCode(this))) {
            startActivity(CountryActivity.newIntent(this, false))
            overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
        } else {
            countryViewModel.loadCountryShadeCategories()
            if (UserTypeActivity.isB2BLaunch(this)) {
                // startApp runs for each service menu emission delivered while this activity is at
                // least started.
                serviceMenuViewModel.liveServiceMenu.observe(this, { serviceMenuList ->
                    startApp(serviceMenuList)
                })
            } else {
                startActivity(UserTypeActivity.newIntent(this))
            }
        }
    }

    private fun startApp(serviceMenuList: List<ServiceMenu>) {
        // The service menu is marked for display only when the list has at least one entry; an
        // empty list stores false.
        ServiceMenuUtils.saveDisplayServiceMenu(this, serviceMenuList.isNotEmpty())
        val deepLinkSourceAction = intent.getParcelableExtra<Intent>(DEEPLINK_INTENT)

        deepLinkSourceAction?.let { action ->
            val deepLinkDelegate = DeepLinkDelegate(AppDeepLinkModuleLoader())
            // A link that needs content is saved and opens moodboards with the download flag while
            // content is not yet downloaded; this check runs before the availability check and
            // before dispatch.
            if (!isContentDownloaded(this) && DeepLinkManager.isDeeplinkNeedContent(deepLinkSourceAction)) {
                DeepLinkManager.saveIntent(deepLinkSourceAction)
                startActivity(MoodboardsActivity.newIntent(this, true))
            } else if (DeepLinkManager.isFeatureUnavailable(this, deepLinkSourceAction)) {
                startActivity(MoodboardsActivity.newIntent(this))
            } else if (deepLinkSourceAction.data.toString() == "smhpro://to_technicalguides" && !resources.getBoolean(R.bool.is_phone)) {
                startActivity(MoodboardsActivity.newIntentTechnicalGuides(this))
            } else {
                // The delegate resolves the link against the registered deep link modules; on
                // failure the error is logged and moodboards opens so the user does not stay on
                // the splash screen.
                val result: DeepLinkResult = deepLinkDelegate.dispatchFrom(this, action)
                if (!result.isSuccessful) {
                    Log.e(
                        "Deeplink",
                        "SplashScreen: Dispatch deeplink failed for uri ${result.uriString()}: ${result.error()}"
                    )
                    startActivity(MoodboardsActivity.newIntent(this))
                }
            }
        } ?: startActivity(MoodboardsActivity.newIntent(this))
    }
}
