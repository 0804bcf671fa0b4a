/*
 * Layout that draws its children and then erases a wedge along its bottom, so its lower edge
 * slopes upward from left to right.
 */
package com.selverel.loreal.swatchbook.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.widget.RelativeLayout

class SlantLayout :  RelativeLayout {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val pdMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    private val path = Path()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun dispatchDraw(canvas: Canvas) {

        // Children draw into an offscreen layer so the CLEAR paint erases only their pixels, not
        // what lies behind the view.
        val saveCount =
            canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        super.dispatchDraw(canvas)

        paint.xfermode = pdMode

        path.reset()
        // The erased area runs from 83% of the height on the left edge to 17% on the right, then
        // down to both bottom corners; on a 100 px tall view that is y 83 at left and y 17 at
        // right.
        path.moveTo(0f, 0.83f * height)
        path.lineTo(width.toFloat(), 0.17f * height)
        path.lineTo(width.toFloat(), height.toFloat())
        path.lineTo(0f, height.toFloat())
        path.close()

        canvas.drawPath(path, paint)
        canvas.restoreToCount(saveCount)

        paint.xfermode = null
    }
}
