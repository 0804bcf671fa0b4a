/*
 * A ConstraintLayout that paints a filled, anti-aliased circle in a settable colour behind its
 * children. When the layout is inflated from XML, the colour comes from the backColor styleable
 * attribute, or 0 if that attribute is absent. setCircleColor can change it later and triggers a
 * redraw. onDraw centres the circle in the measured bounds and draws it before the default
 * drawing.
 */
package com.selverel.loreal.swatchbook.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.selverel.loreal.swatchbook.R

class CircleConstraintLayout : ConstraintLayout {
    /**
     * Used directly as the paint's colour int, not looked up as a resource. The default 0 is fully
     * transparent.
     */
    var backColorId: Int? = 0
    var circlePaint: Paint? = Paint()

    init {
        // A ViewGroup skips onDraw unless told otherwise, and onDraw draws the circle.
        setWillNotDraw(false)
    }

    /**
     * When the layout is built in code, no attribute is read, so the circle stays transparent
     * until setCircleColor is called.
     */
    constructor(context : Context)
            : super(context)
    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs){
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CircleConstraintLayout,
            0,
            0
        )
        try {
            backColorId = typedArray.getInteger(R.styleable.CircleConstraintLayout_backColor,0)
        } finally {
            typedArray.recycle()
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CircleConstraintLayout,
            0,
            0
        )
        try {
            backColorId = typedArray.getInteger(R.styleable.CircleConstraintLayout_backColor,0)
        } finally {
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        val cornersDistance = 10
        val xPosition : Int
        val yPosition : Int
        // Circle centred in the view, radius fitted to the shorter side
        val length = if (measuredWidth / 2 > measuredHeight / 2) {
            yPosition = measuredHeight /2
            xPosition = measuredWidth /2
            yPosition - cornersDistance
        } else {
            yPosition = measuredHeight /2
            xPosition = measuredWidth /2
            xPosition - cornersDistance
        }
        circlePaint?.style = Paint.Style.FILL
        circlePaint?.isAntiAlias = true
        circlePaint?.color = backColorId!!
        canvas?.drawCircle(xPosition.toFloat(), yPosition.toFloat(), length.toFloat(), circlePaint!!)
        // Drawing the circle before super.onDraw and the children's drawing leaves it underneath
        // all of them.
        super.onDraw(canvas)
    }

    fun setCircleColor(newColor: Int) {
        backColorId = newColor
        invalidate()
        requestLayout()
    }
}
