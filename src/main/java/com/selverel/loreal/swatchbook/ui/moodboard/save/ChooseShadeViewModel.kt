/*
 * Backs a screen where the user searches shades and builds a list of chosen ones. Text passed to
 * searchShade feeds a switchMap, which runs a repository query scoped by the current country and
 * locale codes and swaps in that query's results for the previous ones. Clicked shades pass
 * through a single-event source into a mediator that adds each shade once to a list that starts
 * empty.
 */
package com.selverel.loreal.swatchbook.ui.moodboard.save

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.repository.ShadeRepository
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel
import com.selverel.loreal.swatchbook.ui.common.SingleLiveEvent

class ChooseShadeViewModel(application: Application): BaseViewModel(application) {

    companion object {
        const val TAG = "ChooseShadeVM"
    }

    //repository
    private val repositoryShade: ShadeRepository =
        (ShadeRepository(ShadeDatabase.getInstance(getApplication()).shadeDAO()))

    //input search query
    private val queryInput = MutableLiveData<String>()

    //output search results: liveData
    val liveShadeResult =
        Transformations.switchMap(queryInput) { query: String ->
            val countryCode = LanguageSetting.getCountryCode(application)
            // The codes are read on every query, so a language change applies from the next
            // search.
            val localeCode = LanguageSetting.getLocaleCode(application)
            repositoryShade.getShadeForQuery(query , countryCode, localeCode)
        }

    //input selected shade
    private val addSelectedShade = SingleLiveEvent<Shade>()

    //output selected shades, without duplicates
    val liveShadeSelect: MediatorLiveData<List<Shade>> = MediatorLiveData<List<Shade>>()

    init {
        liveShadeSelect.value = emptyList()
        liveShadeSelect.addSource(addSelectedShade) {
            // A new list is built each time, so observers get a fresh instance; selecting A, B,
            // then A again leaves [A, B], with duplicates judged by Shade's equals.
            val list = liveShadeSelect.value?.toMutableList() ?: mutableListOf()
            if ( !list.contains(it)){
                list.add(it)
            }
            liveShadeSelect.value = list
        }
    }

    //call when a shade is chosen
    fun onSearchResultClicked(shade: Shade) {
        addSelectedShade.postValue(shade)
    }

    //refresh the local keywords
    fun refreshListKeywords(){
        val countryCode = LanguageSetting.getCountryCode(getApplication())
        val localeCode = LanguageSetting.getLocaleCode(getApplication())
        repositoryShade.generateShadeKeywords(countryCode, localeCode)
    }

    //search shades matching the query
    fun searchShade(queryString: String){
        Log.d("Search", "Search for query $queryString")
        // postValue hands the query to the main thread, and several calls before it runs keep only
        // the last query.
        queryInput.postValue(queryString)
    }
}
