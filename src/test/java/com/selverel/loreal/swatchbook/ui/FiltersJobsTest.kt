package com.selverel.loreal.swatchbook.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.ui.filters.FiltersActivity
import com.selverel.loreal.swatchbook.ui.home.HomePageActivity
import com.selverel.loreal.swatchbook.ui.mybrand.BrandActivity
import com.selverel.loreal.swatchbook.ui.shades.ShadeSelectorActivity
import com.selverel.loreal.swatchbook.util.FranchiseManager
import com.selverel.loreal.swatchbook.util.TutorialPreferencesHelper
import com.selverel.loreal.swatchbook.util.getFranchiseTransparentIconID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The filters of a category's grid and "My brands", from the bottom bar's swatch book tab (United States:
 * Majirel, INOA, Dia Light, Colorful Hair, Luo Color; the Vivids are all Colorful Hair shades).
 */
class FiltersJobsTest : MoodboardJobs() {
    private val vivids = listOf("Semi-permanent colour, fades in 4 to 10 shampoos.", "Cool violet reflect.")

    @Test
    fun filtersOfTheVividsGridHideColorfulHairAndComeBackWithItsChoice() = with(route) {
        val grid = grid(home(), "VIVIDS")
        assertTrue(shades(grid).containsAll(vivids))

        val filters = openFilters(grid)
        // The brands of the grid's category.
        assertEquals(1, filters.findViewById<RecyclerView>(R.id.rvFranchises).rows().size)
        filters.findViewById<RecyclerView>(R.id.rvFranchises).rows()[0].performClick()
        host.run(1)
        apply(filters, grid)
        assertEquals(listOf("range.colorfulhair"), FranchiseManager.getUnselectedFranchises(shadowOf(filters).resultIntent))
        assertEquals(emptyList<String>(), shades(grid))

        // The filter screen opens again on the choice (Colorful Hair greyed); closing it changes nothing.
        val again = openFilters(grid)
        assertEquals(listOf(true), greyed(again))
        again.findViewById<View>(R.id.btnCloseSettings).performClick()
        host.run(1)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).resultCode)
        assertEquals(emptyList<String>(), shades(grid))

        // The reflects are listed on the grid of all shades, which the app's links open. Red hides the red shade;
        // the red copper one (two reflects) stays.
        host.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("smhpro://to_swatchbook/searchbar.category_all")), 5)
        val all = top<ShadeSelectorActivity>()
        val before = shades(all)
        assertTrue(before.containsAll(listOf("6.66", "6.64") + vivids))
        val allFilters = openFilters(all)
        assertEquals(5, allFilters.findViewById<RecyclerView>(R.id.rvFranchises).rows().size)
        assertTrue(texts(allFilters).containsAll(listOf("Filters", "Brands", "Reflects", "Select all", "Clear", "Apply",
            "Ash", "Golden", "Red", "Copper", "Fashion colours")))
        ContentSteps.tap(host, allFilters, "Red")
        apply(allFilters, all)
        assertEquals(listOf("family.red"), FranchiseManager.getUnselectedFamilies(shadowOf(allFilters).resultIntent))
        assertEquals(before - "6.66", shades(all))
    }

    /** France: Dia Richesse has shades in two categories, and four brands have shades in Red/Copper. */
    @Test
    fun myBrandsHideTheCategoriesOfDiaRichesseFromTheHomeRowCategoriesAndGrids() = with(route) {
        val home = home("France")
        assertEquals(8, home.findViewById<RecyclerView>(R.id.rvFranchises).rows().size)
        ContentSteps.sideMenu(host, home, "My brands")
        val brands = top<BrandActivity>()
        assertTrue(texts(brands).containsAll(listOf("My brands", "Choose your brands", "Apply")))
        val rows = brands.findViewById<RecyclerView>(R.id.rvFranchises).rows()
        assertEquals(8, rows.size)
        rows[DIA_RICHESSE].performClick()
        host.run(1)
        brands.findViewById<View>(R.id.btnApply).performClick()
        host.run(1)
        shadowOf(home).receiveResult(brands.intent, shadowOf(brands).resultCode, shadowOf(brands).resultIntent)
        host.run(2)

        assertEquals(listOf("range.dia_richesse"), FranchiseManager.getUserUnselectedFranchises(app))
        assertEquals(7, home.findViewById<RecyclerView>(R.id.rvFranchises).rows().size)
        // Both categories of Dia Richesse are greyed and ignore taps (the first row never is); the other categories
        // open without Dia Richesse, and their filters list every brand with shades in them.
        val categories = home.findViewById<RecyclerView>(R.id.rvShadeCategory)
        assertEquals(listOf(128, 128, 255, 255), listOf("BLONDE/DARK BLONDE", "BROWN", "RED/COPPER", "VIVIDS")
                .map { categories.row(it).findViewById<ImageView>(R.id.picture).imageAlpha })
        categories.row("BROWN").performClick()
        host.run(1)
        assertTrue(top<Activity>() is HomePageActivity)
        val grid = grid(home, "RED/COPPER")
        assertEquals(listOf("range.dia_richesse"), FranchiseManager.getUnselectedFranchises(grid.intent))
        assertEquals(listOf("range.majirel", "range.inoa", "range.dia_light", "range.majifashion").map(::icon), icons(openFilters(grid)))

        // Reopened, My brands shows the choice kept.
        ContentSteps.sideMenu(host, home, "My brands")
        assertEquals(listOf(false, false, false, true, false, false, false, false), greyed(top<BrandActivity>()))
    }

    /** The app at its next start on the content of [country] (the United States unless said), then the swatch book tab. */
    private fun home(country: String = "United States"): HomePageActivity {
        val moodboards = route.landOnMoodboards(country, "EN")
        TutorialPreferencesHelper.saveUserLaunchTutorial(app, false)
        route.downloadContent(moodboards)
        moodboards.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_swatch_book
        host.run(3)
        return route.top()
    }

    private fun grid(home: HomePageActivity, category: String): ShadeSelectorActivity = with(route) {
        home.findViewById<RecyclerView>(R.id.rvShadeCategory).row(category).performClick()
        host.run(3)
        top()
    }

    private fun openFilters(grid: ShadeSelectorActivity): FiltersActivity {
        grid.binding.shadeToolbar.btnFilters.performClick()
        host.run(3)
        return route.top()
    }

    /** Apply, then the result goes back to the grid as the system hands it on. */
    private fun apply(filters: FiltersActivity, grid: ShadeSelectorActivity) {
        filters.findViewById<View>(R.id.btnApply).performClick()
        host.run(1)
        assertEquals(Activity.RESULT_OK, shadowOf(filters).resultCode)
        shadowOf(grid).receiveResult(filters.intent, Activity.RESULT_OK, shadowOf(filters).resultIntent)
        host.run(2)
    }

    /** The texts of the grid's cells (shade numbers, or the shade info of shades without one). */
    private fun shades(grid: ShadeSelectorActivity): List<String> = with(route) {
        grid.findViewById<RecyclerView>(R.id.rvShades).rows().flatMap { texts(it) }
    }

    /** For each brand circle of [screen], whether it is drawn grey (unselected). */
    private fun greyed(screen: Activity): List<Boolean> = with(route) {
        val grey = ContextCompat.getColor(app, R.color.timberwolf_gray)
        screen.findViewById<RecyclerView>(R.id.rvFranchises).rows().map { (it as CircleConstraintLayout).backColorId == grey }
    }

    /** The icon of each brand circle of [screen]. */
    private fun icons(screen: Activity): List<Int> = with(route) {
        screen.findViewById<RecyclerView>(R.id.rvFranchises).rows().map { shadowOf(it.findViewById<ImageView>(R.id.franchiseImage).drawable).createdFromResId }
    }

    private fun icon(brand: String) = BrandDB(brand, "#000000", 0).getFranchiseTransparentIconID()

    private companion object {
        /** The brands are listed in the referential's order. */
        const val DIA_RICHESSE = 3
    }
}
