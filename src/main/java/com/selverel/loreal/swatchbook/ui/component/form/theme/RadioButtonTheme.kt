/*
 * Holds text color and enabled/disabled state colors for radio buttons.
 */
package com.selverel.loreal.swatchbook.ui.component.form.theme

data class RadioButtonTheme (var textColor: Int,
                             var stateEnabledColor: Int,
                             var stateDisabledColor: Int)
