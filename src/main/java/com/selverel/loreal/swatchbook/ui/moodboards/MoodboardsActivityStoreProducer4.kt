/*
 * Gives the held ComponentActivity's ViewModelStore to whoever calls invoke, looking it up on the
 * activity at the moment of each call.
 */
package com.selverel.loreal.swatchbook.ui.moodboards

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

@Suppress("LocalVariableName", "FunctionName", "PropertyName", "EnumEntryName", "RedundantVisibilityModifier")
// Synthetic class
public class MoodboardsActivityStoreProducer4(
  private val `$receiver`: ComponentActivity
) : Function0<ViewModelStore> {
  public final override fun invoke(): ViewModelStore = `$receiver`.getViewModelStore()
}
