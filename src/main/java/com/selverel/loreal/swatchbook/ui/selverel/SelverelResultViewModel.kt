/*
 * Looks up a shade category by name for the current country and locale on a background IO
 * coroutine, falling back to the first category named "searchbar.category_all". The result arrives
 * later through the returned LiveData, and null is posted when neither lookup finds one.
 */
package com.selverel.loreal.swatchbook.ui.selverel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.domain.ShadeCategory
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/*
    Handles the state for the Selverel result activity
 */

class SelverelResultViewModel(application: Application): BaseViewModel(application)  {

    val dao = ShadeDatabase.getInstance(getApplication()).shadeDAO()

    fun getShadeCategory(categoryName : String): LiveData<ShadeCategory> {
        val category = MutableLiveData<ShadeCategory>()
        GlobalScope.async(Dispatchers.IO) {
            var countryCode = LanguageSetting.getCountryCode(getApplication())
            var localeCode = LanguageSetting.getLocaleCode(getApplication())
            var foundCategory: ShadeCategory? =  dao.getShadeCategoryForCountryByName(countryCode, localeCode, categoryName)
            //Falls back to the "all" category when no category matches the name
            if( foundCategory == null ) {
                foundCategory = dao.getCategoriesForName("searchbar.category_all").firstOrNull()
            }
            // postValue is used because this runs off the main thread, where setValue would throw.
            category.postValue(foundCategory)
        }
        // Returned at once with no value; observers fire only after the query posts.
        return category
    }
}
