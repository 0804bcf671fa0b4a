package com.selverel.hairstyles

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import com.selverel.hairstyles.common.bindings.StartActivityBinding
import com.selverel.hairstyles.locale.LocaleManager
import com.selverel.hairstyles.model.ComplexHairColorGroupInfo
import com.selverel.hairstyles.model.SimpleHairColorGroupInfo
import com.selverel.hairstyles.pages.PageActions
import com.selverel.hairstyles.utils.HairColorLabels
import com.selverel.hairstyles.utils.ShadeGroupBuilder
import com.selverel.hairtracker.api.HairColoringBlendEffect
import com.selverel.hairtracker.api.HairColoringLook
import com.selverel.hairtracker.cms.model.UPCSwatch
import com.selverel.loreal.swatchbook.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TryOnModuleTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun forceFrenchLocale() {
        app.getSharedPreferences("FORCE_LOCALE_PREF", Context.MODE_PRIVATE).edit().putString("FORCE_LOCALE_PARAM", "fr_FR").commit()
        LocaleManager.init(app, null)
    }

    private fun swatch(family: String, shade: String) =
        UPCSwatch(mapOf("en" to family), mapOf("en" to shade), "file:///android_asset/B2B/$shade.png", HairColoringLook())

    @Test
    fun swatchesGroupUnderTheSearchbarKeysWithTranslatedLabelsAndTheSmokyLevels() {
        ShadeGroupBuilder.market = "B2B"
        val swatches = listOf(
            swatch("Blondes", "Golden Blonde"), swatch("Reds", "Ruby"), swatch("Greys", "Silver"),
            swatch("Coppers", "Copper"), swatch("Browns", "Chestnut"),
            swatch("Browns", "Smoky Brown Roots"), swatch("Browns", "Smoky Blonde Middles"), swatch("Blondes", "Smoky Brown Tips")
        )
        val groups = ShadeGroupBuilder.buildColorGroups(swatches).map { it as SimpleHairColorGroupInfo }
        val language = LocaleManager.getInstance().getLanguage()

        // The app's categories and the result routing look groups up by these keys.
        assertEquals(listOf("searchbar.blonde", "searchbar.redcopperiridescent", "searchbar.brown"), groups.map { it.groupID })
        assertEquals(groups.map { HairColorLabels.getLocalizedLabel(it.groupID!!, "B2B", language) }, groups.map { it.groupName })
        assertEquals("Blonds clairs", HairColorLabels.getLocalizedLabel("searchbar.lightblonde", "B2B", "fr"))
        assertEquals(listOf("Ruby", "Copper"), groups[1].items.map { it.name })
        assertTrue(groups.flatMap { it.items }.all { it.groupID == it.groupNameEn && it.coloringLookList.size == 1 })

        val smoky = ShadeGroupBuilder.loadColorGroup(app, swatches) as ComplexHairColorGroupInfo
        assertEquals("searchbar.smoky", smoky.groupID)
        assertEquals(listOf("SMOKY BROWN ROOTS"), smoky.roots.map { it.name })
        assertEquals(listOf(HairColoringBlendEffect.root, HairColoringBlendEffect.middle, HairColoringBlendEffect.sombre),
            listOf(smoky.roots, smoky.middles, smoky.tips).map { it.single().coloringLookList.single().blendEffect })
    }

    @Test
    fun livePageOpensAndClosesTheBeforeAfterCompare() {
        val events = mutableListOf<Pair<String?, String?>>()
        // Attached to a window, since the page checks isShown.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val binding = StartActivityBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        val page = binding.liveColoringPage
        page.setLiveColoringPageDelegate(object : PageActions {
            override fun onEventCapture(eventParams: Map<String, String?>) {
                events += eventParams["eventAction"] to eventParams["eventLabel"]
            }
            override fun showNoHairColourDialog() {}
            override fun goToGalleryPage() {}
            override fun startResultActivity(intent: Intent) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        val oval = page.findViewById<View>(R.id.oval)
        val divider = page.findViewById<View>(R.id.before_after_divider)
        assertEquals(View.VISIBLE, oval.visibility)

        page.findViewById<View>(R.id.compare_button).performClick()
        assertEquals(View.VISIBLE, divider.visibility)
        assertEquals(View.GONE, oval.visibility)

        assertTrue(page.handleBack())
        assertEquals(View.GONE, divider.visibility)
        assertEquals(listOf<Pair<String?, String?>>("select" to "before after", "deselect" to "before after"), events)
    }
}
