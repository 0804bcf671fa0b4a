/*
 * Holds the service menu list for the screen, fetched from the repository once when the view model
 * is created.
 */
package com.selverel.loreal.swatchbook.ui.servicemenu

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.repository.ServiceMenuRepository
import com.selverel.loreal.swatchbook.domain.ServiceMenu
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel

class ServiceMenuViewModel(application: Application) : BaseViewModel(application) {
    val repository: ServiceMenuRepository = ServiceMenuRepository()
    val liveServiceMenu: LiveData<List<ServiceMenu>>
    val languageIds: MutableLiveData<Pair<Int, Int>> = MutableLiveData()

    init {
        // The country and locale ids are read from the saved language setting only at this point.
        liveServiceMenu = repository.getServiceMenuList(application, LanguageSetting.getCountryId(getApplication()),  LanguageSetting.getLocaleId(getApplication()))
    }
}
