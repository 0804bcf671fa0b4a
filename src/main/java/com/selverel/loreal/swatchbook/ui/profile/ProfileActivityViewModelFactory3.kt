/*
 * Returns the given activity's default ViewModelProvider.Factory, reading it from the activity on
 * every invocation rather than caching it.
 */
package com.selverel.loreal.swatchbook.ui.profile

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ProfileActivityViewModelFactory3(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
