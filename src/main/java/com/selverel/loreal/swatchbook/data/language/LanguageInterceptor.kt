/*
 * Hooks view inflation through ViewPump so that each inflated TextView with attributes is passed
 * to TextViewTransformer.reword; all other views pass through unchanged.
 */
package com.selverel.loreal.swatchbook.data.language

import android.util.AttributeSet
import android.widget.TextView
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

/**
 * Calls action with each attribute index from 0 to attributeCount - 1.
 */
internal inline fun AttributeSet.forEach(action: (Int) -> Unit) {
    for (o in 0 until attributeCount) {
        action(o)
    }
}

internal fun TextView.reword(attrs: AttributeSet) = TextViewTransformer.reword(this, attrs)

/**
 * ViewPump interceptor: every TextView inflated from a layout is reworded.
 */
object LanguageInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val result = chain.proceed(chain.request())
        val view = result.view
        val attrs = result.attrs
        // Views with no attribute set are returned without rewording.
        if (view is TextView && attrs != null) {
            view.reword(attrs)
        }
        return result
    }
}
