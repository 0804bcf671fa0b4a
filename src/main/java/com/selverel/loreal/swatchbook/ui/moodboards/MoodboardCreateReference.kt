/*
 * Wraps a MoodboardsViewModel as a one-argument function, so calling invoke with a board name
 * creates a moodboard through onMoodboardCreate.
 */
package com.selverel.loreal.swatchbook.ui.moodboards

@Suppress("LocalVariableName", "FunctionName", "PropertyName", "EnumEntryName", "RedundantVisibilityModifier")
// Synthetic class
internal class MoodboardCreateReference(
  private val receiver: MoodboardsViewModel
) : Function1<String, Unit> {
  public final override fun invoke(p1: String) {
    receiver.onMoodboardCreate(p1)
  }
}
