/*
 * Maps a country code pushed by the activity to the matching entry of the country list loaded once
 * at construction.
 */
package com.selverel.loreal.swatchbook.ui.settings

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.selverel.loreal.swatchbook.data.language.CountryInfo
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel

class SettingsViewModel(application: Application) : BaseViewModel(application) {
    private val allCountries = LanguageSetting.loadCountryList(application)

    private val selectedCountryCode = MutableLiveData<String>()

    fun updateCountryCode(code: String) {
        // A code equal to the current value is not posted, so repeated resumes don't reload the
        // flag.
        if (selectedCountryCode.value != code) selectedCountryCode.postValue(code)
    }

    val selectedCountry: LiveData<CountryInfo> = Transformations.map(selectedCountryCode) { countryCode ->
        allCountries.first { it.code == countryCode }
    }
}
