/*
 * Checks FranchiseViewHolder's lock rule for one service menu row in four cases, all within a
 * single France country that offers fr and en. Each case sets the app language and the signed-in
 * flag, binds a fresh row, and taps both the row and its lock button. The lock shows, and only the
 * lock callback fires, when the locale is fr, the user is a guest and the menu needs sign-in; in
 * every other case only the open callback fires.
 */
package com.selverel.loreal.swatchbook.ui.servicemenu

import android.view.LayoutInflater
import android.view.View
import com.selverel.loreal.swatchbook.data.language.CountryInfo
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.language.LocaleInfo
import com.selverel.loreal.swatchbook.databinding.ItemServiceMenuBinding
import com.selverel.loreal.swatchbook.domain.ServiceMenu
import com.selverel.loreal.swatchbook.util.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ServiceMenuLockRuleTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Only the code varies between locales; the other arguments are fixed.
     */
    private fun locale(code: String) = LocaleInfo(1, code, null, null, null, null, null, null, false, true, false, null, null, false)

    @Test
    fun aMenuIsLockedOnlyWhenItNeedsSignInAndAGuestIsInFranceInFrench() {
        val france = CountryInfo(7, "fr", "France", null, true, listOf(locale("fr"), locale("en")))
        // locale, signed in, menu needs sign-in -> locked
        listOf(Triple("fr", false, true) to true, Triple("fr", true, true) to false,
            Triple("en", false, true) to false, Triple("fr", false, false) to false).forEach { (case, locked) ->
            LanguageSetting.updateLanguageSetting(app, france, france.locales.first { it.code == case.first })
            // Language and login state are set before the row is bound.
            SessionManager.saveIsLoggedIn(app, case.second)
            val row = FranchiseViewHolder(ItemServiceMenuBinding.inflate(LayoutInflater.from(app)))
            var opened = false
            var lockTapped = false
            row.bind(ServiceMenu(1, emptyList(), "servicemenu.colour", case.third), { opened = true }, { lockTapped = true })
            row.itemView.performClick()
            row.binding.btnLock.performClick()
            // The expected order is lock tapped, opened, lock visible; the case triple is passed
            // as the message so a failure names the case.
            assertEquals(case.toString(), listOf(locked, !locked, locked), listOf(lockTapped, opened, row.binding.btnLock.visibility == View.VISIBLE))
        }
    }
}
