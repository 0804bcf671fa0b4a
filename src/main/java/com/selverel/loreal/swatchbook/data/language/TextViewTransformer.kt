package com.selverel.loreal.swatchbook.data.language

import android.util.AttributeSet
import android.widget.TextView
import com.selverel.loreal.swatchbook.util.TranslationUtils

/**
 * A text or hint set in a layout is a translation key; it is replaced by its translation.
 */
object TextViewTransformer {

    fun reword(view: TextView, attrs: AttributeSet) {
        attrs.forEach {
            when (attrs.getAttributeName(it)) {
                "text" -> view.text = TranslationUtils.getStringForKey(view.context, view.text.toString())
                "hint" -> view.hint = TranslationUtils.getStringForKey(view.context, view.hint.toString())
            }
        }
    }
}
