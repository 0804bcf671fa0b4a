/*
 * Holds the state of choosing a country and language: a choice is kept as a pending pair and
 * applied as a temporary translation, and it becomes the stored setting only when validated.
 * Observers follow countrySelected and termsAccepted, and receive one-shot signals through
 * tmpLanguage and languageValidated. onCountrySelected must run before onLanguageValidated for the
 * chosen pair to be saved; without it, only the translation file steps run.
 * loadCountryShadeCategories turns the current country's categories into database rows and writes
 * them in a background coroutine.
 */
package com.selverel.loreal.swatchbook.ui.country

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.selverel.loreal.swatchbook.data.language.CountryInfo
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.language.LocaleInfo
import com.selverel.loreal.swatchbook.data.local.ShadeCategoryDB
import com.selverel.loreal.swatchbook.data.local.dao.ShadeDAO
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel
import com.selverel.loreal.swatchbook.ui.common.SingleLiveEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class CountryViewModel(application: Application) : BaseViewModel(application) {

    val countrySelected = MutableLiveData<Boolean>()
    val termsAccepted = MutableLiveData<Boolean>()
    val languageValidated = SingleLiveEvent<Void>()
    val tmpLanguage = SingleLiveEvent<Void>()
    /**
     * Pending country and locale pair, set by onCountrySelected and read by onLanguageValidated;
     * it stays null until a country is chosen.
     */
    var tmpSetting: Pair<CountryInfo,LocaleInfo>? = null
    val shadeDao: ShadeDAO = ShadeDatabase.getInstance(application).shadeDAO()

    init {
        // Both flags start as false through value rather than postValue, so they hold false as
        // soon as the view model exists, before any observer attaches.
        termsAccepted.value = false
        countrySelected.value=false
    }

    fun onCountrySelected(country: Pair<CountryInfo,LocaleInfo>){
        // Each new choice resets terms acceptance to false, so acceptance given for an earlier
        // choice is cleared.
        termsAccepted.postValue(false)
        countrySelected.postValue(true)
        tmpSetting = country
        LanguageSetting.getInstance().onTempTranslationFileChanged(getApplication(), country.first.code, country.second.code)
        tmpLanguage.call()
    }

    fun onLanguageValidated(){
        tmpSetting?.let {
            // Only a choice made through onCountrySelected is saved; with none, the stored setting
            // is left unchanged and only the translation steps below run.
            LanguageSetting.updateLanguageSetting(getApplication(), it.first, it.second)
        }
        LanguageSetting.updateTranslationFile(getApplication())
        LanguageSetting.getInstance().onTranslationFileChanged(getApplication())
        languageValidated.call()
    }

    fun loadCountryShadeCategories(){
        // Categories are loaded on the calling thread; only the mapping to rows and the database
        // write run inside the coroutine.
        val categories= LanguageSetting.loadCountryShadeCategories(
            getApplication(),
            LanguageSetting.getCountryCode(getApplication())
        )

        // The result of async is not kept, so callers cannot wait for the write to end.
        GlobalScope.async {
            val categoriesdb = categories.map {
                // Rows are built with a null id, and every other field is copied one to one from
                // the loaded category.
                ShadeCategoryDB(
                    id = null,
                    type = it.type,
                    label = it.name,
                    background = it.image,
                    order = it.order,
                    idStream = it.id_stream,
                    baseLevelSpec = it.base_level_specification,
                    mobileBackground = it.media_mobile,
                    tabletBackground = it.media_tablette
                )
            }
            shadeDao.setShadeCategories(categoriesdb)
        }
    }
}
