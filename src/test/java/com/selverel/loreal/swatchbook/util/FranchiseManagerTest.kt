/*
 * Checks that FranchiseManager round-trips filter state on intents (a shade category plus
 * unselected franchise and family lists), that FiltersActivity and ShadeSelectorActivity build
 * their intents with those same extras, and that the two franchise lists saved per context are
 * kept apart. Tests run under Robolectric with the application context.
 */
package com.selverel.loreal.swatchbook.util

import android.content.Intent
import com.selverel.loreal.swatchbook.data.local.ShadeCategoryDB
import com.selverel.loreal.swatchbook.ui.filters.FiltersActivity
import com.selverel.loreal.swatchbook.ui.shades.ShadeSelectorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FranchiseManagerTest {

    @Test
    fun filteredIntentCarriesCategoryBrandsAndReflects() {
        // After the base intent come the shade category, the unselected franchises and the
        // unselected families, each read back by its own getter.
        val intent = FranchiseManager.buildFilteredIntent(Intent(), "searchbar.blonde", listOf("range.inoa", "range.majirel"), listOf("red"))
        // Across a result, the extras travel as a copy of the intent.
        val received = Intent(intent)

        assertEquals("searchbar.blonde", FranchiseManager.getShadeCategory(received))
        assertEquals(listOf("range.inoa", "range.majirel"), FranchiseManager.getUnselectedFranchises(received))
        assertEquals(listOf("red"), FranchiseManager.getUnselectedFamilies(received))

        val noCategory = FranchiseManager.buildFilteredIntent(Intent(), null, emptyList(), emptyList())
        assertNull(FranchiseManager.getShadeCategory(noCategory))
        // An intent without these extras yields an empty list, not null, for the unselected
        // franchises.
        assertEquals(emptyList<String>(), FranchiseManager.getUnselectedFranchises(Intent()))
    }

    @Test
    fun screensBuildTheirFilterIntentsThroughIt() {
        val context = RuntimeEnvironment.getApplication()
        // FiltersActivity takes reflects before brands, buildFilteredIntent brands before reflects.
        val filters = FiltersActivity.newIntent(context, listOf("family.red"), listOf("range.inoa"), "searchbar.blonde")
        // newIntent sets an explicit component, so the intent opens FiltersActivity itself.
        assertEquals(FiltersActivity::class.java.name, filters.component!!.className)
        assertEquals(listOf("range.inoa"), FranchiseManager.getUnselectedFranchises(filters))
        assertEquals(listOf("family.red"), FranchiseManager.getUnselectedFamilies(filters))
        assertEquals("searchbar.blonde", FranchiseManager.getShadeCategory(filters))

        val category = ShadeCategoryDB(1, "shade", "searchbar.vivid", "bg.png", 5, "", "Direct dyes", null, null)
        val grid = ShadeSelectorActivity.newIntent(context, category, listOf("range.colorfulhair"))
        // The grid intent takes its shade category from the third ShadeCategoryDB argument,
        // searchbar.vivid, and, having no family list, reads back an empty one.
        assertEquals("searchbar.vivid", FranchiseManager.getShadeCategory(grid))
        assertEquals(listOf("range.colorfulhair"), FranchiseManager.getUnselectedFranchises(grid))
        assertEquals(emptyList<String>(), FranchiseManager.getUnselectedFamilies(grid))
    }

    @Test
    fun myBrandsAndHomeFilterAreSavedApart() {
        val context = RuntimeEnvironment.getApplication()
        FranchiseManager.saveUserUnselectedFranchises(context, listOf("range.inoa"))
        FranchiseManager.saveUserFilterUnselectedFranchises(context, listOf("range.majirel", "range.botanea"))

        // Saving the filter list left this one intact, so the two are stored apart.
        assertEquals(listOf("range.inoa"), FranchiseManager.getUserUnselectedFranchises(context))
        // Saved as majirel, botanea but read back alphabetically; list equality checks order, so
        // the test pins that sorting.
        assertEquals(listOf("range.botanea", "range.majirel"), FranchiseManager.getUserFilterUnselectedFranchises(context))

        // Choosing every brand again saves an empty list.
        FranchiseManager.saveUserUnselectedFranchises(context, emptyList())
        assertEquals(emptyList<String>(), FranchiseManager.getUserUnselectedFranchises(context))
    }
}
