/*
 * Each test starts from an empty in-memory database and fills it through frenchCatalogue: four
 * shades with their ranges and families, three categories, shades 1 to 3 offered in fr/fr and
 * shade 4 offered in us/en. Most queries take a country and a locale and return only the shades
 * offered there, so shade 4 stays out of every fr/fr result. LiveData queries are read with
 * getOrAwait, which depends on inMemory running queries on the calling thread.
 */
package com.selverel.loreal.swatchbook.data.local

import org.robolectric.RuntimeEnvironment
import com.selverel.loreal.swatchbook.data.local.dao.ShadeDAO
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The queries behind the shade grid, home categories, search, ranges and guest notes, fed the way
 * ShadeRefUpdater, ShadeAvailabilityUpdater and CountryViewModel feed them.
 */
@RunWith(RobolectricTestRunner::class)
class ShadeDAOTest {

    /**
     * Rebuilt in setUp before each test, so no rows carry over between tests.
     */
    private lateinit var db: ShadeDatabase
    private lateinit var dao: ShadeDAO

    /**
     * Shades 1 and 3 share number 7.1 but differ in range and category; shade 1 recommends 8.3,
     * which is shade 2's number; shade 3 has two families.
     */
    private val shades = listOf(
            shade(1, "permanent", "range.majirel", "7.1", "red", recommandation = "8.3"),
            shade(2, "permanent", "range.majirel", "8.3", "gold"),
            shade(3, "demi", "range.dia_richesse", "7.1", "red,gold"),
            shade(4, "permanent", "range.majirel", "9.0", "gold")
    )

    @Before
    fun setUp() {
        db = inMemory(ShadeDatabase::class.java)
        dao = db.shadeDAO()
    }

    @After
    fun tearDown() = db.close()

    /**
     * families is a comma-separated list that reference() splits into one ShadeFamilyColorDB row
     * per family.
     */
    private fun shade(id: Int, category: String, range: String, number: String?, families: String, recommandation: String = "") =
            ShadeDB(id, category, "https://img/$id.png", range, "shade $id", number, families, recommandation, "info.$id",
                    false, "stream$id", arrayListOf(), arrayListOf("key.$id"))

    /**
     * Shop URL and end date are derived from the id, so shade 2 gets the URL ending in /2 and
     * endDate 2000.
     */
    private fun availability(country: String, locale: String, vararg ids: Int) {
        dao.setCountryAvailability(country, locale, ids.map {
            CountryShadeAvailabilityDB(country = country, locale = locale, shadeId = it, brandUrl = "https://shop/$it",
                    endDate = 1000L * it)
        })
    }

    private fun reference() {
        dao.setBrands(listOf(BrandDB("range.majirel", "#111111", 1), BrandDB("range.dia_richesse", "#222222", 2)))
        dao.setFamilies(listOf(FamilyDB("red", 1), FamilyDB("gold", 2)))
        dao.setShades(shades)
        // Shade 3's red,gold yields two family rows and each other shade yields one, five rows in
        // all.
        dao.setShadeFamilies(shades.flatMap { s -> s.familyColor.split(",").map { ShadeFamilyColorDB(null, s.id, it) } })
    }

    private fun categories() {
        // Positions follow list order, 0, 1 and 2, so the all-categories label comes last.
        dao.setShadeCategories(listOf("permanent", "demi", "searchbar.category_all").mapIndexed { i, label ->
            ShadeCategoryDB(null, "type", label, "bg", i, "stream", "spec", null, null)
        })
    }

    /**
     * Availability of us/en, the reference, the categories picked with fr/fr, its availability, and
     * the reference once more, as ShadeRefUpdater may end last: shade 4 is only offered in us/en.
     */
    private fun frenchCatalogue() {
        availability("us", "en", 4)
        reference()
        categories()
        availability("fr", "fr", 1, 2, 3)
        // The second write of the reference must leave the availability rows already written
        // intact.
        reference()
    }

