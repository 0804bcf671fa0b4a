package com.selverel.loreal.swatchbook.ui.component.form

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

/**
 * The civility choice of the account forms: a RadioGroup whose FormRadioButtons are its direct
 * children.
 */
class FormFlexibleRadioGroup(context: Context, attrs: AttributeSet?) : RadioGroup(context, attrs)
