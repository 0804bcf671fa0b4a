/*
 * Abstract base activity for screens that show a bottom navigation bar and a side drawer menu. A
 * subclass passes its bar to setupNavigation, which must run before anything else here touches
 * navigationView, and then calls selectNavigation with its Menu value to check its own tab.
 * Tapping a tab opens that tab's screen. The try-on tab first checks picture-use consent, then the
 * camera permission, then asks mainViewModel for shade categories. The try-on screen opens only
 * when the view model's actionStartSelverel observer, registered in onCreate, fires. Drawer
 * entries go through onMenuItemClicked, which records the event and then calls an action method,
 * and most of those methods are open so subclasses can override them.
 */
package com.selverel.loreal.swatchbook.ui.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import com.batch.android.Batch
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selverel.hairstyles.locale.LocaleManager
import com.selverel.loreal.swatchbook.data.homepage.MenuItem.Action
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.country.CountryActivity
import com.selverel.loreal.swatchbook.ui.guide.GuideActivity
import com.selverel.loreal.swatchbook.ui.home.HomePageActivity
import com.selverel.loreal.swatchbook.ui.metaldetox.MetalDetoxActivity
import com.selverel.loreal.swatchbook.ui.metaldetox.MetalDetoxSideActivity
import com.selverel.loreal.swatchbook.ui.selverel.BottomBarTryOnActivity
import com.selverel.loreal.swatchbook.ui.moodboards.MoodboardsActivity
import com.selverel.loreal.swatchbook.ui.mybrand.BrandActivity
import com.selverel.loreal.swatchbook.ui.news.NewsActivity
import com.selverel.loreal.swatchbook.ui.servicemenu.ServiceMenuActivity
import com.selverel.loreal.swatchbook.ui.technicalguide.TechnicalGuideActivity
import com.selverel.loreal.swatchbook.ui.webview.WebviewActivity
import com.selverel.loreal.swatchbook.util.CountryUtils
import com.selverel.loreal.swatchbook.util.FranchiseManager
import com.selverel.loreal.swatchbook.util.MenuManager
import com.selverel.loreal.swatchbook.util.SelverelUtils
import com.selverel.loreal.swatchbook.util.PermissionsUtils
import com.selverel.loreal.swatchbook.util.SessionManager
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.TutorialPreferencesHelper
import com.selverel.loreal.swatchbook.util.gtm.TagManagerEvent
import com.selverel.loreal.swatchbook.util.gtm.TagManagerScreen
import java.util.ArrayList
import java.util.Locale
import com.selverel.loreal.swatchbook.R

/**
 * Main activity to display navigation bar (Moodboard / Metal Detox / Try-on / SwatchBook)
 * All main activity should extend this one and link with navigationBar component.
 */
@Suppress("deprecation")
abstract class MainActivity: BaseActivity() {

    /**
     * Set only by setupNavigation. The listener, selectNavigation, onRequestPermissionsResult and
     * onSelverelUsePictureAccept all read it.
     */
    private lateinit var navigationView: BottomNavigationView

    /**
     * Scoped to this activity by viewModels(). The listener calls getShadeCategories on it, and it
     * later reports the result through actionStartSelverel and shadeCategories.
     */
    private val mainViewModel: MainViewModel by viewModels()

    /**
     * Public so subclasses can read it. In the code here it is only ever set to true, by
     * actionClickUseApp.
     */
    var isUseAppItemClicked: Boolean = false

