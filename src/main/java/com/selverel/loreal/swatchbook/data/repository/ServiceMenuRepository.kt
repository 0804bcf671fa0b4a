/*
 * Loads service menus for a country and locale on a background IO coroutine and returns a LiveData
 * at once. That LiveData stays without a value until the interactor's callback posts a result.
 */
package com.selverel.loreal.swatchbook.data.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.selverel.loreal.swatchbook.data.service.ServiceMenuInteractor
import com.selverel.loreal.swatchbook.domain.ServiceMenu
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class ServiceMenuRepository {

    /**
     * Each call creates a new LiveData and a new interactor, so observers must attach to the
     * returned instance.
     */
    fun getServiceMenuList(context: Context,country : Int, locale : Int): MutableLiveData<List<ServiceMenu>> {

        val serviceMenuList: MutableLiveData<List<ServiceMenu>> = MutableLiveData()

        GlobalScope.async(Dispatchers.IO) {
            val serviceMenuInteractor = ServiceMenuInteractor()
            serviceMenuInteractor.fetchGuides(context, country, locale, { isSuccess: Boolean, resultList: List<ServiceMenu> ->

                if (isSuccess) {
                    serviceMenuList.postValue(resultList)

                } else {
                    // On failure an empty list is posted, so observers always receive a value and
                    // can treat "nothing" and "failed" the same way.
                    serviceMenuList.postValue(emptyList())
                }


            })
        }

        return serviceMenuList
    }

}
