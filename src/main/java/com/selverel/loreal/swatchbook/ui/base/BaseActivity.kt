/*
 * Base for the app's screens: it locks most of them to portrait, applies the saved language and
 * country, and recreates itself when those change while it is in the background. It also gives the
 * root screen a double-back-to-exit and drives a content download chain. The user confirms in
 * displayDownloadConfirm, then InitParamsUpdater, CountryRefUpdater, ShadeRefUpdater and
 * ShadePictureUpdater each report back through the callbacks here, and each success starts the
 * next step only while shouldContinue is true. alert, percentTxt and animation hold the shared
 * progress dialog, which is created on demand and cleared by onSuccess, onError and onCancel.
 * Companion functions store the download and launch flags in shared preferences.
 */
package com.selverel.loreal.swatchbook.ui.base

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.service.CountryRefUpdater
import com.selverel.loreal.swatchbook.data.service.InitParamsUpdater
import com.selverel.loreal.swatchbook.data.service.ShadeAvailabilityUpdater
import com.selverel.loreal.swatchbook.data.service.ShadePictureUpdater
import com.selverel.loreal.swatchbook.data.service.ShadeRefUpdater
import com.selverel.loreal.swatchbook.data.service.TranslationUpdater
import com.selverel.loreal.swatchbook.data.service.result.CountryRefResultReceiver
import com.selverel.loreal.swatchbook.data.service.result.ShadePictureResultReceiver
import com.selverel.loreal.swatchbook.data.service.result.ShadeRefResultReceiver
import com.selverel.loreal.swatchbook.databinding.AlertdialogDownloadBinding
import com.selverel.loreal.swatchbook.ui.PDFReaderActivity
import com.selverel.loreal.swatchbook.ui.TutorialSkipView
import com.selverel.loreal.swatchbook.ui.deeplink.DeepLinkManager
import com.selverel.loreal.swatchbook.ui.editpassword.EditPasswordActivity
import com.selverel.loreal.swatchbook.ui.feature.FeatureActivity
import com.selverel.loreal.swatchbook.ui.filters.FiltersActivity
import com.selverel.loreal.swatchbook.ui.forgetpassword.ForgetPasswordActivity
import com.selverel.loreal.swatchbook.ui.guide.GuideActivity
import com.selverel.loreal.swatchbook.ui.selverel.SaveActivity
import com.selverel.loreal.swatchbook.ui.moodboard.MoodboardActivity
import com.selverel.loreal.swatchbook.ui.moodboard.shades.MoodboardShadeSelectionActivity
import com.selverel.loreal.swatchbook.ui.moodboards.MoodboardsActivity
import com.selverel.loreal.swatchbook.ui.mybrand.BrandActivity
import com.selverel.loreal.swatchbook.ui.news.NewsActivity
import com.selverel.loreal.swatchbook.ui.registration.supplier.AddSupplierActivity
import com.selverel.loreal.swatchbook.ui.shade.buyOnline.BuyOnlineActivity
import com.selverel.loreal.swatchbook.ui.shades.ShadeSelectorActivity
import com.selverel.loreal.swatchbook.ui.shades.selection.ShadeSelectionActivity
import com.selverel.loreal.swatchbook.ui.technicalguide.TechnicalGuideActivity
import com.selverel.loreal.swatchbook.ui.webview.WebviewActivity
import com.selverel.loreal.swatchbook.util.CountryUtils
import com.selverel.loreal.swatchbook.util.FranchiseManager
import com.selverel.loreal.swatchbook.util.NetworkUtils
import com.selverel.loreal.swatchbook.util.SessionManager
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.batch.BatchUser

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * Implements the updater callback interfaces itself, so each service is started with this activity
 * as both context and listener, and every step of the chain returns here.
 */
