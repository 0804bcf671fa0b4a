/*
 * A themed checkbox used for opt-in rows. Every constructor wraps its context in the
 * FormOptinCheckbox style, then the main one applies theme colours, padding and the font. When
 * addGravity is true, the text is aligned to the top and a top padding is added.
 */
package com.selverel.loreal.swatchbook.ui.component.form

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.ui.component.form.theme.ThemeManager

class FormOptinCheckbox : AppCompatCheckBox {
    constructor(context: Context, attrs: AttributeSet?) : this(
        ContextThemeWrapper(context, R.style.FormOptinCheckbox),
        attrs,
        addGravity = false
    )

    /**
     * Code-only constructor. FormOptin calls it with addGravity false.
     */
    constructor(context: Context, addGravity: Boolean = false) : this(
        ContextThemeWrapper(context, R.style.FormOptinCheckbox), null, addGravity
    )

    @SuppressLint("PrivateResource")
    constructor(
        context: Context,
        attrs: AttributeSet?,
        addGravity: Boolean = false
    ) : super(ContextThemeWrapper(context, R.style.FormOptinCheckbox), attrs) {
        this.setTextColor(
            ContextCompat.getColor(
                context,
                ThemeManager.theme.checkboxTheme.textColor
            )
        )
        // Checked and unchecked states map to the same buttonTint value, so the box colour does
        // not change with its state.
        this.buttonTintList = ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)
            ), intArrayOf(
                ThemeManager.theme.checkboxTheme.buttonTint,
                ThemeManager.theme.checkboxTheme.buttonTint
            )
        )

        val defaultPadding =
            resources.getDimensionPixelSize(ThemeManager.theme.checkboxTheme.defaultPadding)

        // Without addGravity the top padding stays 0; with it, the top padding equals the left
        // padding.
        var marginTop = 0
        if (addGravity) {
            gravity = Gravity.TOP
            marginTop = defaultPadding
        }

        setPadding(defaultPadding , marginTop, 0, 0)
        typeface = ResourcesCompat.getFont(context, R.font.century_gothic)
    }
}
