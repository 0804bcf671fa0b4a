/*
 * Holds checkbox text color, button, button tint and padding values; padding defaults to a
 * dimension resource.
 */
package com.selverel.loreal.swatchbook.ui.component.form.theme

import com.selverel.loreal.swatchbook.R

data class CheckboxTheme(var textColor: Int,
                         var button: Int,
                         var buttonTint: Int,
                         var defaultPadding: Int = R.dimen.form_optin_checkbox_padding)