    /**
     * Returning true marks the tapped tab as selected, and returning false leaves the previous
     * selection in place.
     */
    private val mOnNavigationItemSelectedListener = object : BottomNavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            Log.d("MetalDetox", "Select item " + item)
            when (item.itemId) {
                R.id.navigation_moodboard -> {
                    TagManagerEvent.tagBottomNavigationTab(this@MainActivity, "moodboard")
                    startActivity(MoodboardsActivity.newIntent(this@MainActivity))
                    return true
                }
                R.id.navigation_metal_detox -> {
                    val intent = MetalDetoxActivity.newIntent(this@MainActivity)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    // A subclass other than these three is finished once it has launched the new
                    // tab, so it does not stay behind that tab in the back stack.
                    if (this@MainActivity !is MoodboardsActivity && this@MainActivity !is HomePageActivity && this@MainActivity !is MetalDetoxActivity) { // Don't finish these activities.
                        finish()
                    }
                    return true
                }
                R.id.navigation_swatch_book -> {
                    TagManagerEvent.tagBottomNavigationTab(this@MainActivity, "swatchbook")
                    val intent = HomePageActivity.newIntent(this@MainActivity)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    if (this@MainActivity !is MoodboardsActivity && this@MainActivity !is HomePageActivity && this@MainActivity !is MetalDetoxActivity) { // Don't finish these activities.
                        finish()
                    }
                    return true
                }
                R.id.navigation_try_on -> {
                    TagManagerEvent.tagBottomNavigationTab(this@MainActivity, "try a look")
                    Batch.User.trackEvent("visited_try_on")
                    if (SelverelUtils().isSelverelUsePictureAccepted(this@MainActivity)) {
                        // Camera permission
                        if (ContextCompat.checkSelfPermission(this@MainActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            // The two lists of unselected franchises are joined with +, and the
                            // combined list is sent to the view model.
                            val franchises = FranchiseManager.getUserUnselectedFranchises(this@MainActivity) + FranchiseManager.getUserFilterUnselectedFranchises(this@MainActivity)
                            // The try-on screen itself is only launched by the actionStartSelverel
                            // observer registered in onCreate, not here.
                            mainViewModel.getShadeCategories(franchises)
                        } else {
                            // The result comes back in onRequestPermissionsResult under
                            // CAMERA_REQUEST_CODE.
                            PermissionsUtils.requestPermission(this@MainActivity,
                                    CAMERA_REQUEST_CODE,
                                    Manifest.permission.CAMERA,
                                    resources.getString(R.string.permission_rationale_camera))
                        }
                    } else {
                        // Returning false leaves the try-on tab unselected while the consent
                        // dialog is open. If the user accepts, onSelverelUsePictureAccept selects
                        // the tab again, and this listener then takes the accepted path.
                        SelverelUtils().displayDownloadConfirm(this@MainActivity, ::onSelverelUsePictureAccept, ::onPrivacyLinkClick)
                        return false
                    }
                    // This is reached on both the granted and the requested-permission paths, so
                    // the try-on tab appears selected even before the screen opens.
                    return true
                }
            }
            // An id other than the four tabs is not handled, so the bar keeps its current
            // selection.
            return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fires once the view model has finished loading shade categories after a try-on tap, and
        // opens the try-on screen.
        mainViewModel.actionStartSelverel.observe(this, Observer {
            // Start Selverel try-on
            val forceShared = getSharedPreferences("FORCE_LOCALE_PREF", Context.MODE_PRIVATE)
            val locale = CountryUtils.setSelverelSpecificLanguage(this)
            // apply() writes to disk later, but it updates the in-memory preferences at once, so
            // the reinitialize call below already sees the new locale.
            forceShared.edit().putString("FORCE_LOCALE_PARAM", locale).apply()
            // The try-on reads the forced locale when its LocaleManager is built, so it is rebuilt.
            LocaleManager.reinitialize()

            val intent = Intent(this, BottomBarTryOnActivity::class.java)
            intent.putExtra("B2BorB2C", "B2B")
            // Copies the view model's list, so adding the extra group id below does not change
            // mainViewModel.shadeCategories.
            val shadeCategories : ArrayList<String>  = ArrayList(mainViewModel.shadeCategories)
            shadeCategories.add("searchbar.smoky")
            intent.putExtra("AVAILABLE_GROUP_IDS_PARAM", shadeCategories)
            startActivity(intent)
        })
    }

    /**
     * Activate navigation and active current tab
     */
    fun setupNavigation(navigation: BottomNavigationView) {
        // Navigation
        navigationView = navigation
        // This sets navigationView, so it must run before selectNavigation,
        // onRequestPermissionsResult or onSelverelUsePictureAccept. Otherwise the lateinit access
        // throws.
        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        // A tap on the tab that is already selected only logs, so the current screen is not opened
        // again.
        navigationView.setOnNavigationItemReselectedListener {
            Log.d("MetalDetox", "Reselect item " + it)
        }
        MenuManager.setupBottomMenu(navigationView, this)
    }