abstract class BaseActivity :
    AppCompatActivity(),
    ShadePictureResultReceiver.ShadePictureResultReceiverCallBack<Int>,
    InitParamsUpdater.InitParamsCallback,
    CountryRefResultReceiver.CountryRefResultReceiverCallBack<Int>,
    ShadeRefResultReceiver.ShadeRefResultReceiverCallBack<Int> {
    /**
     * True only during the TIME_TO_DOUBLE_BACK window after a first back press on the root screen;
     * a runnable posted in onBackPressed resets it.
     */
    private var backPressedOnce = false
    /**
     * Assigned in onCreate, so it must not be read earlier, as a lateinit property throws if
     * unset.
     */
    lateinit var decorViewGroup: ViewGroup
    /**
     * Progress dialog from displayDownload; null means none is open, and onDownload uses that to
     * decide whether to create one.
     */
    var alert: AlertDialog? = null
    /**
     * Percent label inside alert; it is set and cleared together with alert.
     */
    var percentTxt: TextView? = null
    /**
     * Lottie view inside alert; displaySuccess switches its frame range.
     */
    var animation: LottieAnimationView? = null
    /**
     * Gate for the download chain: every success callback checks it and calls onCancel when false.
     * It is set true by the confirm dialog and false by the cancel button and displaySuccess.
     */
    var shouldContinue: Boolean = false
    /**
     * Marks that a country pick just returned OK, so onNoNeedDownload recreates the screen only in
     * that case; onNeedDownload clears it.
     */
    var fromCountry: Boolean = false
    /**
     * Language and country codes applied in onCreate, kept so onResume can detect a change made on
     * another screen.
     */
    internal var usedLanguage: String? = null
    internal var usedCountry: String? = null
    /**
     * When true, the root screen with an empty fragment back stack needs two back presses to exit.
     */
    private var doubleBackToQuit: Boolean = true

    /**
     * Hook run after the user declines the download; the base version does nothing.
     */
    open fun dialogDismiss() {
    }

    protected fun enableDoubleBackToQuit() {
        doubleBackToQuit = true
    }

    protected fun isDoubleBackToQuitEnabled(): Boolean {
        return doubleBackToQuit
    }

    /**
     * Window in milliseconds for the second back press.
     */
    private val TIME_TO_DOUBLE_BACK: Long = 2000
    /**
     * View model scoped to this activity; displaySuccess uses it to save brand choices.
     */
    val alertViewModel: AlertViewModel by viewModels()
    lateinit var skipView: TutorialSkipView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listed subclasses skip the portrait lock and keep whatever orientation they are
        // otherwise given; every other subclass is forced to portrait.
        if (this is FiltersActivity ||
            this is ShadeSelectionActivity ||
            this is BrandActivity ||
            this is TechnicalGuideActivity ||
            this is SaveActivity ||
            this is BuyOnlineActivity ||
            this is MoodboardShadeSelectionActivity ||
            this is ForgetPasswordActivity ||
            this is EditPasswordActivity ||
            this is AddSupplierActivity
        ) {
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // The codes are read before any layout is inflated, so the configuration update below
        // applies to the whole screen.
        usedLanguage = LanguageSetting.getLocaleCode(this)
        usedCountry = LanguageSetting.getCountryCode(this)
        LanguageSetting.updateLanguageConfiguration(this, usedLanguage!!)
        Log.d("BaseActivity", "onCreate $usedLanguage")
        decorViewGroup = this.window.decorView as ViewGroup
        // Built with this activity as context and no attribute set.
        skipView = TutorialSkipView(this, null)
    }

    override fun onResume() {
        super.onResume()
        val currentLocale = LanguageSetting.getLocaleCode(this)
        val currentCountry = LanguageSetting.getCountryCode(this)
        // Example: created with "fr", the user switches to "en" elsewhere and returns; "fr"
        // differs from "en", so the screen recreates and onCreate reapplies the new code.
        if (usedLanguage == null || usedLanguage != currentLocale || usedCountry != currentCountry) {
            // The extras go into the current intent, which the recreated instance receives, so it
            // can tell a language refresh from a normal start.
            intent.putExtra(SHOW_DEEPLINK, false)
            intent.putExtra(UPDATED_LANGUAGE, true)
            recreate()
            Log.d("BaseActivity", "recreate() $currentLocale")
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so the check always reports true
     * there.
     */
    fun hasPermission(permission: String): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
        } else {
            return true
        }
    }

    fun requestPermissionsSafely(
        permissions: Array<String>,
        requestCode: Int
    ) {
        // On older versions nothing is requested and no result callback follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode)
        }
    }

    fun hideKeyboard() {
        val view = this.currentFocus
        // Without a focused view there is no window token to use, so nothing happens.
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Evaluated on every read with the application context, never cached.
     */
    val isNetworkConnected: Boolean
        get() = NetworkUtils.isNetworkConnected(applicationContext)

    private fun clearBackStack() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every fragment entry.
        supportFragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }

    override fun onBackPressed() {
        // When one of these screens is the only one in its task, back goes to the moodboards list
        // instead of leaving the app, and the current screen slides down as it finishes.
        if (isTaskRoot && (this is MoodboardActivity || this is ShadeSelectorActivity || this is TechnicalGuideActivity || this is GuideActivity ||
                    this is NewsActivity || this is PDFReaderActivity || this is WebviewActivity)
        ) {
            val intent = MoodboardsActivity.newIntent(this)
            startActivity(intent)
            finish()
            overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
            return
        }
        // The double-press rule applies only on the task root with no fragments stacked; elsewhere
        // back behaves normally.
        if (doubleBackToQuit && isTaskRoot && supportFragmentManager.backStackEntryCount == 0) {
            // A second press inside the window clears any fragments and exits.
            if (backPressedOnce) {
                clearBackStack()
                super.onBackPressed()
                return
            }
            backPressedOnce = true
            showMsgBackPressedOnce()
            // Posted on the decor view, so the flag resets on the main thread 2000 ms later; a
            // press after that shows the toast again.
            window.decorView.postDelayed(
                Runnable { backPressedOnce = false },
                TIME_TO_DOUBLE_BACK
            )
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            COUNTRY_REQUEST -> {
                // After a country pick, the local keywords are dropped and ShadePictureUpdater
                // checks whether content must be downloaded for the new country. The answer comes
                // back through onNeedDownload or onNoNeedDownload.
                if (resultCode == Activity.RESULT_OK) {
                    fromCountry = true
                    // Launched without waiting, so checkService runs alongside the deletion.
                    GlobalScope.async {
                        ShadeDatabase.getInstance(applicationContext).shadeDAO()
                            .deleteAllShadeKeywords()
                    }
                    ShadePictureUpdater.checkService(this, this)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * First step after init params; it continues with the country reference download.
     */
    override fun onInitParamsSuccess() {
        if (shouldContinue) {
            CountryRefUpdater.startService(this, this)
        } else {
            onCancel()
        }
    }

    /**
     * Availability and translation updates start without a callback here, so only ShadeRefUpdater
     * carries the chain on to onShadeRefSuccess.
     */
    override fun onCountryRefSuccess() {
        if (shouldContinue) {
            ShadeAvailabilityUpdater.startService(this)
            LanguageSetting.updateTranslationFile(this)
            ShadeRefUpdater.startService(this, this)
            TranslationUpdater.startService(this)
        } else {
            onCancel()
        }
    }

    /**
     * Last step: the picture download reports progress through onDownload and finishes in
     * onSuccess or onError.
     */
    override fun onShadeRefSuccess() {
        if (shouldContinue) {
            ShadePictureUpdater.startService(this, this)
        } else {
            onCancel()
        }
    }

    override fun onSuccess() {
        Log.d("RECEIVER", "success")
        // The flag is stored before the dialog switches to its success state.
        saveContentDownloaded(this, true)
        displaySuccess()
    }

    override fun onDownload(percent: Int) {
        Log.d("RECEIVER", "download " + percent)
        // The first report opens the dialog if the confirm path has not already done so, and that
        // dialog starts at "0 %"; later reports set the text, for example 40 gives "40 %".
        if (alert == null) {
            alert = displayDownload()
        } else if (percentTxt != null) {
            percentTxt!!.text = "$percent %"
        }
    }

    override fun onError() {
        Log.d("RECEIVER", "error")
        // Closes the progress dialog and clears its references, so a later download builds a new
        // one.
        alert?.dismiss()
        alert = null
        percentTxt = null
        animation = null
        saveContentDownloaded(this, false)
        resetDeepLinkIntent()
        displayDownloadError()
    }

    /**
     * Clears the references without dismissing; the cancel button that clears shouldContinue
     * dismisses the dialog itself.
     */
    override fun onCancel() {
        Log.d("RECEIVER", "cancel")
        alert = null
        percentTxt = null
        animation = null
        saveContentDownloaded(this, false)
        resetDeepLinkIntent()
    }

    override fun onNeedDownload() {
        fromCountry = false
        displayDownloadConfirm()
    }

    /**
     * Without a preceding country pick this does nothing. After one, the content counts as
     * downloaded and the screen recreates for the new country.
     */
    override fun onNoNeedDownload() {
        if (fromCountry) {
            fromCountry = false
            saveContentDownloaded(this, true)
            recreate()
        }
    }

    fun displayDownload(): AlertDialog {
        val builder = AlertDialog.Builder(this)
        val binding = AlertdialogDownloadBinding.inflate(layoutInflater)
        percentTxt = binding.percent
        percentTxt?.text = "0 %"
        animation = binding.animationView
        // Frames 0 to 22 loop endlessly while the download runs; displaySuccess later moves to
        // other frames.
        animation?.setMinAndMaxFrame(0, 22)
        animation?.repeatMode = LottieDrawable.RESTART
        animation?.repeatCount = LottieDrawable.INFINITE
        builder.setView(binding.root)
        builder.setNegativeButton(
            TranslationUtils.getStringForKey(
                this,
                "update.content.downloading.cancel"
            )
        ) { dialog, which ->
            shouldContinue = false
            // Copied to ShadePictureUpdater so a running picture download sees the cancel as well.
            ShadePictureUpdater.shouldContinue = shouldContinue
            alert?.dismiss()
            // A companion flag keeps its value across the recreate that follows.
            testTutorialFromStart = true
            recreate()
        }
        // Not cancelable, so only the cancel button closes it while downloading.
        builder.setCancelable(false)
        return builder.show()
    }

    fun displaySuccess() {
        shouldContinue = false
        // Frames 75 to 150 play once as the success animation in the same dialog.
        animation?.setMinAndMaxFrame(75, 150)
        animation?.repeatCount = 0
        alert?.getButton(DialogInterface.BUTTON_NEGATIVE)?.text =
            TranslationUtils.getStringForKey(this, "update.content.success.ok")
        // The new handler replaces the cancel behaviour: pressing the relabelled button now
        // dispatches any saved deep link instead of stopping the download.
        alert?.setButton(DialogInterface.BUTTON_NEGATIVE, null as CharSequence?) {
                dialog,
                which ->
            DeepLinkManager.dispatchSavedIntent(this)
            alert?.dismiss()
        }
        // The references are dropped while the dialog stays visible, so any later onDownload would
        // open a fresh dialog.
        alert = null
        percentTxt = null
        animation = null
        // The observer is tied to this activity's lifecycle; each franchise emission saves brands
        // only once the unselected-franchise value is present, which the next call supplies.
        alertViewModel.liveShadeFranchises.observe(this, Observer {
            alertViewModel.userUnselectedFranchises.value?.let { value ->
                BatchUser.saveBrands(
                    it,
                    value
                )
            }
        })
        alertViewModel.setUserUnselectedFranchises(
            FranchiseManager.getUserUnselectedFranchises(this))
        // The batch launch flag is cleared once content has been downloaded.
        if (isBatchLaunch(this)) {
            saveBatchLaunch(this, false)
        }
    }

    private fun displayDownloadError() {
        val title = TranslationUtils.getStringForKey(this, "update.content.error.title")
        val text = TranslationUtils.getStringForKey(this, "update.content.error.text")
        val ok = TranslationUtils.getStringForKey(this, "update.content.error.ok")
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(text)
        // OK recreates the screen with testTutorialFromStart set, the same as the cancel path.
        builder.setPositiveButton(ok) { dialog, which ->
            testTutorialFromStart = true
            recreate()
        }
        builder.show()
    }

    fun displayDownloadConfirm() {
        val text = TranslationUtils.getStringForKey(this, "update.content.text")
        val yes = TranslationUtils.getStringForKey(this, "update.content.yes")
        val no = TranslationUtils.getStringForKey(this, "update.content.no")
        val builder = AlertDialog.Builder(this)
        builder.setMessage(text)
        // Yes enables the gate and starts the chain at InitParamsUpdater, opening the progress
        // dialog at once when none is shown.
        builder.setPositiveButton(yes) { dialog, which ->
            shouldContinue = true
            val initParamsUpdater = InitParamsUpdater()
            initParamsUpdater.updateInitParams(this, this)
            if (alert == null) {
                alert = displayDownload()
            }
        }
        // No records that content is missing, drops any saved deep link and lets the subclass
        // react through dialogDismiss.
        builder.setNegativeButton(no) { dialog, which ->
            saveContentDownloaded(this, false)
            resetDeepLinkIntent()
            dialogDismiss()
        }
        builder.show()
    }

    private fun showMsgBackPressedOnce() {
        Toast.makeText(this, getString(R.string.android_exit), Toast.LENGTH_SHORT).show()
    }

    fun increaseBrightness() {
        val layout = window.attributes
        // 1f is full brightness, applied to this window only.
        layout.screenBrightness = 1f
        window.attributes = layout
    }

    private fun resetDeepLinkIntent() {
        // Clears a deep link saved for later so it does not open after a failed or declined
        // download.
        if (DeepLinkManager.savedIntent != null) {
            DeepLinkManager.saveIntent(null)
        }
    }

    fun displayFeaturePage(screenName: String) {
        val intent = FeatureActivity.newIntent(this, screenName)
        startActivity(intent)
        // The feature page slides up while this screen holds still.
        overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
    }

    protected fun canDisplayLockButton() {
        // The lock shows only for logged-out users in countries that show locked features;
        // everyone else gets the unlock state.
        if (!SessionManager.isLoggedIn(this) && CountryUtils.showLockedFeatures(application)) {
            displayLockButton()
        } else {
            displayUnlockButton()
        }
    }

    open fun displayLockButton() {}

    open fun displayUnlockButton() {}

    /**
     * Wraps the base context with ViewPump so view inflation in every subclass passes through its
     * interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    companion object {
        /**
         * Intent extra keys and request codes shared with subclasses, plus the preference file and
         * key names.
         */
        const val SHOW_DEEPLINK = "show_deeplink"
        const val UPDATED_LANGUAGE = "updated_language"
        const val FILTER_REQUEST = 1
        const val PICK_IMAGE_REQUEST = 2
        const val SAVE_IN_SHADE_REQUEST = 3
        const val COUNTRY_REQUEST = 3
        private const val PREFERENCES_LOGIN = "login.properties"
        private const val PREFERENCES_CONTENT = "content.properties"
        private const val PREFERENCES_LAUNCH_BATCH = "launch_batch"
        private const val PREFERENCES_CONTENT_DOWNLOADED = "content_downloaded"
        fun isBatchLaunch(context: Context): Boolean {
            // Read from the login preferences file; false when never saved.
            val settings = context.getSharedPreferences(PREFERENCES_LOGIN, MODE_PRIVATE)
            return settings.getBoolean(PREFERENCES_LAUNCH_BATCH, false)
        }

        fun saveBatchLaunch(context: Context, bool: Boolean) {
            // apply() writes asynchronously, but later reads in this process already see the new
            // value.
            val settings = context.getSharedPreferences(PREFERENCES_LOGIN, MODE_PRIVATE)
            val editor = settings.edit()
            editor.putBoolean(PREFERENCES_LAUNCH_BATCH, bool)
            editor.apply()
        }

        /**
         * Set true by the error and cancel dialogs just before recreate; as a companion property
         * it outlives the activity instance.
         */
        var testTutorialFromStart = false
        fun isContentDownloaded(context: Context): Boolean {
            // False until a download succeeds or a country change needs none.
            val settings = context.getSharedPreferences(PREFERENCES_CONTENT, MODE_PRIVATE)
            return settings.getBoolean(PREFERENCES_CONTENT_DOWNLOADED, false)
        }

        fun saveContentDownloaded(context: Context, bool: Boolean) {
            val settings = context.getSharedPreferences(PREFERENCES_CONTENT, MODE_PRIVATE)
            val editor = settings.edit()
            editor.putBoolean(PREFERENCES_CONTENT_DOWNLOADED, bool)
            editor.apply()
        }
    }
}
