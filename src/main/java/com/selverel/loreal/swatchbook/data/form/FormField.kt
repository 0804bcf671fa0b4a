package com.selverel.loreal.swatchbook.data.form

/**
 * One input of a FormSection. displayHelper adds the helper text under an edit text.
 */
data class FormField(var name: FormName, var type: FormType, var displayHelper: Boolean = false)
