/*
 * Keeps the received service menu in LiveData, so an observer gets the current value as soon as it
 * starts observing.
 */
package com.selverel.loreal.swatchbook.ui.servicemenu.detail

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selverel.loreal.swatchbook.domain.ServiceMenu
import com.selverel.loreal.swatchbook.ui.base.BaseViewModel

// Holds the service menu that ServiceMenuDetailActivity received, whose files it lists.
class ServiceMenuDetailViewModel(application: Application) : BaseViewModel(application) {

    private val mServiceMenu = MutableLiveData<ServiceMenu>()
    /**
     * Exposed read-only; setServiceMenu is the only writer.
     */
    val serviceMenu: LiveData<ServiceMenu> = mServiceMenu

    fun setServiceMenu(serviceMenu: ServiceMenu) {
        // setValue is synchronous and must run on the main thread.
        mServiceMenu.value = serviceMenu
    }
}