    @Test
    fun shadesOfACountryWhateverIsWrittenFirst() {
        frenchCatalogue()
        // Shade 4 is in the reference but not offered in fr/fr, so it is left out.
        assertEquals(listOf(1, 2, 3), dao.getAllShades("fr", "fr").map { it.id })
        assertEquals(listOf(4), dao.getAllShades("us", "en").map { it.id })

        // The availability written again (setCountryAvailability deletes the country's shades first).
        availability("fr", "fr", 3, 2, 1)
        // Ids still come back ascending even though the availability listed them as 3, 2, 1.
        assertEquals(listOf(1, 2, 3), dao.getAllShades("fr", "fr").map { it.id })
        // This overload takes no country and returns all four shades.
        assertEquals(4, dao.getAllShades().size)
        assertEquals(listOf("range.majirel", "range.dia_richesse"), dao.getAllFranchises("fr", "fr", emptyList()).map { it.name })
    }

    @Test
    fun shadeGridFilters() {
        frenchCatalogue()
        val all = dao.getAllShades("fr", "fr", emptyList(), emptyList()).getOrAwait()
        assertEquals(listOf(1, 2, 3), all.map { it.id })
        // End dates come from the availability rows: 1000 times each id.
        assertEquals(listOf(1000L, 2000L, 3000L), all.map { it.newStatusEndDate })

        assertEquals(listOf(2, 3), dao.getAllShades("fr", "fr", listOf("red"), emptyList()).getOrAwait().map { it.id })
        // Shades 1 and 2 are the permanent ones offered in fr/fr; shade 4 is permanent too but is
        // not offered there.
        assertEquals(listOf(1, 2),
                dao.getAllShadesForCategory("permanent", "fr", "fr", emptyList(), emptyList()).getOrAwait().map { it.id })
        // The match is on shade number: 8.3 is shade 2's number.
        assertEquals(listOf(2), dao.getRecoForShadeIDs("fr", "fr", listOf("8.3")).getOrAwait().map { it.id })
        assertEquals(listOf(2), dao.getShadeForMoodboard("fr", "fr", listOf("8.3")).getOrAwait().map { it.id })
        // The result is sorted before comparing because the query's family order is not asserted.
        assertEquals(listOf("gold", "red"), dao.getAllFamilies("fr", "fr", emptyList()).map { it.name }.sorted())
    }

    @Test
    fun categoriesOfACountry() {
        frenchCatalogue()
        // Only permanent and demi come back, in position order; the all-categories row is not
        // listed.
        assertEquals(listOf("permanent", "demi"), dao.getShadeCategoriesForCountry("fr", "fr").getOrAwait().map { it.label })
        assertEquals("demi", dao.getShadeCategoryForCountryByName("fr", "fr", "demi").label)
        assertEquals(listOf("permanent", "demi"), dao.getShadeCategoriesName("fr", "fr", emptyList()))
        // With the second range excluded, demi (only shade 3, in that range) drops out and the
        // all-categories row appears.
        assertEquals(listOf("permanent", "searchbar.category_all"), dao.getShadeCategoriesForCountryByFranchises("fr", "fr", listOf("range.dia_richesse"))
                .getOrAwait().map { it.label })
    }

    @Test
    fun searchByKeyword() {
        frenchCatalogue()
        // Keywords point to shades by id written as text: shade 1 and shade 4.
        dao.insertAllShadeKeywords(listOf(ShadeKeywordsDB(null, "1", "blond cendré"), ShadeKeywordsDB(null, "4", "blond doré")))
        assertEquals(2, dao.getKeywordsCount())
        assertEquals(listOf(1), dao.searchShade("%blond%", "fr", "fr").getOrAwait().map { it.id })
        // The same pattern finds a different shade per country, because the search is limited to
        // what that country offers.
        assertEquals(listOf(4), dao.searchShade("%blond%", "us", "en").getOrAwait().map { it.id })
        dao.deleteAllShadeKeywords()
        assertEquals(0, dao.getKeywordsCount())
    }

