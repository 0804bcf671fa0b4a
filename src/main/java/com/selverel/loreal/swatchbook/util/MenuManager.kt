/*
 * Sets up the bottom navigation tabs and builds the side menu rows, along with the spotlight
 * tutorial targets that point at those rows. Titles come from TranslationUtils keys. Flags from
 * LanguageSetting, ServiceMenuUtils and CountryUtils decide which optional entries appear.
 * buildSideMenu fills the singleton's shared menuItems list, and buildSideMenuTarget later finds
 * rows by their index in that same list. So buildSideMenu must run, and the RecyclerView must have
 * laid out its rows, before buildSideMenuTutorialTargets is called. The flags are read again at
 * that point, so they need to agree with the ones used when the menu was built.
 */
package com.selverel.loreal.swatchbook.util

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.hardware.display.DisplayManagerCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.homepage.MenuItem
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.databinding.ItemMenuNewBinding
import com.takusemba.spotlight.target.Target

object MenuManager {

    /**
     * Kept by the singleton across calls and used as the only source of row positions:
     * buildSideMenuTarget maps each action to its index here, and that index must match the
     * adapter's position for the row.
     */
    private var menuItems = mutableListOf<MenuItem>()
    /**
     * Only changes titles, visibility and icons of items already inflated into the view's menu, so
     * each id looked up here must exist in that menu.
     */
    fun setupBottomMenu(navigationView: BottomNavigationView,context: Context) {
        //        Wording for Moodboard
        val swatchLibraryTitle =
            TranslationUtils.getStringForKey(context,"tabbar.moodboard")
        val swatchLibrary = navigationView.menu.findItem(R.id.navigation_moodboard)
        swatchLibrary.title = swatchLibraryTitle

        val metalDetoxItem = navigationView.menu.findItem(R.id.navigation_metal_detox)
        val metalDetox = LanguageSetting.getMetalDetox(context)
        // When the feature is off the tab is hidden rather than removed, so its id stays in the
        // menu and later lookups still find it.
        if (metalDetox.isEnabled) {
            val diagText =
                TranslationUtils.getStringForKey(context,"diag.tabbar")
            metalDetoxItem.title = diagText

            metalDetoxItem.isVisible = true
            metalDetoxItem.setIcon(R.drawable.ic_nav_metaldetox)

            // The badge is an extra child view added inside the tab's own item view, drawn over
            // the icon area.
            if (metalDetox.displayNew) {
                // This inflated layout is never attached to anything; it is only measured so that
                // its flag child supplies the badge height used below.
                val newLabelView = ItemMenuNewBinding.inflate(LayoutInflater.from(context))

                val displayManagerCompat = DisplayManagerCompat.getInstance(context)
                displayManagerCompat.displays.first().getRealMetrics(DisplayMetrics())
                // An UNSPECIFIED width lets the label take its natural width, while the height is
                // forced to exactly the icon size read from resources.
                val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

                val iconSize =
                    context.resources.getDimensionPixelSize(R.dimen.bottom_menu_icon_size)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(iconSize, View.MeasureSpec.EXACTLY)

                // measure must run before flag.measuredHeight is read; until then that height is
                // zero and the badge would get no height.
                newLabelView.root.measure(widthSpec, heightSpec)
                newLabelView.root.layout(
                    0,
                    0,
                    newLabelView.root.measuredWidth,
                    iconSize
                )

                // Found by the menu item id, which is also the id of that tab's view; the item
                // view is a FrameLayout subclass, hence the FrameLayout.LayoutParams below.
                val itemView =
                    navigationView.findViewById<BottomNavigationItemView>(R.id.navigation_metal_detox)
                val imageView = ImageView(context)
                imageView.setImageResource(R.drawable.label_new)
                imageView.scaleType = ImageView.ScaleType.FIT_END
                // Full width combined with FIT_END and END|TOP gravity keeps the badge image
                // pinned to the top end corner of the tab at its own aspect ratio, whatever the
                // tab's width.
                val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    newLabelView.flag.measuredHeight
                )
                layoutParams.gravity = Gravity.END or Gravity.TOP

                // setMargins takes left, top, right, bottom: only top and right come from dimens,
                // while left and bottom keep the params' current values, which are zero for
                // freshly built params.
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    context.resources.getDimensionPixelSize(R.dimen.metal_detox_label_new_margin_top),
                    context.resources.getDimensionPixelSize(R.dimen.metal_detox_label_new_margin_end),
                    layoutParams.bottomMargin
                )

                // Added as the last child, so it is drawn above the tab's icon and label.
                itemView.addView(imageView, layoutParams)
            }
        } else {
            metalDetoxItem.isVisible = false
        }
        //        Wording for Swatch Book
        val swatchBookTitle =
            TranslationUtils.getStringForKey(context,"tabbar.swatchbook")
        val swatchBook = navigationView.menu.findItem(R.id.navigation_swatch_book)
        swatchBook.title = swatchBookTitle
        //        Wording for Try On
        val tryOnTitle =
            TranslationUtils.getStringForKey(context,"tabbar.tryon")
        val tryOn = navigationView.menu.findItem(R.id.navigation_try_on)
        tryOn.title = tryOnTitle
    }

    /**
     * Builds the list in a fixed order: the large-picture header, then the large feature rows
     * (service menus, diag, news and access only when their flags are on), one divider, then five
     * small settings rows. Example: with all four flags on there are 13 entries; with all four off
     * there are 9.
     */
    fun buildSideMenu(context: Context): MutableList<MenuItem> {
        // Cleared in place rather than replaced, so a list returned by an earlier call is the same
        // object and gets refilled too.
        if (menuItems.isNotEmpty()) {
            menuItems.clear()
        }
//        lafrench
        val lafrenchTitle =
            TranslationUtils.getStringForKey(context, "homepage.settings.lafrench")
        // Only this row passes a third drawable and uses LARGE_PICTURE; every other row passes 0
        // there.
        menuItems.add(
            MenuItem(
                R.drawable.ic_lafrench,
                lafrenchTitle,
                R.drawable.logo_lafrench,
                MenuItem.Type.LARGE_PICTURE,
                MenuItem.Action.LAFRENCH
            )

        )
//        servicemenus
        if (ServiceMenuUtils.isDisplayServiceMenuEnabled(context)) {
            val serviceMenusTitle =
                TranslationUtils.getStringForKey(
                    context,
                    "homepage.settings.servicesmenus"
                )
            menuItems.add(
                MenuItem(
                    R.drawable.ic_scissors,
                    serviceMenusTitle,
                    0,
                    MenuItem.Type.LARGE,
                    MenuItem.Action.SERVICE_MENU
                )
            )
        }
        //        technical guide
        val technicalGuideTitle =
            TranslationUtils.getStringForKey(context, "homepage.settings.technicalguide")
        menuItems.add(
            MenuItem(
                R.drawable.ic_technical_guide,
                technicalGuideTitle,
                0,
                MenuItem.Type.LARGE,
                MenuItem.Action.TECHNICAL_GUIDE
            )
        )
        //        my brands
        val myBrandsTitle =
            TranslationUtils.getStringForKey(context, "homepage.settings.mybrands")
        menuItems.add(
            MenuItem(
                R.drawable.ic_mybrands,
                myBrandsTitle,
                0,
                MenuItem.Type.LARGE,
                MenuItem.Action.MY_BRAND
            )
        )
        //        diag
        val metalDetox = LanguageSetting.getMetalDetox(context)
        // The diag row also carries displayNew, the same flag that adds the badge to the bottom
        // tab.
        if (metalDetox.isEnabled) {
            val diagTitle =
                TranslationUtils.getStringForKey(context, "homepage.settings.diag")
            menuItems.add(
                MenuItem(
                    R.drawable.ic_metal_detox,
                    diagTitle,
                    0,
                    MenuItem.Type.LARGE,
                    MenuItem.Action.METAL_DETOX,
                    metalDetox.displayNew
                )
            )
        }
//        news
        if (CountryUtils.isNewsEnabled(context)) {
            val newsTitle =
                TranslationUtils.getStringForKey(context, "homepage.settings.news")
            menuItems.add(
                MenuItem(
                    R.drawable.ic_news,
                    newsTitle,
                    0,
                    MenuItem.Type.LARGE,
                    MenuItem.Action.NEWS
                )
            )
        }
        //        access
        if (LanguageSetting.getAccessEnable(context)) {
            val accessTitle =
                TranslationUtils.getStringForKey(context, "homepage.settings.access")
            menuItems.add(
                MenuItem(
                    R.drawable.ic_access,
                    accessTitle,
                    0,
                    MenuItem.Type.LARGE,
                    MenuItem.Action.ACCESS
                )
            )
        }
    // divider
        menuItems.add(
            MenuItem(
                0,
                "",
                0,
                MenuItem.Type.DIVIDER,
                MenuItem.Action.NONE
            )
        )
//    use my app
        val tutorialTitle =
            TranslationUtils.getStringForKey(context, "homepage.settings.tutorial")
        // The DIVIDER entry above has no icon, title or action, but it still takes an adapter
        // position, so every row after it sits one index further down.
        menuItems.add(
            MenuItem(
                R.drawable.ic_tutorial,
                tutorialTitle,
                0,
                MenuItem.Type.SMALL,
                MenuItem.Action.USE_APP
            )
        )
        //    language and country
        val languageCountryTitle =
            TranslationUtils.getStringForKey(context, "settings.languagecountry")
        menuItems.add(
            MenuItem(
                R.drawable.ic_language,
                languageCountryTitle,
                0,
                MenuItem.Type.SMALL,
                MenuItem.Action.LANGUAGE_COUNTRY
            )
        )
        //        notification settings
        val notificationTitle =
            TranslationUtils.getStringForKey(context, "settings.notification")
        menuItems.add(
            MenuItem(
                R.drawable.ic_notification_settings,
                notificationTitle,
                0,
                MenuItem.Type.SMALL,
                MenuItem.Action.NOTIFICATION
            )
        )
        //        privacy policy
        val privacyPolicyTitle =
            TranslationUtils.getStringForKey(context, "settings.privacypolicy")
        menuItems.add(
            MenuItem(
                R.drawable.ic_lock,
                privacyPolicyTitle,
                0,
                MenuItem.Type.SMALL,
                MenuItem.Action.PRIVACY_POLICY
            )
        )
        //        term of use
        val termsOfUseTitle =
            TranslationUtils.getStringForKey(context, "settings.termsofuse")
        menuItems.add(
            MenuItem(
                R.drawable.ic_terms_of_use,
                termsOfUseTitle,
                0,
                MenuItem.Type.SMALL,
                MenuItem.Action.TERMS_OF_USE
            )
        )
        // Callers get menuItems itself, not a copy; changing it also changes what
        // buildSideMenuTarget searches.
        return menuItems
    }

    /**
     * Returns null when the user did not launch the tutorial, when the menu step was already
     * viewed, or when no row could be targeted. Targets follow menu order: service menus,
     * technical guide, brands, diag, news, access, then use-my-app. The header, the divider and
     * the other settings rows get no target.
     */
    fun buildSideMenuTutorialTargets(activity: Activity, rvMenu: RecyclerView): MutableList<Target>? {
        if (!TutorialPreferencesHelper.isUserLaunchTutorial(activity) || TutorialPreferencesHelper.isMenuViewed(activity)) {
            return null
        }
        // The flags are read once, from the same sources buildSideMenu uses; if one was turned on
        // after the menu was built, its action is not in menuItems and that target comes out null.
        val isDisplayOfServiceMenuEnabled: Boolean =
            ServiceMenuUtils.isDisplayServiceMenuEnabled(activity)
        val isAccessEnable:Boolean =
            LanguageSetting.getAccessEnable(activity)
        val isMetalDetoxEnabled: Boolean =
            LanguageSetting.getMetalDetox(activity).isEnabled
        val isNewsEnable:Boolean =
            CountryUtils.isNewsEnabled(activity)
        // Entries are nullable because any row may be off screen or not laid out yet; nulls are
        // dropped at the end.
        val targets = mutableListOf<Target?>()

        if (isDisplayOfServiceMenuEnabled) {//        servicemenus
            val serviceMente = TranslationUtils.getStringForKey(
                activity,
                "tutorial.detail.servicemenus"
            )
            val target = buildSideMenuTarget(
                activity,
                rvMenu,
                serviceMente,
                MenuItem.Action.SERVICE_MENU
            )
            targets.add(target)
        }
        val technicalGuide = TranslationUtils.getStringForKey(activity, "tutorial.menu.technicalguide")
        //        technical guide
        val target = buildSideMenuTarget(
            activity,
            rvMenu,
            technicalGuide,
            MenuItem.Action.TECHNICAL_GUIDE
        )
        targets.add(target)
        //        my brands
        val myBrand = TranslationUtils.getStringForKey(activity, "tutorial.menu.brands")
        val targetBrand = buildSideMenuTarget(
            activity,
            rvMenu,
            myBrand,
            MenuItem.Action.MY_BRAND
        )
        targets.add(targetBrand)
        //        diag
        if (isMetalDetoxEnabled) {
            val diag = TranslationUtils.getStringForKey(activity, "tutorial.menu.diag")
            val targetDiag = buildSideMenuTarget(
                activity,
                rvMenu,
                diag,
                MenuItem.Action.METAL_DETOX
            )
            targets.add(targetDiag)
        }
        //        news
        if (isNewsEnable) {
            val news = TranslationUtils.getStringForKey(activity, "tutorial.menu.news")
            val targetNews = buildSideMenuTarget(
                activity,
                rvMenu,
                news,
                MenuItem.Action.NEWS
            )
            targets.add(targetNews)
        }
        //        access
        if (isAccessEnable) {
            val access = TranslationUtils.getStringForKey(activity, "tutorial.menu.access")
            val targetAccess = buildSideMenuTarget(
                activity,
                rvMenu,
                access,
                MenuItem.Action.ACCESS
            )
            targets.add(targetAccess)
        }
//    use my app
        val tutorial = TranslationUtils.getStringForKey(activity, "tutorial.menu.tutorial")
        val targetTutorial = buildSideMenuTarget(
            activity,
            rvMenu,
            tutorial,
            MenuItem.Action.USE_APP
        )
        targets.add(targetTutorial)
        // Example: if only the technical guide and brands rows are attached, two targets remain;
        // if every lookup failed, the empty list becomes null.
        return targets.filterNotNull().toMutableList().takeIf { it.isNotEmpty() }
    }

    /**
     * Returns null instead of failing when the row is missing, so callers can add the result
     * without checking.
     */
    private fun buildSideMenuTarget(
        activity: Activity,
        rvMenu: RecyclerView,
        tutorialText: String,
        menuAction: MenuItem.Action
    ): Target? {
        // This is an adapter index, so it is mapped to the attached row showing it. If the action
        // is not in menuItems or its row is not laid out, there is no target.
        val position = menuItems.indexOfFirst { it.action == menuAction }
        val row = rvMenu.findViewHolderForAdapterPosition(position)?.itemView ?: return null
        // The spotlight is a rectangle around the whole row view and uses the shared default
        // listener.
        return TutorialSpotlightUtils.buildTarget(
            activity,
            activity,
            row,
            tutorialText,
            TutorialSpotlightUtils.ViewShape.RECTANGLE,
            TutorialSpotlightUtils.defaultListener
        )
    }
}
