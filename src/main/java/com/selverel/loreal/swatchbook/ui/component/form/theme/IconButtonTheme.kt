/*
 * Holds icon color and background values for themed icon buttons.
 */
package com.selverel.loreal.swatchbook.ui.component.form.theme

data class IconButtonTheme(var iconColor: Int,
                           var background: Int)