    /**
     * Select which tab for this activity
     */
    fun selectNavigation(selectedIndex: Menu) {
        // If the bar's menu has no item with this id, findItem returns null and no tab gets
        // checked.
        val menuItem = navigationView.menu.findItem(selectedIndex.menuId)
        menuItem?.isChecked = true
    }

    /**
     * An empty grantResults, as when the permission prompt is dismissed, makes firstOrNull return
     * null, so nothing opens.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            CAMERA_REQUEST_CODE -> {
                // The try-on tab is already selected, so setting selectedItemId would only reselect
                // it: a granted camera runs the selection listener itself, which opens the try-on.
                if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    // Calls the listener directly with the try-on item. With the camera now
                    // granted, this reaches mainViewModel.getShadeCategories.
                    mOnNavigationItemSelectedListener.onNavigationItemSelected(navigationView.menu.findItem(R.id.navigation_try_on))
                }
            }
        }
    }

    /**
     * Callback when the user accepts the picture use dialog
     */
    @Suppress("unused")
    internal fun onSelverelUsePictureAccept() {
        // Passed as a function reference to displayDownloadConfirm. Setting selectedItemId sends
        // the try-on tab through the selection listener again.
        navigationView.selectedItemId = R.id.navigation_try_on
    }

    /**
     * Callback when the privacy link of the picture use dialog is clicked
     */
    @Suppress("unused")
    internal fun onPrivacyLinkClick() {
        // The title is looked up before the URL is known. When getPrivacyPolicyUrl returns null,
        // no screen opens.
        val title = TranslationUtils.getStringForKey(this, "settings.privacypolicy")
        LanguageSetting.getPrivacyPolicyUrl(this)?.also { url ->
            startActivity(WebviewActivity.newIntent(this, title, url))
            overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
        }
    }

    /**
     * Every item is recorded first, and then its action is handled. An action with no branch below
     * gets only the tracking. The event label is lowercased and has each whitespace character
     * replaced by an underscore, so "Technical Guides" becomes "technical_guides".
     */
    fun onMenuItemClicked(item: com.selverel.loreal.swatchbook.data.homepage.MenuItem) {
        TagManagerEvent.tagBurgerMenuSelect(this, item.title)
        Batch.User.trackEvent("visited_menu", item.title.lowercase(Locale.ROOT).replace("\\s".toRegex(), "_"))
        when (item.action) {
            Action.LAFRENCH -> actionClickLaFrench()
            Action.SERVICE_MENU -> actionClickServicesMenus()
            Action.TECHNICAL_GUIDE -> actionClickTechnicalGuides()
            Action.MY_BRAND -> actionClickMyBrands()
            Action.NEWS -> actionClickNews()
            Action.METAL_DETOX -> actionClickMetalDetox()
            Action.ACCESS -> actionClickAccess(item)
            Action.USE_APP -> actionClickUseApp()
            Action.LANGUAGE_COUNTRY -> actionClickLanguagesCountry()
            Action.NOTIFICATION -> actionClickNotificationSettings()
            Action.PRIVACY_POLICY -> actionClickPrivacyPolicy(item)
            Action.TERMS_OF_USE -> actionClickTermsOfUse(item)
            else -> {}
        }
    }

    /**
     * Private, unlike the other actions, so subclasses cannot change what the Metal Detox drawer
     * entry opens.
     */
    private fun actionClickMetalDetox() {
        startActivity(MetalDetoxSideActivity.newIntent(this))
        overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
    }

    open fun actionClickLaFrench() {
        val context = this@MainActivity
        // The lang parameter is the country code, an underscore, then the locale code. The logged
        // parameter is the login state written as true or false.
        val url = "https://guides.example/technical-guides/?id=range.colorphilosophy&lang=${LanguageSetting.getCountryCode(context)}_${LanguageSetting.getLocaleCode(context)}&logged=${SessionManager.isLoggedIn(context)}"
        val toolbarColor = ContextCompat.getColor(context, R.color.black)
        startActivity(GuideActivity.newIntent(context, url, R.drawable.logo, toolbarColor, R.drawable.logo_lafrench, true, true))
        overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
    }

