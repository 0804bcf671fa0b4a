/*
 * Turns the posted shade into a live list of shops for it. switchMap queries the repository again
 * whenever a new shade is posted, and switches to that new source. Country and locale codes are
 * read at each query, not once.
 */
package com.selverel.loreal.swatchbook.ui.shade.buyOnline

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.ShadeBuy
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.repository.ShadeRepository
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel

/**
 * Loads the online shops for the selected shade in the current country and locale.
 */
class BuyOnlineViewModel(application: Application) : BaseViewModel(application) {

    var shade: MutableLiveData<Shade> = MutableLiveData()

    var liveShadeBuyFranchises: LiveData<List<ShadeBuy>> = Transformations.switchMap(shade) {
        repository.getShadeBuyRanges(
            it,
            LanguageSetting.getCountryCode(application),
            LanguageSetting.getLocaleCode(application)
        )
    }

    /**
     * It is declared after the switchMap, but that lambda runs only once the shade holds a value
     * and the list is being observed. By then the constructor has finished and the repository is
     * set.
     */
    var repository: ShadeRepository = ShadeRepository(ShadeDatabase.getInstance(getApplication()).shadeDAO())
}
