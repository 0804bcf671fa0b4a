/*
 * Exposes the franchise list from the shade repository and reloads it each time the list of
 * user-unselected franchise names changes. switchMap runs only once a value exists, so nothing is
 * queried until setUserUnselectedFranchises posts the first list.
 */
package com.selverel.loreal.swatchbook.ui.base

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.repository.ShadeRepository

class AlertViewModel(application: Application) : BaseViewModel(application) {

    var liveShadeFranchises: LiveData<List<BrandDB>>

    private val repository: ShadeRepository

    var userUnselectedFranchises: MutableLiveData<List<String>>

    init {
        val shadeDao = ShadeDatabase.getInstance(getApplication()).shadeDAO()
        repository = ShadeRepository(shadeDao)
        userUnselectedFranchises = MutableLiveData()
        liveShadeFranchises = Transformations.switchMap(userUnselectedFranchises) {
            // Country and locale are read again on each switch, so a language change applies from
            // the next posted list onward.
            val countryCode = LanguageSetting.getCountryCode(getApplication())
            val localeCode = LanguageSetting.getLocaleCode(getApplication())
            repository.getAllFranchises(countryCode, localeCode, it)
        }
    }

    fun setUserUnselectedFranchises(franchises : List<String>) {
        // postValue may be called from a background thread. If several posts land before the main
        // thread runs, only the last list is delivered.
        userUnselectedFranchises.postValue(franchises)
    }

}