    open fun actionClickServicesMenus() {
        startActivity(Intent(this, ServiceMenuActivity::class.java))
        overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
    }

    open fun actionClickTechnicalGuides() {
        // If the current layout has no editSearchShade field, the tagging is skipped, but the
        // guide still opens.
        findViewById<EditText>(R.id.editSearchShade)?.also {
            TagManagerScreen.tagTechnicalGuidePopUpScreen(this, it.text.toString())
        }
        startActivity(Intent(this, TechnicalGuideActivity::class.java))
        overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
    }

    open fun actionClickMyBrands() {
        findViewById<EditText>(R.id.editSearchShade)?.also {
            TagManagerScreen.tagBrandSelectionPopUpScreen(this, it.text.toString())
        }
        // Request code 1 is what the brand screen's result arrives with in onActivityResult.
        startActivityForResult(BrandActivity.newIntent(this@MainActivity), 1)
        overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
    }

    open fun actionClickNews() {
        startActivity(Intent(this, NewsActivity::class.java))
        overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
    }

    /**
     * Opens nothing when getAccessUrl returns null.
     */
    open fun actionClickAccess(item: com.selverel.loreal.swatchbook.data.homepage.MenuItem) {
        LanguageSetting.getAccessUrl(this)?.also { url ->
            startActivity(WebviewActivity.newIntent(this, item.title, url))
            overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
        }
    }

    /**
     * Resets every tutorial preference and raises isUseAppItemClicked. The tutorials are not shown
     * here: the drawer only closes.
     */
    open fun actionClickUseApp() {
        TutorialPreferencesHelper.resetAll(this@MainActivity)
        isUseAppItemClicked = true
        // The result of findViewById is used without a null check, so the subclass layout must
        // contain a DrawerLayout with id drawer.
        findViewById<DrawerLayout>(R.id.drawer).closeDrawers()
    }

    open fun actionClickLanguagesCountry() {
        startActivityForResult(CountryActivity.newIntent(this@MainActivity), COUNTRY_REQUEST)
        overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
        // The drawer is closed on its END side after the country screen has been launched.
        findViewById<DrawerLayout>(R.id.drawer).closeDrawer(GravityCompat.END)
    }

    open fun actionClickNotificationSettings() {
        // A package: URI for this app, which makes the system settings screen open on this app's
        // details page.
        val uri = Uri.fromParts("package", packageName, null)
        val detailsSettingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = uri
        }
        startActivity(detailsSettingsIntent)
    }

    /**
     * Opens nothing when getPrivacyPolicyUrl returns null. The page title comes from the menu
     * item, not from a translation key as in onPrivacyLinkClick.
     */
    open fun actionClickPrivacyPolicy(item: com.selverel.loreal.swatchbook.data.homepage.MenuItem) {
        LanguageSetting.getPrivacyPolicyUrl(this)?.also { url ->
            startActivity(WebviewActivity.newIntent(this, item.title, url))
            overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
        }
    }

    /**
     * Opens nothing when getLegalUrl returns null.
     */
    open fun actionClickTermsOfUse(item: com.selverel.loreal.swatchbook.data.homepage.MenuItem) {
        LanguageSetting.getLegalUrl(this)?.also { url ->
            startActivity(WebviewActivity.newIntent(this, item.title, url))
            overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
        }
    }

    /*
     * Enumeration to set the selected tab of this activity
     */
    enum class Menu(val menuId: Int) {
        /**
         * Each value holds the menu item id that selectNavigation looks up in the bar. These are
         * the same four ids the selection listener handles.
         */
        MOODBOARD(R.id.navigation_moodboard),
        METALDETOX(R.id.navigation_metal_detox),
        SELVEREL(R.id.navigation_try_on),
        SWATCHBOOK(R.id.navigation_swatch_book)
    }

    companion object {
        /**
         * Sent with the camera permission request and matched in onRequestPermissionsResult. Any
         * other request code is ignored there.
         */
        private const val CAMERA_REQUEST_CODE = 100
    }
}
