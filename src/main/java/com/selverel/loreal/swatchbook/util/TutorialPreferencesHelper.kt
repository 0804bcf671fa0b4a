package com.selverel.loreal.swatchbook.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Each call looks the file up by name. Android caches the SharedPreferences instance per name
 * within a process, so repeated lookups stay cheap. Any Context works because the file is private
 * to the app.
 */
object TutorialPreferencesHelper {
    /**
     * Every flag lives in this one preferences file, which is why a single clear() in resetAll
     * resets them all. Renaming the file leaves earlier flags behind in the old file, and every
     * getter returns its default.
     */
    private const val PREFERENCES_TUTORIAL_FILE = "tutorial.properties"

    // Tutorial keys
    private const val PREFERENCES_LAUNCH_TUTORIAL = "launch_tutorial"
    /**
     * The key strings are what is stored on the device. Renaming one makes existing installs lose
     * that flag and read the default.
     */
    private const val PREFERENCES_MOODBOARD_HOME = "moodboard_home"
    private const val PREFERENCES_MOODBOARD_DETAIL = "moodboard_detail"
    private const val PREFERENCES_MOODBOARD_ZOOM = "moodboard_zoom"
    private const val PREFERENCES_HOMEPAGE = "homepage"
    private const val PREFERENCES_HOMEPAGE_FILTER = "homepage_filter"
    private const val PREFERENCES_SHADE_SELECTOR = "shade_selector"
    private const val PREFERENCES_SHADE_SELECTION = "shade_selection"
    private const val PREFERENCES_SHADE_SELECTOR_FIRST_ITEM_ADDED = "shade_selector_first_item_added"
    private const val PREFERENCES_SHADE_SELECTOR_FILTER_FRANCHISE = "shade_selector_filter_franchise"
    private const val PREFERENCES_SHADE_SELECTOR_FILTER_REFLECT = "shade_selector_filter_reflect"
    private const val PREFERENCES_SHADE_DETAIL = "shade_detail"
    private const val PREFERENCES_WEBVIEW_LAFRENCH = "webview_lafrench"
    private const val PREFERENCES_WEBVIEW_FRANCHISE = "webview_franchise"
    private const val PREFERENCES_MENU = "menu"
    private const val PREFERENCES_NEWS_DETAIL = "news_detail"

    /**
     * set launch Tutorial
     *
     * @param value
     */
    fun saveUserLaunchTutorial(context: Context, value: Boolean) {
        // Passing false is allowed and stores an explicit false, which is different from an absent
        // key for this flag because its default is true.
        saveViewed(context, PREFERENCES_LAUNCH_TUTORIAL, value)
    }

    fun isUserLaunchTutorial(context: Context): Boolean {
        // This is the only flag that defaults to true. On a fresh install, or after resetAll, it
        // reads true, while every other flag here reads false.
        return isViewed(context, PREFERENCES_LAUNCH_TUTORIAL, true)
    }

    /**
     * save that user viewed moodboard home
     *
     * @param value
     */
    fun saveMoodboardHomeViewed(context: Context, value: Boolean) {
        saveViewed(context, PREFERENCES_MOODBOARD_HOME, value)
    }

    /**
     * save that user viewed moodboard detail
     *
     * @param value
     */
    fun saveMoodboardDetailViewed(context: Context, value: Boolean) {
        saveViewed(context, PREFERENCES_MOODBOARD_DETAIL, value)
    }

    /**
     * whether user viewed tutorial in moodboard detail
     *
     * @return
     */
    fun isMoodboardDetailViewed(context: Context): Boolean {
        return isViewed(context, PREFERENCES_MOODBOARD_DETAIL, false)
    }

    /**
     * save that user viewed moodboard zoom
     *
     * @param value
     */
    fun saveMoodboardZoomViewed(context: Context, value: Boolean) {
        saveViewed(context, PREFERENCES_MOODBOARD_ZOOM, value)
    }

    /**
     * whether user viewed tutorial in moodboard zoom
     *
     * @return
     */
    fun isMoodboardZoomViewed(context: Context): Boolean {
        return isViewed(context, PREFERENCES_MOODBOARD_ZOOM, false)
    }

