/*
 * Wraps a ComponentActivity so that its default ViewModel factory can be fetched on demand through
 * a zero-argument function.
 */
package com.selverel.loreal.swatchbook.ui.shade

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DefaultViewModelFactoryLambda3(private val activity: ComponentActivity) :
    Lambda<ViewModelProvider.Factory>(0),
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Read from the activity anew on every call.
        return activity.defaultViewModelProviderFactory
    }
}
