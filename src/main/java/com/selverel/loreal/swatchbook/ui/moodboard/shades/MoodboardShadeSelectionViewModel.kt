/*
 * Turns a moodboard's shade id string into shade ranges for the current country and locale through
 * two chained switchMap lookups in ShadeRepository. Posting a new value to liveShadesId re-runs
 * both queries. Because LiveData transformations are lazy, nothing is queried until
 * liveShadesRanges has an active observer.
 */
package com.selverel.loreal.swatchbook.ui.moodboard.shades

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.ShadeDB
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.repository.ShadeRepository
import com.selverel.loreal.swatchbook.domain.ShadeRange
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel

class MoodboardShadeSelectionViewModel(application: Application) : BaseViewModel(application) {

    var repository: ShadeRepository = ShadeRepository(
        ShadeDatabase.getInstance(getApplication()).shadeDAO()
    )

    var liveShadesId: MutableLiveData<String> = MutableLiveData()

    /**
     * switchMap drops the previous query's source whenever a new id string arrives, so stale
     * results are not emitted.
     */
    var liveShades: LiveData<List<ShadeDB>> =
        Transformations.switchMap(liveShadesId) { ids ->
            repository.getShadeMoodboard(
                ids,
                LanguageSetting.getCountryCode(getApplication()),
                LanguageSetting.getLocaleCode(getApplication())
            )
        }

    /**
     * Re-runs for each new shade list, reading country and locale again at that moment.
     */
    var liveShadesRanges: LiveData<List<ShadeRange>> = Transformations.switchMap(liveShades) { shades ->
        repository.getRangesForShades(
            shades,
            LanguageSetting.getCountryCode(getApplication()),
            LanguageSetting.getLocaleCode(getApplication())
        )
    }

}
