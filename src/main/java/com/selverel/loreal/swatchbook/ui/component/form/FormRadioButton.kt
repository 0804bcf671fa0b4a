/*
 * A radio button with the form text style, font and theme colours, whose button tint depends on
 * whether it is enabled.
 */
package com.selverel.loreal.swatchbook.ui.component.form

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.ui.component.form.theme.ThemeManager

class FormRadioButton(context: Context, attrs: AttributeSet?) : AppCompatRadioButton(context, attrs) {
    init {
        // Level 23 added the context-free setTextAppearance; older devices need the deprecated
        // overload.
        if (Build.VERSION.SDK_INT >= 23) {
            this.setTextAppearance(R.style.FormEditText)
        } else {
            this.setTextAppearance(context, R.style.FormEditText)
        }

        // The font is not loaded in the layout editor preview.
        if(!isInEditMode){
            typeface = ResourcesCompat.getFont(context, R.font.century_gothic)
        }

        // The text colour is set after the text appearance so that the theme colour takes
        // precedence.
        this.setTextColor(ContextCompat.getColor(context, ThemeManager.theme.radioButtonTheme.textColor))
        this.buttonTintList = ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_enabled)),
            intArrayOf(ThemeManager.theme.radioButtonTheme.stateDisabledColor, ThemeManager.theme.radioButtonTheme.stateEnabledColor)
        )
    }
}
