package com.selverel.loreal.swatchbook.ui.component.form

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Root of a supplier row of the registration form (supplier_item, supplier_add_item).
 */
class FormItemLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
