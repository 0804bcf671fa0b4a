/*
 * Gives the held ComponentActivity's default ViewModelProvider.Factory to whoever calls invoke,
 * looking it up on the activity at the moment of each call.
 */
package com.selverel.loreal.swatchbook.ui.moodboards

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider.Factory

@Suppress("LocalVariableName", "FunctionName", "PropertyName", "EnumEntryName", "RedundantVisibilityModifier")
// Synthetic class
public class MoodboardsActivityFactoryProducer3(
  private val `$receiver`: ComponentActivity
) : Function0<Factory> {
  public final override fun invoke(): Factory = `$receiver`.getDefaultViewModelProviderFactory()
}
