/*
 * Holds the state of the shade selector screen. It builds the shade list query and interprets taps
 * on the basket row. selectedCategory, liveUnselectedFranchises and liveUnselectedFamilies feed
 * one MediatorLiveData of parameters. Each new parameter value re-runs a database query through
 * switchMap, so liveShades always reflects the latest category and filters. Basket taps and long
 * presses switch the two flags manageBasket and deleteModeBasket and fire one-shot events for the
 * screen to observe. The basket contents themselves are read and changed through BasketManager.
 */
package com.selverel.loreal.swatchbook.ui.shades

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.ShadeStatus
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.manager.BasketManager
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.domain.ShadeCategory
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel
import com.selverel.loreal.swatchbook.ui.common.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class ShadeSelectorViewModel(application: Application) : BaseViewModel(application) {

    /**
     * While true, basket positions 0 to 3 act as management actions instead of shades.
     */
    var manageBasket = false

    /**
     * Set by a long press on a basket shade. While it is true, a tap on a shade deletes it instead
     * of opening its details.
     */
    var deleteModeBasket = false

    val actionClickManageBasket = SingleLiveEvent<Void>()
    val actionClickBasketSelection = SingleLiveEvent<Void>()
    val actionClickShareBasket = SingleLiveEvent<Void>()         // when share button is clicked
    val actionClickDetailShade = SingleLiveEvent<Shade>()                 // when shade is selected in basket
    val actionConfirmDelete = SingleLiveEvent<Void>()
    val actionBasketEmpty = SingleLiveEvent<Void>()
    val actionUpdateShades = SingleLiveEvent<Void>()
    val actionBasketFull = SingleLiveEvent<Void>()

    /**
     * When the parameters carry this label, liveShades queries all shades instead of a single
     * category.
     */
    val defaultCategory = "searchbar.category_all"
    val selectedCategory = MutableLiveData<ShadeCategory>()
    val liveUnselectedFranchises = MutableLiveData<List<String>>().apply { value = emptyList() }
    val liveUnselectedFamilies = MutableLiveData<List<String>>().apply { value = emptyList() }

    /**
     * These readers never return null; both lists start empty.
     */
    fun getUnselectedFamilies(): List<String> {
        return liveUnselectedFamilies.value ?: emptyList()
    }

    fun getUnselectedFranchises(): List<String> {
        return liveUnselectedFranchises.value ?: emptyList()
    }

    fun getSelectedShadeCategory(): ShadeCategory? {
        return selectedCategory.value
    }

    /**
     * Looks up the category for the current country and locale on the IO dispatcher. It posts the
     * result only when one is found, so an unknown name leaves the current category and query
     * unchanged.
     */
    fun fetchShadeCategoryByName(categoryName: String) {
        val shadeDAO = ShadeDatabase.getInstance(getApplication()).shadeDAO()
        val country = LanguageSetting.getCountryCode(getApplication())
        val locale = LanguageSetting.getLocaleCode(getApplication())
        GlobalScope.async (Dispatchers.IO) {
            val cat = shadeDAO.getShadeCategoryForCountryByName(country, locale, categoryName)
            if (cat != null) {
                selectedCategory.postValue(cat)
            }
        }
    }

    /**
     * Packs the category label, the unselected franchises and the unselected families into one
     * value. Each source replaces only its own part and keeps the others. Example: with label L
     * selected and families F, posting franchises [A] gives (L, ([A], F)). Changing a filter
     * therefore never resets the category.
     */
    private val shadeParams = MediatorLiveData<Pair<String, Pair<List<String>, List<String>>>>().apply {
        value = Pair(defaultCategory, Pair(emptyList(), emptyList()))

        addSource(selectedCategory) {
            value = it.label to (value?.second ?: (emptyList<String>() to emptyList()))
        }

        addSource(liveUnselectedFranchises) {
            value = (value?.first ?: defaultCategory) to (it to (value?.second?.second ?: emptyList()))
        }

        addSource(liveUnselectedFamilies) {
            value = (value?.first ?: defaultCategory) to ((value?.second?.first ?: emptyList()) to it)
        }
    }

    val liveShades: LiveData<List<ShadeStatus>> = Transformations.switchMap(shadeParams) {
        val shadeDAO = ShadeDatabase.getInstance(getApplication()).shadeDAO()
        val country = LanguageSetting.getCountryCode(getApplication())
        val locale = LanguageSetting.getLocaleCode(getApplication())
        // Both queries receive the families list (second.second) before the franchises list
        // (second.first).
        when (it.first) {
            defaultCategory -> shadeDAO.getAllShades(country, locale, it.second.second, it.second.first)
            else -> shadeDAO.getAllShadesForCategory(it.first, country, locale, it.second.second, it.second.first)
        }
    }

    /**
     * A full basket only raises actionBasketFull. Otherwise the list refreshes only when addShade
     * returns true.
     */
    fun onAddShade(shade : Shade) {
        deleteModeBasket = false
        if (BasketManager.isFull()) actionBasketFull.call()
        else if (BasketManager.addShade(shade)) actionUpdateShades.call()
    }

    /**
     * In manage mode, positions 0 to 3 are the four action buttons. Otherwise, position 0 enters
     * manage mode and positions 1 to getSize() map to basket index position - 1. Example: with
     * three shades, position 3 targets index 2, and position 4 is ignored.
     */
    fun onBasketClickItem(position: Int) {
        if (manageBasket) {
            deleteModeBasket = false
            if (position == 0) {
                manageBasket = false
                actionClickManageBasket.call()
            }
            else if (position == 1) {
                // An empty basket keeps manage mode on and only raises actionBasketEmpty.
                if (BasketManager.isEmpty()) actionBasketEmpty.call()
                else {
                    manageBasket = false
                    actionClickBasketSelection.call()
                }
            }
            else if (position == 2) actionClickShareBasket.call()
            else if (position == 3) actionConfirmDelete.call()
        }
        else {
            if (position == 0) {
                deleteModeBasket = false
                manageBasket = true
                actionClickManageBasket.call()
            }
            else if (position > 0 && position <= BasketManager.getSize()) {
                val shade = BasketManager.getShadeAtPosition(position - 1)
                shade?.let {
                    if (deleteModeBasket) {
                        BasketManager.deleteShadeAtPosition(position-1)
                        actionUpdateShades.call()
                    }
                    else {
                        // The tapped shade travels as the event's value, so the observer receives
                        // the shade to show.
                        actionClickDetailShade.postValue(it)
                    }
                }
            }
        }
    }

    /**
     * Clearing the basket also leaves manage mode, so the next bind shows the normal basket row.
     */
    fun deleteBasket() {
        manageBasket = false
        BasketManager.clear()
        actionUpdateShades.call()
    }

    fun onBasketLongClickItem(position: Int) {
        // A long press enters delete mode only outside manage mode, and only on a position that
        // holds a shade.
        if (!manageBasket && position > 0 && position <= BasketManager.getSize()) {
            deleteModeBasket = true
            actionUpdateShades.call()
        }
    }

    /**
     * Any touch on the selector leaves delete mode. It refreshes the list only when delete mode
     * was on.
     */
    fun onTouchSelector() {
        if (deleteModeBasket) {
            deleteModeBasket = false
            actionUpdateShades.call()
        }
    }
}
