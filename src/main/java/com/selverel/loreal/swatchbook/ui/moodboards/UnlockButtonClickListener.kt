/*
 * A single shared View.OnClickListener object whose click handler ignores the view it receives and
 * performs no action.
 */
package com.selverel.loreal.swatchbook.ui.moodboards

import android.view.View
import android.view.View.OnClickListener

@Suppress("LocalVariableName", "FunctionName", "PropertyName", "EnumEntryName", "RedundantVisibilityModifier")
// Synthetic class
internal object UnlockButtonClickListener : OnClickListener {
  public final override fun onClick(it: View) {
    // Intentionally does nothing
  }
}
