/*
 * Supplies the technical-guide screen with a live list of franchises and turns a tapped franchise
 * into a guide URL. Each new list pushed into unselectedFranchises makes switchMap query the shade
 * DAO again, using the current country and locale codes and that exclusion list. onGuideClicked
 * builds the URL from the brand name, or a fixed default id when the brand is null. It then posts
 * the brand and URL together as a one-shot event.
 */
package com.selverel.loreal.swatchbook.ui.technicalguide

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.data.local.dao.ShadeDAO
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel
import com.selverel.loreal.swatchbook.ui.common.SingleLiveEvent
import com.selverel.loreal.swatchbook.util.SessionManager

class TechnicalGuideViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Fires once per click; the pair holds the tapped brand, possibly null, and the URL built for
     * it.
     */
    val actionDisplayGuide = SingleLiveEvent<Pair<BrandDB?, String>>()

    /**
     * Starts as an empty list, so switchMap can run its first query as soon as liveShadeFranchises
     * is observed.
     */
    val unselectedFranchises = MutableLiveData<List<String>>().apply { value = emptyList() }
    private var shadeDao: ShadeDAO
    val liveShadeFranchises: LiveData<List<BrandDB>>

    init {
        shadeDao = ShadeDatabase.getInstance(getApplication()).shadeDAO()
        liveShadeFranchises = Transformations.switchMap(unselectedFranchises) {
            // Country and locale are read only when unselectedFranchises emits, so a language
            // change shows up only after the next emission.
            shadeDao.getAllFranchisesLive(LanguageSetting.getCountryCode(getApplication()), LanguageSetting.getLocaleCode(getApplication()), it)
        }
    }

    fun onGuideClicked(brand: BrandDB?) {
        val countryCode = LanguageSetting.getCountryCode(getApplication())
        val localeCode = LanguageSetting.getLocaleCode(getApplication())
        val franchise = brand?.let { brand.name } ?: "range.colorphilosophy"
        // lang joins the country and locale codes with an underscore, and logged carries the
        // session Boolean as the text true or false.
        val url: String = "https://stylemyhair.lorealprofessionnel.com/technical-guides/?id="+franchise+"&lang="+countryCode+"_"+localeCode+"&logged="+SessionManager.isLoggedIn(getApplication())
        Log.d("TechnicalGuide","Open url $url")
        // postValue can be called from any thread; observers receive the pair on the main thread.
        actionDisplayGuide.postValue(Pair(brand,url))
    }
}