    @Test
    fun rangesAndShopsOfShades() {
        frenchCatalogue()
        assertEquals(listOf("range.majirel", "range.dia_richesse"), dao.getAllFranchises("fr", "fr", emptyList()).map { it.name })
        // The list argument excludes ranges: passing the second range leaves only the first.
        assertEquals(listOf("range.majirel"), dao.getAllFranchises("fr", "fr", listOf("range.dia_richesse")).map { it.name })
        // Only the first range has permanent shades offered in fr/fr.
        assertEquals(listOf("range.majirel"), dao.getAllFranchisesForShadeCategory("fr", "fr", emptyList(), "permanent").map { it.name })

        // Each entry pairs a range and its colour from BrandDB with the shade's number and id.
        assertEquals(listOf(ShadeBrand("range.majirel", "#111111", "7.1", 1), ShadeBrand("range.dia_richesse", "#222222", "7.1", 3)),
                dao.getAllFranchisesForShadeIds("fr", "fr", listOf(1, 3)).getOrAwait())
        assertEquals(listOf(1, 3), dao.getAllFranchisesForShadeNumbers("fr", "fr", listOf("7.1")).getOrAwait().map { it.shadeId })
        assertEquals(listOf("range.majirel", "range.dia_richesse"),
                dao.getAllFranchisesForShadeNumber("fr", "fr", "7.1").getOrAwait().map { it.name })
        // Shade 2 belongs to the first range only.
        assertEquals(listOf("range.majirel"), dao.getAllFranchisesForShadeId("fr", "fr", 2).getOrAwait().map { it.name })

        assertEquals(listOf(ShadeBuy("range.majirel", "#111111", "https://shop/1")),
                dao.getAllFranchisesBuyForShadeId("fr", "fr", 1).getOrAwait())
        // Number 7.1 is on shades 1 and 3, so both of their shop URLs come back.
        assertEquals(listOf("https://shop/1", "https://shop/3"),
                dao.getAllFranchisesBuyForShadeNumber("fr", "fr", "7.1").getOrAwait().map { it.url })
        // 2000 is the end date the availability helper derives for shade 2.
        assertEquals(2000L, dao.getShadeAvailability("fr", "fr", 2).getOrAwait().newStatusEndDate)
    }

    @Test
    fun notesAndPicturesOfAShade() {
        frenchCatalogue()
        dao.insert(NoteDB(null, "on 7.1 permanent", "permanent", "7.1", 1))
        dao.insert(NoteDB(null, "on 7.1 demi", "demi", "7.1", 3))
        // This note has a category but neither a number nor a shade id.
        dao.insert(NoteDB(null, "on the category", "permanent"))
        assertEquals(listOf("on 7.1 permanent"), dao.getAllNotes(1, "permanent").getOrAwait().map { it.content })
        // Notes can be looked up by shade id or by number, each together with the category.
        assertEquals(listOf("on 7.1 demi"), dao.getAllNotes("7.1", "demi").getOrAwait().map { it.content })

        dao.insert(PictureDB(null, "a.jpg", "permanent", "7.1", 1))
        // This picture has neither a number nor a shade id, so neither lookup below finds it.
        dao.insert(PictureDB(null, "b.jpg", "permanent", null, null))
        assertEquals(listOf("a.jpg"), dao.getAllPictures("7.1", "permanent").getOrAwait().map { it.url })
        // single() fails unless exactly one permanent picture is tied to shade 1.
        val picture = dao.getAllPictures(1, "permanent").getOrAwait().single()
        assertEquals(listOf(picture), dao.getAllPicturesWithLocalFile("a.jpg"))
        dao.delete(picture)
        // After a.jpg is deleted, only b.jpg is pending sync.
        assertEquals(listOf("b.jpg"), dao.getAllPicturesForSync().map { it.url })
        // All three notes are pending sync, including the one with only a category.
        assertEquals(3, dao.getAllNotesForSync().size)
    }
}
