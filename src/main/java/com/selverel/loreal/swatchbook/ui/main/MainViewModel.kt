/*
 * Loads shade category names from the local shade database on an IO coroutine, filtered by the
 * stored country and locale codes and excluding the given franchises. It then hands the result to
 * the main thread. Callers should read shadeCategories only after actionStartSelverel fires;
 * before the first query completes it holds an empty list.
 */
package com.selverel.loreal.swatchbook.ui.main

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel
import com.selverel.loreal.swatchbook.ui.common.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : BaseViewModel(application) {

    val actionStartSelverel = SingleLiveEvent<Void>()

    /**
     * Replaced only when a query completes, so it keeps the previous result while a new query is
     * still running.
     */
    var shadeCategories = listOf<String>()

    fun getShadeCategories(unselectedFranchises: List<String>) {
        // async returns a Deferred right away; the database, country and locale lookups all run on
        // the IO dispatcher.
        viewModelScope.async(Dispatchers.IO) {
            val databaseInstance = ShadeDatabase.getInstance(getApplication()).shadeDAO()
            val countryCode = LanguageSetting.getCountryCode(getApplication())
            val localeCode = LanguageSetting.getLocaleCode(getApplication())
            
            databaseInstance.getShadeCategoriesName(
                countryCode,
                localeCode,
                unselectedFranchises
            )
        }.also {
            // Suspends on await on the main thread, so the assignment and the event both happen
            // there.
            viewModelScope.launch(Dispatchers.Main) {
                // The list is assigned before the event fires, so observers of actionStartSelverel
                // always read the new categories.
                shadeCategories = it.await()
                actionStartSelverel.call()
            }
        }
    }
}
