/*
 * Keeps two independent lists of switched-off franchises as string sets in one private preferences
 * file. It also carries a shade category and the unselected franchise and family lists between
 * screens as intent extras. Every list read back is non-null, and it is empty when nothing was
 * saved or no extra was put.
 */
package com.selverel.loreal.swatchbook.util

import android.content.Context
import android.content.Intent

/**
 * Brand (franchise) and reflect (family) filters: the lists the user switched off, saved in
 * preferences ("My brands" and the home filter row), and the filter extras handed between screens.
 */
object FranchiseManager {

    private const val PREFERENCES_FRANCHISE_FILE = "franchise.properties"
    private const val PREFERENCES_USER_UNSELECTED_FRANCHISES = "user_unselected_franchises"
    private const val PREFERENCES_USER_FILTER_UNSELECTED_FRANCHISES = "user_filter_unselected_franchises"

    /**
     * These extra keys are private, so the intent must be built by buildFilteredIntent and read
     * back by the getters below.
     */
    private const val EXTRA_SHADE_CATEGORY = "filter_shade_category"
    private const val EXTRA_UNSELECTED_FRANCHISES = "filter_unselected_franchises"
    private const val EXTRA_UNSELECTED_FAMILIES = "filter_unselected_families"

    fun getUserUnselectedFranchises(context: Context): List<String> =
        getList(context, PREFERENCES_USER_UNSELECTED_FRANCHISES)

    fun saveUserUnselectedFranchises(context: Context, franchises: List<String>) =
        saveList(context, PREFERENCES_USER_UNSELECTED_FRANCHISES, franchises)

    fun getUserFilterUnselectedFranchises(context: Context): List<String> =
        getList(context, PREFERENCES_USER_FILTER_UNSELECTED_FRANCHISES)

    fun saveUserFilterUnselectedFranchises(context: Context, franchises: List<String>) =
        saveList(context, PREFERENCES_USER_FILTER_UNSELECTED_FRANCHISES, franchises)

    /**
     * Puts the category label and both unselected lists on the intent and returns it.
     */
    fun buildFilteredIntent(
        intent: Intent,
        shadeCategory: String?,
        unselectedFranchises: List<String>,
        unselectedFamilies: List<String>
    ): Intent {
        // Mutates and returns the same intent; the lists are copied into ArrayLists because
        // putStringArrayListExtra takes only that type.
        return intent.apply {
            putExtra(EXTRA_SHADE_CATEGORY, shadeCategory)
            putStringArrayListExtra(EXTRA_UNSELECTED_FRANCHISES, ArrayList(unselectedFranchises))
            putStringArrayListExtra(EXTRA_UNSELECTED_FAMILIES, ArrayList(unselectedFamilies))
        }
    }

    /**
     * Null both when no category was put and when a null category was put.
     */
    fun getShadeCategory(intent: Intent): String? = intent.getStringExtra(EXTRA_SHADE_CATEGORY)

    fun getUnselectedFranchises(intent: Intent): List<String> =
        intent.getStringArrayListExtra(EXTRA_UNSELECTED_FRANCHISES) ?: emptyList()

    fun getUnselectedFamilies(intent: Intent): List<String> =
        intent.getStringArrayListExtra(EXTRA_UNSELECTED_FAMILIES) ?: emptyList()

    /**
     * Sets keep neither order nor duplicates, so values are sorted on read: saving ["b", "a", "a"]
     * reads back ["a", "b"].
     */
    private fun getList(context: Context, key: String): List<String> =
        context.getSharedPreferences(PREFERENCES_FRANCHISE_FILE, Context.MODE_PRIVATE)
            .getStringSet(key, null)?.sorted() ?: emptyList()

    private fun saveList(context: Context, key: String, values: List<String>) {
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so a
        // following getList already sees the new set.
        context.getSharedPreferences(PREFERENCES_FRANCHISE_FILE, Context.MODE_PRIVATE).edit()
            .putStringSet(key, values.toSet())
            .apply()
    }
}