    /**
     * save that user viewed homepage
     *
     * @param value
     */
    fun saveHomepageViewed(context: Context, value: Boolean) {
        saveViewed(context, PREFERENCES_HOMEPAGE, value)
    }

    /**
     * whether user viewed tutorial in homepage
     *
     * @return
     */
    fun isHomepageViewed(context: Context): Boolean {
        return isViewed(context, PREFERENCES_HOMEPAGE, false)
    }

    /**
     * save that user viewed homepage filter
     *
     * @param value
     */
    fun saveHomepageFilterViewed(context: Context, value: Boolean) {
        saveViewed(context, PREFERENCES_HOMEPAGE_FILTER, value)
    }

    /**
     * whether user viewed tutorial in homepage filter
     *
     * @return
     */
    fun isHomepageFilterViewed(context: Context): Boolean {
        return isViewed(context, PREFERENCES_HOMEPAGE_FILTER, false)
    }

    /**
     * save that user viewed shade selector
     *
     * @param value
     */
    fun saveShadeSelectorViewed(context: Context, value: Boolean) {
        saveViewed(context, PREFERENCES_SHADE_SELECTOR, value)
    }

    /**
     * whether user viewed tutorial in shade selector
     *
     * @return
     */
    fun isShadeSelectorViewed(context: Context): Boolean {
        return isViewed(context, PREFERENCES_SHADE_SELECTOR, false)
    }

    /**
     * save that user viewed shade selection
     *
     * @param value
     */
    fun saveShadeSelectionViewed(context: Context, value: Boolean) {
        saveViewed(context, PREFERENCES_SHADE_SELECTION, value)
    }

    /**
     * whether user viewed tutorial in shade selection
     *
     * @return
     */
    fun isShadeSelectionViewed(context: Context): Boolean {
        return isViewed(context, PREFERENCES_SHADE_SELECTION, false)
    }

    /**
     * save that user added the first item in selector
     *
     * @param value
     */
    fun saveShadeSelectorFirstItemAdded(context: Context, value: Boolean) {
        // This records an action rather than a viewed screen, but it shares the file and the false
        // default, so resetAll clears it too.
        saveViewed(context, PREFERENCES_SHADE_SELECTOR_FIRST_ITEM_ADDED, value)
    }

    /**
     * whether user added the first item in shade selector
     *
     * @return
     */
    fun isShadeSelectorFirstItemAdded(context: Context): Boolean {
        return isViewed(context, PREFERENCES_SHADE_SELECTOR_FIRST_ITEM_ADDED, false)
    }

    /**
     * save that user viewed shade selector franchise filter
     *
     * @param value
     */
    fun saveShadeSelectorFilterFranchiseViewed(context: Context, value: Boolean) {
        saveViewed(context, PREFERENCES_SHADE_SELECTOR_FILTER_FRANCHISE, value)
    }

    /**
     * whether user viewed tutorial in shade selector franchise filter
     *
     * @return
     */
    fun isShadeSelectorFilterFranchiseViewed(context: Context): Boolean {
        return isViewed(context, PREFERENCES_SHADE_SELECTOR_FILTER_FRANCHISE, false)
    }

    /**
     * save that user viewed shade selector reflect filter
     *
     * @param value
     */
    fun saveShadeSelectorFilterReflectViewed(context: Context, value: Boolean) {
        saveViewed(context, PREFERENCES_SHADE_SELECTOR_FILTER_REFLECT, value)
    }

    /**
     * whether user viewed tutorial in shade selector reflect filter
     *
     * @return
     */
    fun isShadeSelectorFilterReflectViewed(context: Context): Boolean {
        return isViewed(context, PREFERENCES_SHADE_SELECTOR_FILTER_REFLECT, false)
    }

    /**
     * save that user viewed shade detail
     *
     * @param value
     */
    fun saveShadeDetailViewed(context: Context, value: Boolean) {
        saveViewed(context, PREFERENCES_SHADE_DETAIL, value)
    }

