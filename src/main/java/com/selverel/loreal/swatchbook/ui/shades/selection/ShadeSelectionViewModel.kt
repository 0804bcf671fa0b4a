/*
 * Turns a list of shades into their ranges: each new value posted to liveShades triggers a
 * repository query, and its result is exposed as liveShadesRanges.
 */
package com.selverel.loreal.swatchbook.ui.shades.selection

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.repository.ShadeRepository
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.domain.ShadeRange
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel

class ShadeSelectionViewModel(application: Application) : BaseViewModel(application) {

    val repository: ShadeRepository =
        ShadeRepository(ShadeDatabase.getInstance(getApplication()).shadeDAO())

    val liveShades = MutableLiveData<List<Shade>>()

    /**
     * switchMap drops the previous query's LiveData when a new list arrives. The country and
     * locale codes are read at that moment, so a language change takes effect from the next list
     * on.
     */
    val liveShadesRanges: LiveData<List<ShadeRange>> = Transformations.switchMap(liveShades) {
        repository.getRangesForShades(
            it,
            LanguageSetting.getCountryCode(application),
            LanguageSetting.getLocaleCode(application)
        )
    }

}
