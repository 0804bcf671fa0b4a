/*
 * Robolectric tests of the try-on code inside this app: how swatches are grouped into color
 * families per market, with their localized labels; the live page's before/after compare; how
 * LocaleManager picks language and country; the ProductBar's padding and snapping; and
 * SelverelResultActivity closing when it has nothing to show. Before each test, fr_FR is forced,
 * so the expected labels are French. ShadeGroupBuilder.market and LocaleManager are static state,
 * so each test sets what it relies on.
 */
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
import org.junit.After
import org.junit.Before
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selverel.hairstyles.colorbar.ProductBar
import com.selverel.hairstyles.model.HairColorItem
import com.selverel.loreal.swatchbook.ui.selverel.SelverelResultActivity
import com.selverel.standin.server.StandInServer
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TryOnModuleTest {
    private val app = RuntimeEnvironment.getApplication()
    private val deviceLocale = Locale.getDefault()

    @Before
    fun forceFrenchLocale() {
        locale("fr_FR", Locale.getDefault())
    }

    /**
     * Locale.setDefault is JVM-wide; without this reset, the locale set by locale() would leak
     * into later tests.
     */
    @After
    fun restoreLocale() = Locale.setDefault(deviceLocale)

    /** A fresh LocaleManager for the [forced] preference on a [device] locale, once its country is known. */
    private fun locale(forced: String?, device: Locale): Pair<String, String?> {
        // A null forced value removes the key, since putString with null acts as remove; commit
        // finishes the write before init reads it.
        app.getSharedPreferences("FORCE_LOCALE_PREF", Context.MODE_PRIVATE).edit().putString("FORCE_LOCALE_PARAM", forced).commit()
        Locale.setDefault(device)
        // Clearing the static instance makes init build a new manager from the preference and
        // device locale just set, instead of reusing one from an earlier call.
        ReflectionHelpers.setStaticField(LocaleManager::class.java, "instance", null)
        val detected = CountDownLatch(1)
        LocaleManager.init(app, object : LocaleManager.LocaleListener {
            override fun onLocaleDetected() = detected.countDown()
        })
        // Only the detection path is awaited, for up to 10 s; a forced locale is read back without
        // waiting.
        if (forced == null) assertTrue(detected.await(10, TimeUnit.SECONDS))
        return LocaleManager.getInstance().let { it.getLanguage() to it.getCountry() }
    }

    /**
     * Each swatch names its family and shade in English only and points to an asset under B2B
     * named after the shade.
     */
    private fun swatch(family: String, shade: String) =
        UPCSwatch(mapOf("en" to family), mapOf("en" to shade), "file:///android_asset/B2B/$shade.png", HairColoringLook())

    @Test
    fun swatchesGroupUnderTheSearchbarKeysWithTranslatedLabelsAndTheSmokyLevels() {
        // The market is static and the B2C test changes it, so this test sets B2B itself, whatever
        // the run order.
        ShadeGroupBuilder.market = "B2B"
        val swatches = listOf(
            swatch("Blondes", "Golden Blonde"), swatch("Reds", "Ruby"), swatch("Greys", "Silver"),
            swatch("Coppers", "Copper"), swatch("Browns", "Chestnut"),
            swatch("Browns", "Smoky Brown Roots"), swatch("Browns", "Smoky Blonde Middles"), swatch("Blondes", "Smoky Brown Tips")
        )
        // Of the five families given, only three groups come back: Greys forms none of its own,
        // and Reds and Coppers share one group.
        val groups = ShadeGroupBuilder.buildColorGroups(swatches).map { it as SimpleHairColorGroupInfo }
        val language = LocaleManager.getInstance().getLanguage()

        // The app's categories and the result routing look groups up by these keys.
        assertEquals(listOf("searchbar.blonde", "searchbar.redcopperiridescent", "searchbar.brown"), groups.map { it.groupID })
        // Each name is checked against the label table for the language of the forced locale, fr
        // here.
        assertEquals(groups.map { HairColorLabels.getLocalizedLabel(it.groupID!!, "B2B", language) }, groups.map { it.groupName })
        assertEquals("Blonds clairs", HairColorLabels.getLocalizedLabel("searchbar.lightblonde", "B2B", "fr"))
        assertEquals(listOf("Ruby", "Copper"), groups[1].items.map { it.name })
        assertTrue(groups.flatMap { it.items }.all { it.groupID == it.groupNameEn && it.coloringLookList.size == 1 })

        val smoky = ShadeGroupBuilder.loadColorGroup(app, swatches) as ComplexHairColorGroupInfo
        assertEquals("searchbar.smoky", smoky.groupID)
        assertEquals(listOf("SMOKY BROWN ROOTS"), smoky.roots.map { it.name })
        // single() fails unless each level holds exactly one item with exactly one look, so the
        // three smoky swatches land one per level, with blend effects root, middle and sombre.
        assertEquals(listOf(HairColoringBlendEffect.root, HairColoringBlendEffect.middle, HairColoringBlendEffect.sombre),
            listOf(smoky.roots, smoky.middles, smoky.tips).map { it.single().coloringLookList.single().blendEffect })
    }

    @Test
    fun livePageOpensAndClosesTheBeforeAfterCompare() {
        val events = mutableListOf<Pair<String?, String?>>()
        // Attached to a window, since the page checks isShown.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The theme is set before inflating, so the layout can resolve its theme attributes.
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
        // Runs the tasks pending on the main looper, so the views are in their start state before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle()
        val oval = page.findViewById<View>(R.id.oval)
        val divider = page.findViewById<View>(R.id.before_after_divider)
        assertEquals(View.VISIBLE, oval.visibility)

        page.findViewById<View>(R.id.compare_button).performClick()
        assertEquals(View.VISIBLE, divider.visibility)
        assertEquals(View.GONE, oval.visibility)

        // While the compare is open, handleBack returns true, closes it and consumes the back
        // press.
        assertTrue(page.handleBack())
        assertEquals(View.GONE, divider.visibility)
        // Opening and closing the compare give exactly these two events, in this order.
        assertEquals(listOf<Pair<String?, String?>>("select" to "before after", "deselect" to "before after"), events)
    }

    @Test
    fun b2cKeepsItsOwnFamiliesAndLabelsFallBackToTheKey() {
        // Unlike B2B, Reds and Coppers stay apart here, and Light Blonde forms no group of its
        // own.
        ShadeGroupBuilder.market = "B2C"
        val groups = ShadeGroupBuilder.buildColorGroups(listOf(
            swatch("Reds", "Ruby"), swatch("Coppers", "Copper"), swatch("Light Blonde", "Sand"), swatch("Colorful", "Violet")))
        assertEquals(listOf("searchbar.reds" to "Roux", "searchbar.coppers" to "Cuivré", "searchbar.colorful" to "Colorful"),
            groups.map { it.groupID to it.groupName })
        // A key of the other market, or a locale the table lacks, gives the key back.
        assertEquals("searchbar.blonde", HairColorLabels.getLocalizedLabel("searchbar.blonde", "B2C", "fr"))
        // fr-CA has no entry in the table, while fr-BE below has its own wording, line break
        // included.
        assertEquals("searchbar.brown", HairColorLabels.getLocalizedLabel("searchbar.brown", "B2B", "fr-CA"))
        assertEquals("Rouge, Cuivré,\nIrisé", HairColorLabels.getLocalizedLabel("searchbar.redcopperiridescent", "B2B", "fr-BE"))
    }

    @Test
    fun localeIsForcedElseDetectedByTheServerElseTakenFromTheDeviceOrTheLastCountry() {
        // Forced by the app: "language_country[_...]".
        assertEquals("pt" to "BR", locale("pt_BR_BR", Locale.US))
        // Detected: the look-up's country, with its first language when the device speaks none of its languages.
        StandInServer.start(8089)
        try {
            // Inside try, so the server on port 8089 is stopped even if the assertion fails.
            assertEquals("fr" to "FR", locale(null, Locale.UK))
        } finally {
            StandInServer.stop()
        }
        // No look-up: the device country, keeping the device's language when the country speaks it.
        assertEquals("fr" to "CH", locale(null, Locale("fr", "CH")))
        // An unsupported device country: the country stored last, else Great Britain.
        assertEquals("de" to "CH", locale(null, Locale("en", "AT")))
        // With the stored country cleared, the fallback is Great Britain, where the device's
        // English is kept.
        app.getSharedPreferences("LOCATION_PREF", Context.MODE_PRIVATE).edit().clear().commit()
        assertEquals("en" to "GB", locale(null, Locale("en", "AT")))
    }

    @Test
    fun productBarPadsForItsSelectorAndSnapsTheNearestShadeUnderIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        // Created in code with no attributes and set as the whole content view, so it gets the
        // window's width.
        val bar = ProductBar(activity, null)
        activity.setContentView(bar)
        val selected = mutableListOf<String?>()
        bar.setDelegate(object : ProductBar.SelectionListener {
            override fun onProductSelected(product: HairColorItem) { selected += product.name }
        })
        bar.setColors((1..6).map { HairColorItem(mutableListOf(HairColoringLook()), name = "shade $it") })
        // Lets the list lay out, which also reports the first shade as selected.
        shadowOf(Looper.getMainLooper()).idle()
        val list = bar.findViewById<RecyclerView>(R.id.bottom_scroller_recycler_view)
        val layout = list.layoutManager as LinearLayoutManager
        val selector = activity.resources.getDimensionPixelSize(R.dimen.shade_selector_width)
        val container = activity.resources.getDimensionPixelSize(R.dimen.shade_container_width)
        // START: the shade slot sits half the size difference in from the left; the right padding takes the rest.
        assertEquals((selector - container) / 2, layout.paddingLeft)
        assertEquals(list.width - layout.paddingLeft - container, layout.paddingRight)
        assertEquals("shade 1", selected.last())

        // Scrolled so that the second shade is nearer the selector than the first: it is snapped in and selected.
        val item = list.getChildAt(0).width
        list.scrollBy(item * 2 / 3, 0)
        bar.snapToSelectedItem()
        // Advances the clock 2 s so that the snap scroll finishes and its selection is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("shade 2", selected.last())
        // The snapped item is centred on the selector: with a selector of 80 px and an item of 60
        // px, its left is 10 px.
        assertEquals((selector - item) / 2, layout.findViewByPosition(1)!!.left)
    }

    @Test
    fun resultRouterClosesWhenItHasNothingToOpen() {
        // Each call builds a SelverelResultActivity with the given intent and runs it through
        // setup.
        val router = { intent: Intent -> Robolectric.buildActivity(SelverelResultActivity::class.java, intent).setup().get() }
        // With no extras, it is already finishing when setup returns.
        assertTrue(router(Intent(app, SelverelResultActivity::class.java)).isFinishing)
        // A family with no shade category, and no content at all to fall back on.
        val unknown = router(Intent(app, SelverelResultActivity::class.java).putExtra("GroupIDExtra", "searchbar.smoky"))
        // Here the finish may come later, so the test checks up to 50 times, 100 ms apart (about 5
        // s), running the main looper's tasks between checks.
        repeat(50) { if (!unknown.isFinishing) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(unknown.isFinishing)
    }
}
