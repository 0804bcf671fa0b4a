package com.selverel.loreal.swatchbook.util

import android.content.Intent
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
        val intent = FranchiseManager.buildFilteredIntent(Intent(), "searchbar.blonde", listOf("range.inoa", "range.majirel"), listOf("red"))
        // Across a result, the extras travel as a copy of the intent.
        val received = Intent(intent)

        assertEquals("searchbar.blonde", FranchiseManager.getShadeCategory(received))
        assertEquals(listOf("range.inoa", "range.majirel"), FranchiseManager.getUnselectedFranchises(received))
        assertEquals(listOf("red"), FranchiseManager.getUnselectedFamilies(received))

        val noCategory = FranchiseManager.buildFilteredIntent(Intent(), null, emptyList(), emptyList())
        assertNull(FranchiseManager.getShadeCategory(noCategory))
        assertEquals(emptyList<String>(), FranchiseManager.getUnselectedFranchises(Intent()))
    }

    @Test
    fun myBrandsAndHomeFilterAreSavedApart() {
        val context = RuntimeEnvironment.getApplication()
        FranchiseManager.saveUserUnselectedFranchises(context, listOf("range.inoa"))
        FranchiseManager.saveUserFilterUnselectedFranchises(context, listOf("range.majirel", "range.botanea"))

        assertEquals(listOf("range.inoa"), FranchiseManager.getUserUnselectedFranchises(context))
        assertEquals(listOf("range.botanea", "range.majirel"), FranchiseManager.getUserFilterUnselectedFranchises(context))
    }
}
