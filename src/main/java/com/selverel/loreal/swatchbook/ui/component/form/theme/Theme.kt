package com.selverel.loreal.swatchbook.ui.component.form.theme

import android.graphics.Color
import com.selverel.loreal.swatchbook.R

/**
 * Form colours: LIGHT = dark text for light screens, DARK = light text for dark screens. Colours
 * in the *Theme classes are resource ids, except the radio states and the checkbox tint (color ints).
 */
enum class Theme(
    val textInputLayoutTheme: TextInputLayoutTheme,
    val radioButtonTheme: RadioButtonTheme,
    val checkboxTheme: CheckboxTheme
) {
    LIGHT(
        TextInputLayoutTheme(R.color.black),
        RadioButtonTheme(R.color.black, Color.BLACK, Color.GRAY),
        CheckboxTheme(R.color.black, 0, Color.BLACK)
    ),
    DARK(
        TextInputLayoutTheme(R.color.white),
        RadioButtonTheme(R.color.white, Color.WHITE, Color.LTGRAY),
        CheckboxTheme(R.color.white, 0, Color.WHITE)
    )
}
