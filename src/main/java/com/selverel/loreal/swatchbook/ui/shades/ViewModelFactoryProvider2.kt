/*
 * On each invoke, returns the given activity's default ViewModelProvider.Factory, usable wherever
 * a factory-producer lambda is expected.
 */
package com.selverel.loreal.swatchbook.ui.shades

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider2(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
