/*
 * Returns the given activity's ViewModelStore on each invocation, so view models obtained through
 * it are scoped to that activity.
 */
package com.selverel.loreal.swatchbook.ui.profile

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ProfileActivityViewModelStore2(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