    /**
     * whether user viewed tutorial in shade detail
     *
     * @return
     */
    fun isShadeDetailViewed(context: Context): Boolean {
        return isViewed(context, PREFERENCES_SHADE_DETAIL, false)
    }

    /**
     * save that user viewed la french website
     *
     * @param value
     */
    fun saveWebviewLaFrenchViewed(context: Context, value: Boolean) {
        saveViewed(context, PREFERENCES_WEBVIEW_LAFRENCH, value)
    }

    /**
     * whether user viewed tutorial in la french website
     *
     * @return
     */
    fun isWebviewLaFrenchViewed(context: Context): Boolean {
        return isViewed(context, PREFERENCES_WEBVIEW_LAFRENCH, false)
    }

    /**
     * save that user viewed franchise website
     *
     * @param value
     */
    fun saveWebviewFranchiseViewed(context: Context, value: Boolean) {
        // This writes the same way saveViewed does, to the same file and mode. That keeps the
        // value readable by isWebviewFranchiseViewed and lets resetAll remove it.
        val sp: SharedPreferences = context.getSharedPreferences(
            PREFERENCES_TUTORIAL_FILE, Context.MODE_PRIVATE
        )
        sp.edit()
            .putBoolean(PREFERENCES_WEBVIEW_FRANCHISE, value)
            .apply()
    }

    /**
     * whether user viewed tutorial in franchise website
     *
     * @return
     */
    fun isWebviewFranchiseViewed(context: Context): Boolean {
        return isViewed(context, PREFERENCES_WEBVIEW_FRANCHISE, false)
    }

    /**
     * save that user viewed menu drawer
     *
     * @param value
     */
    fun saveMenuViewed(context: Context, value: Boolean) {
        saveViewed(context, PREFERENCES_MENU, value)
    }

    /**
     * whether user viewed menu drawer page
     *
     * @return
     */
    fun isMenuViewed(context: Context): Boolean {
        return isViewed(context, PREFERENCES_MENU, false)
    }

    /**
     * save that user viewed News detail
     *
     * @param value
     */
    fun saveNewsDetailViewed(context: Context, value: Boolean) {
        saveViewed(context, PREFERENCES_NEWS_DETAIL, value)
    }

    /**
     * whether user viewed News detail
     *
     * @return
     */
    fun isNewsDetailViewed(context: Context): Boolean {
        return isViewed(context, PREFERENCES_NEWS_DETAIL, false)
    }

    /**
     * reset all tutorials as not viewed
     */
    fun resetAll(context: Context) {
        // Clearing removes every key, including launch_tutorial. Afterwards each getter falls back
        // to its default, so the launch tutorial flag reads true again and all others read false.
        val sp: SharedPreferences = context.getSharedPreferences(
            PREFERENCES_TUTORIAL_FILE, Context.MODE_PRIVATE
        )
        // clear all preferences saved in tutorial.properties
        sp.edit().clear().apply()
    }

    /**
     * check tutorial is viewed
     *
     * @param context
     * @param propertyName
     * @return
     */
    private fun isViewed(context: Context, propertyName: String, defaultValue: Boolean): Boolean {
        // The lookup uses the same name and MODE_PRIVATE as every writer here, so reads and writes
        // always reach the same file.
        val sp: SharedPreferences = context.getSharedPreferences(
            PREFERENCES_TUTORIAL_FILE, Context.MODE_PRIVATE
        )
        // A missing key returns defaultValue rather than failing. Only booleans are ever written
        // to this file, so getBoolean matches every stored value.
        return sp.getBoolean(propertyName, defaultValue)
    }

    /**
     * save that user viewed the given tutorial
     *
     * @param context
     * @param propertyName
     * @param value
     */
    private fun saveViewed(context: Context, propertyName: String, value: Boolean) {
        val sp: SharedPreferences = context.getSharedPreferences(
            PREFERENCES_TUTORIAL_FILE, Context.MODE_PRIVATE
        )
        // apply() updates the in-memory preferences at once, so a getter called right after sees
        // the new value. The disk write happens later on a background thread, and no error is
        // reported if it fails.
        sp.edit()
            .putBoolean(propertyName, value)
            .apply()
    }
}
