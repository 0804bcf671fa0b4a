/*
 * Exercises LanguageSetting against the Robolectric application's storage. The first test saves
 * and reloads a country list, chooses one country and locale, and checks each getter against that
 * choice. The second test writes a translation file for the chosen locale, reloads the
 * translations and reads keys through them.
 */
package com.selverel.loreal.swatchbook.data.language

import com.selverel.loreal.swatchbook.domain.ShadeCategoryDomain
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LanguageSettingTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Every URL and the GA id are built from code, so each assertion can be traced back to the
     * chosen locale; news sets the locale's news flag.
     */
    private fun locale(id: Int, code: String, news: Boolean) = LocaleInfo(id, code, "http://127.0.0.1:8089/content/translations/fr_$code.json",
        "GA-$code", "http://127.0.0.1:8089/content/availability/fr/$code", "http://127.0.0.1:8089/web/legal/$code", null, null,
        false, news, true, "http://127.0.0.1:8089/content/pdf/detox.pdf", "PDF", false)

    @Test
    fun savedCountryAndSelectedLocaleAreReadBack() {
        val category = ShadeCategoryDomain("shade", "searchbar.blonde", "img.png", 1, "s1", "spec", null, null)
        val france = CountryInfo(7, "fr", "France", null, true, listOf(locale(11, "fr", true), locale(12, "en", false)), listOf(category))
        // France carries two locales and one category; the second country is built without a
        // category list.
        LanguageSetting.saveCountryList(context, listOf(france, CountryInfo(8, "us", "USA", null, false, listOf(locale(13, "en", false)))))
        val loaded = LanguageSetting.loadCountryList(context)
        // Chooses France and its second locale, en with id 12, so the country getters should
        // report fr and 7 and the locale getters en and 12.
        LanguageSetting.updateLanguageSetting(context, loaded[0], loaded[0].locales[1])

        assertEquals(listOf("fr", "us"), loaded.map { it.code })
        // Categories are looked up by country code and come back equal to the one saved.
        assertEquals(listOf(category), LanguageSetting.loadCountryShadeCategories(context, "fr"))
        assertTrue(LanguageSetting.getInstance().isCountryPresentInList(context, "us"))
        assertFalse(LanguageSetting.getInstance().isCountryPresentInList(context, "gb"))
        assertEquals("fr", LanguageSetting.getCountryCode(context))
        assertEquals(7, LanguageSetting.getCountryId(context))
        assertEquals("en", LanguageSetting.getLocaleCode(context))
        assertEquals(12, LanguageSetting.getLocaleId(context))
        assertEquals("GA-en", LanguageSetting.getGaUID(context))
        // False because the chosen en locale was built with news off, even though France's fr
        // locale has it on.
        assertFalse(LanguageSetting.getNewsEnable(context))
        assertEquals("http://127.0.0.1:8089/content/translations/fr_en.json", LanguageSetting.getTranslationFileUrl(context))
        assertEquals("http://127.0.0.1:8089/web/legal/en", LanguageSetting.getLegalUrl(context))
        assertTrue(LanguageSetting.getMetalDetox(context).isEnabled)
        // The name matches the last path segment of the chosen locale's translation URL.
        assertEquals("fr_en.json", LanguageSetting.getFileNameForCurrentLanguage(context))

        // Last-update values are keyed by URL, so reading back the same URL returns the stored
        // text unchanged.
        LanguageSetting.setLastUpdate(context, "http://a/b.json", "Wed, 16 Dec 2026 10:00:00 GMT")
        assertEquals("Wed, 16 Dec 2026 10:00:00 GMT", LanguageSetting.getLastUpdate(context, "http://a/b.json"))
    }

    @Test
    fun translationsComeFromTheCurrentLanguageFile() {
        val france = CountryInfo(7, "fr", "France", null, true, listOf(locale(11, "fr", true)))
        LanguageSetting.updateLanguageSetting(context, france, france.locales[0])
        // Writes the file under filesDir/translations, named after the last segment of the fr
        // locale's translation URL.
        File(context.filesDir, "translations").apply { mkdirs() }.resolve("fr_fr.json")
            .writeText("""{"home.title":"Nuancier","searchbar.blonde":"Blond"}""")

        // The lookups below depend on this reload of the translations from that file.
        LanguageSetting.getInstance().onTranslationFileChanged(context)

        assertEquals("Nuancier", LanguageSetting.getInstance().getStringForKey("home.title", false).toString())
        // With true the text comes back upper-cased, so Blond becomes BLOND.
        assertEquals("BLOND", LanguageSetting.getInstance().getStringForKey("searchbar.blonde", true).toString())
        // A key absent from the file yields an empty text.
        assertEquals("", LanguageSetting.getInstance().getStringForKey("missing.key", false).toString())
        // The shade-keyword lookup instead returns the key itself when it is missing.
        assertEquals("range.x", LanguageSetting.getInstance().getStringForKeyShadeKeywords("range.x", false).toString())
    }
}
