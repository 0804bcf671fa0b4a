package com.selverel.loreal.swatchbook.ui.component.form

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import com.selverel.loreal.swatchbook.ui.component.form.theme.ThemeManager

/**
 * Icon button of the supplier rows (add, edit), tinted with the current form theme's text colour.
 * Without an icon from its layout it shows a plus sign.
 */
class FormIconButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {

    init {
        if (drawable == null) setImageResource(android.R.drawable.ic_input_add)
        setBackgroundColor(Color.TRANSPARENT)
        setColorFilter(ContextCompat.getColor(context, ThemeManager.getTheme().textInputLayoutTheme.editTextColor))
    }
}
