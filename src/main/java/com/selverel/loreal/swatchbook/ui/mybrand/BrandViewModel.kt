/*
 * Holds the brand screen's franchise data: all franchises for the current country and locale, a
 * mutable list of unselected franchise names, and a query derived from that list. Both setters use
 * postValue, so they can be called from any thread, and reads return whatever value was last
 * applied.
 */
package com.selverel.loreal.swatchbook.ui.mybrand

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel

class BrandViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Queried once in init with an empty third argument; the country and locale are read only at
     * construction.
     */
    val allShadeFranchises: LiveData<List<BrandDB>>
    val selectedShadeFranchises: LiveData<List<BrandDB>>
    val userUnselectedFranchises = MutableLiveData<List<String>>()

    init {
        allShadeFranchises = ShadeDatabase
                .getInstance(getApplication())
                .shadeDAO()
                .getAllFranchisesLive(
                        LanguageSetting.getCountryCode(getApplication())
                        , LanguageSetting.getLocaleCode(getApplication())
                        , listOf())

        // switchMap runs a new DAO query with the list as its third argument each time the
        // unselected list changes, and drops the previous query.
        selectedShadeFranchises = Transformations.switchMap(userUnselectedFranchises) {
            ShadeDatabase
                    .getInstance(getApplication())
                    .shadeDAO()
                    .getAllFranchisesLive(
                            LanguageSetting.getCountryCode(getApplication())
                            , LanguageSetting.getLocaleCode(getApplication())
                            , it)
        }
    }

    fun updateUserUnselectedFranchises(franchises: List<String>) {
        // postValue applies the value later on the main thread and notifies observers at that
        // point.
        userUnselectedFranchises.postValue(franchises)
    }

    fun getUserUnselectedFranchises_2(): List<String> {
        // Before anything has been posted, the value is null, so an empty list is returned.
        return userUnselectedFranchises.value ?: listOf()
    }

    fun onFranchiseSelectionChanged(unselected: List<String>) {
        userUnselectedFranchises.postValue(unselected)
    }
}
