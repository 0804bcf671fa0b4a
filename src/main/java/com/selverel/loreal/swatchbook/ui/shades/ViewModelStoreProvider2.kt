/*
 * On each invoke, returns the given activity's ViewModelStore, usable wherever a store-producer
 * lambda is expected.
 */
package com.selverel.loreal.swatchbook.ui.shades

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider2(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
