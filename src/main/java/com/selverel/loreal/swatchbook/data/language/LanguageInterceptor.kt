package com.selverel.loreal.swatchbook.data.language

import android.util.AttributeSet
import android.widget.TextView

/**
 * Visits indices 0 until attributeCount; with no attributes, action never runs.
 */
internal inline fun AttributeSet.forEach(action: (Int) -> Unit) {
    for (o in 0 until attributeCount) {
        action(o)
    }
}

internal fun TextView.reword(attrs: AttributeSet) = TextViewTransformer.reword(this, attrs)
