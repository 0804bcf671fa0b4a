/*
 * Wraps a ComponentActivity so its ViewModelStore can be fetched on demand through a zero-argument
 * function, read anew on each call.
 */
package com.selverel.loreal.swatchbook.ui.shade

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelStoreLambda6(private val activity: ComponentActivity) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
