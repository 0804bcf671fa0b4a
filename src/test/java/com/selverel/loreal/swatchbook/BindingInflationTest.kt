/*
 * Inflates the bottom navigation binding under the app theme and checks that its menu holds the
 * four tab ids in order.
 */
package com.selverel.loreal.swatchbook

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import com.selverel.loreal.swatchbook.databinding.NavigationViewBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingInflationTest {
    @Test
    fun bottomNavigationInflatesWithTheFourTabs() {
        // Wrapping the application in AppTheme lets the navigation view's theme attributes resolve
        // during inflation.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = NavigationViewBinding.inflate(LayoutInflater.from(context))
        val menu = binding.navigation.menu
        // Ids are read by menu position, so a reordered menu fails even with the same four items.
        assertEquals(
            listOf(R.id.navigation_try_on, R.id.navigation_moodboard, R.id.navigation_swatch_book, R.id.navigation_metal_detox),
            (0 until menu.size()).map { menu.getItem(it).itemId }
        )
    }
}
