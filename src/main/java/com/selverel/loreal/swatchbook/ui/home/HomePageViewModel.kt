/*
 * Provides the home screen's shade data as LiveData that queries the repository again whenever an
 * input changes. A search string drives the shade results, and two lists of unselected franchise
 * keys drive the franchise and category lists. The switchMap queries read country and locale codes
 * from LanguageSetting each time they run. The country-wide category list is queried only once, at
 * construction.
 */
package com.selverel.loreal.swatchbook.ui.home

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.repository.ShadeRepository
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.domain.ShadeCategory
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel

class HomePageViewModel(application: Application) : BaseViewModel(application) {

    private val repository = ShadeRepository(ShadeDatabase.getInstance(getApplication()).shadeDAO())
    private val queryInput = MutableLiveData<String>()
    /**
     * switchMap drops the previous repository LiveData when a new query arrives, so results from
     * an older search stop reaching observers. Nothing is emitted until the first searchShade
     * call.
     */
    val liveShadeResult: LiveData<List<Shade>> = Transformations.switchMap(queryInput) {
            repository.getShadeForQuery(it,
                    LanguageSetting.getCountryCode(application),
                    LanguageSetting.getLocaleCode(application)
            ) }

    /**
     * Set by onFranchiseSelectionChanged and kept apart from the user list, so each can change
     * without overwriting the other in the combined list.
     */
    var unselectedFranchises = MutableLiveData<List<String>>()
    var userUnselectedFranchises = MutableLiveData<List<String>>()

    // Combines the franchise-filter and user-unselected lists into one list
    private val allUnselectedFranchises = MediatorLiveData<List<String>>().apply {
        // These hold the latest value from each source. They start empty so the combined list is
        // usable before both sources have emitted.
        var mFranchiseList = listOf<String>()
        var mUserShadeCategoryList = listOf<String>()

        fun update() {
            // Plain concatenation keeps duplicates: [A, B] plus [B] gives [A, B, B].
            value = mFranchiseList + mUserShadeCategoryList
        }

        addSource(unselectedFranchises) {
            mFranchiseList = it
            update()
        }
        addSource(userUnselectedFranchises) {
            mUserShadeCategoryList = it
            update()
        }
    }

    var unselectedShadeCategory: List<ShadeCategory> = emptyList()
    val liveShadeCategoriesCountry : LiveData<List<ShadeCategory>> = repository.getShadeCategoriesForCountry(
        LanguageSetting.getCountryCode(application),
        LanguageSetting.getLocaleCode(application)
    )
    /**
     * Franchises are queried again only when the user-unselected list changes, not when the filter
     * list does.
     */
    val liveShadeFranchises: LiveData<List<BrandDB>> = Transformations.switchMap(userUnselectedFranchises) { repository.getAllFranchises(
            LanguageSetting.getCountryCode(application),
            LanguageSetting.getLocaleCode(application), it
    ) }

    val liveShadeCategoriesFranchises: LiveData<List<ShadeCategory>> = Transformations.switchMap(allUnselectedFranchises) { repository.getShadeCategoriesForCountryByFranchises(
        LanguageSetting.getCountryCode(application),
        LanguageSetting.getLocaleCode(application),
        it
    ) }

    fun onFranchiseSelectionChanged(unselected: List<String>) {
        unselectedFranchises.value = unselected
    }

    fun getListKeywords() {
        repository.generateShadeKeywords(
            LanguageSetting.getCountryCode(getApplication()),
            LanguageSetting.getLocaleCode(getApplication())
        )
    }

    fun searchShade(queryString: String) {
        // postValue works from any thread, but calls made before the main thread handles them can
        // collapse to the last string.
        queryInput.postValue(queryString)
    }

    fun setUserUnselectedFranchises(unselected: List<String>) {
        userUnselectedFranchises.value = unselected
    }

    /**
     * The mediator only gathers its sources while observed, here through
     * liveShadeCategoriesFranchises, so this returns empty until then.
     */
    fun getAllUnselectedFranchises(): List<String> {
        return allUnselectedFranchises.value ?: listOf()
    }
}
