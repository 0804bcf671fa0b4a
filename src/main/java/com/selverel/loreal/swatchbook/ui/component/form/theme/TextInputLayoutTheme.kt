/*
 * Holds the edit text color resource that FormTextInputLayout applies.
 */
package com.selverel.loreal.swatchbook.ui.component.form.theme

data class TextInputLayoutTheme (var editTextColor: Int)
