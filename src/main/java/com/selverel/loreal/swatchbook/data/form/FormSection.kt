/*
 * Holds an optional section title and the ordered list of form fields under it.
 */
package com.selverel.loreal.swatchbook.data.form

data class FormSection(var title: String?, var fields: List<FormField>)
