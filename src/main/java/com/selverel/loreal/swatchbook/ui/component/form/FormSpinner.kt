/*
 * A dialog-mode spinner with a transparent background. It can be toggled between enabled and a
 * disabled state that also dims it.
 */
package com.selverel.loreal.swatchbook.ui.component.form

import android.content.Context
import android.widget.Spinner

import androidx.appcompat.widget.AppCompatSpinner

import com.selverel.loreal.swatchbook.R

class FormSpinner(context: Context) : AppCompatSpinner(context ,Spinner.MODE_DIALOG) {


    init {
        setBackgroundColor(context.resources.getColor(R.color.transparent))
    }

    fun disableSpinner(){
        this.isEnabled = false
        // The alpha of 0.7 gives a visual cue for the disabled state; enableSpinner restores it to
        // 1.0.
        this.alpha = 0.7f
    }

    fun enableSpinner(){
        this.isEnabled = true
        this.alpha = 1.0f
    }

}
