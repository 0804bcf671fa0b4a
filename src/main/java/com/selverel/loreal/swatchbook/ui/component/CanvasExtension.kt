/*
 * Lets callers holding integer pixel coordinates draw a line on a Canvas by converting each one to
 * Float before calling the platform drawLine.
 */
package com.selverel.loreal.swatchbook.ui.component

import android.graphics.Canvas
import android.graphics.Paint

fun Canvas.drawLine(left: Int, top: Int, right: Int, bottom: Int, paint: Paint) {
    this.drawLine(left.toFloat(),
                  top.toFloat(),
                  right.toFloat(),
                  bottom.toFloat(),
                  paint)
}
