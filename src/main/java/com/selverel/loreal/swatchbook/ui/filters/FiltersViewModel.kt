/*
 * Holds the shade filter state (the chosen category plus the lists of unselected franchises and
 * families) and turns it into live database queries for the franchises and families to show. The
 * category and the unselected lists feed MediatorLiveData parameter pairs, and every change to a
 * pair re-runs the matching DAO query through switchMap. The franchise query excludes only the
 * user-unselected franchises, while the family query excludes those and also the unselected
 * franchises. All setters use postValue, so a new value reaches observers later on the main
 * thread, and reading a value straight after setting it still returns the old one.
 */
package com.selverel.loreal.swatchbook.ui.filters

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.data.local.ShadeFamilyColorDB
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel

class FiltersViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Sentinel key that means no category filter. Both switchMaps compare it by equality to pick
     * the unfiltered query.
     */
    private val defaultCategory = "searchbar.category_all"

    val shadeCategory = MutableLiveData<String>().apply {
        value = defaultCategory
    }
    val userUnselectedFranchises = MutableLiveData<List<String>>().apply {
        value = listOf()
    }
    val unselectedFranchises = MutableLiveData<List<String>>().apply {
        value = listOf()
    }
    val unselectedFamilies = MutableLiveData<List<String>>().apply {
        value = listOf()
    }

    /**
     * The pair is (category, excluded franchise names). Each source replaces one half and keeps
     * the other from the current value. The initial value makes sure both halves exist before the
     * first source fires.
     */
    private val allFranchisesParams = MediatorLiveData<Pair<String, List<String>>>().apply {
        value = Pair(defaultCategory, listOf())
        addSource(shadeCategory) {
            value = Pair(it, value?.second ?: listOf())
        }
        addSource(userUnselectedFranchises) {
            value = Pair(value?.first ?: defaultCategory, it)
        }
    }

    /**
     * switchMap drops the previous query's LiveData whenever the parameters change, so only the
     * newest query delivers results. Country and language are read at that moment and are not
     * observed, so changing them alone does not re-run the query.
     */
    val allFranchises: LiveData<List<BrandDB>> = Transformations.switchMap(allFranchisesParams) {
        val countryCode = LanguageSetting.getCountryCode(getApplication())
        val languageCode = LanguageSetting.getLocaleCode(getApplication())
        if (it.first == defaultCategory) {
            ShadeDatabase.getInstance(getApplication()).shadeDAO().getAllFranchisesLive(
                countryCode,
                languageCode,
                it.second
            )
        } else {
            ShadeDatabase.getInstance(getApplication()).shadeDAO()
                .getAllFranchisesForShadeCategoryLive(
                    countryCode,
                    languageCode,
                    it.second,
                    it.first
                )
        }
    }

    private val allFamiliesParams = MediatorLiveData<Pair<String, List<String>>>().apply {
        // Families are filtered by both the user-unselected and the unselected franchises
        var userUnselectedCategories = listOf<String>()
        // These are kept in the closure because the pair stores only their concatenation, which
        // cannot be split back apart.
        var unselectedCategories = listOf<String>()
        fun updateUnselectedCategories() {
            // Example: user-unselected [A] and unselected [B, C] give the exclusion list [A, B,
            // C]. A name that appears in both lists appears twice.
            value = Pair(value?.first ?: defaultCategory, userUnselectedCategories + unselectedCategories)
        }
        value = Pair(defaultCategory, listOf())
        addSource(shadeCategory) {
            value = Pair(it, value?.second ?: listOf())
        }
        addSource(userUnselectedFranchises) {
            userUnselectedCategories = it
            updateUnselectedCategories()
        }
        addSource(unselectedFranchises) {
            unselectedCategories = it
            updateUnselectedCategories()
        }
    }

    /**
     * Same branching as allFranchises, but the exclusion list here combines both franchise lists.
     */
    val allFamilies: LiveData<List<ShadeFamilyColorDB>> = Transformations.switchMap(allFamiliesParams) {
        val countryCode = LanguageSetting.getCountryCode(getApplication())
        val languageCode = LanguageSetting.getLocaleCode(getApplication())
        if (it.first == defaultCategory) {
            ShadeDatabase.getInstance(getApplication()).shadeDAO().getAllFamiliesLive(
                countryCode,
                languageCode,
                it.second
            )
        } else {
            ShadeDatabase.getInstance(getApplication()).shadeDAO()
                .getAllFamiliesForShadeCategoryLive(
                    countryCode,
                    languageCode,
                    it.second,
                    it.first
                )
        }
    }


    fun onFamilySelectionChanged(unselected: List<String>) {
        this.unselectedFamilies.postValue(unselected)
    }

    fun selectAllFamilies() {
        this.unselectedFamilies.postValue(listOf())
    }

    fun deselectAllFamilies() {
        // Uses the currently loaded families. If the query has not emitted yet, or has no
        // observer, the value is null and the empty list is posted, which is the same as selecting
        // all.
        val allFamilies = this.allFamilies.value
        this.unselectedFamilies.postValue(allFamilies?.map { it.name } ?: listOf())
    }

    fun onFranchiseSelectionChanged(unselected: List<String>) {
        // If several posts happen before the main thread runs, only the last one is applied.
        this.unselectedFranchises.postValue(unselected)
    }

    fun selectAllFranchises() {
        this.unselectedFranchises.postValue(listOf())
    }

    fun deselectAllFranchises() {
        val allFranchises = this.allFranchises.value
        this.unselectedFranchises.postValue(allFranchises?.map { it.name } ?: listOf())
    }

    fun unselectedFranchisesOrEmpty(): List<String> {
        return unselectedFranchises.value ?: listOf()
    }

    fun unselectedFamiliesOrEmpty(): List<String> {
        return unselectedFamilies.value ?: listOf()
    }

    fun userUnselectedFranchisesOrEmpty(): List<String> {
        return userUnselectedFranchises.value ?: listOf()
    }

    fun setShadeCategory(category: String?) {
        // A null category falls back to the default key, which removes the category filter.
        shadeCategory.postValue(category ?: defaultCategory)
    }
}
