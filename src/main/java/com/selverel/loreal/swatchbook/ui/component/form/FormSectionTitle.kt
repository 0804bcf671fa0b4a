package com.selverel.loreal.swatchbook.ui.component.form

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.selverel.loreal.swatchbook.ui.component.form.theme.ThemeManager

/**
 * Title of a form section or supplier row, coloured by the current form theme.
 */
class FormSectionTitle(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        setTextColor(ContextCompat.getColor(context, ThemeManager.getTheme().textInputLayoutTheme.editTextColor))
    }
}
