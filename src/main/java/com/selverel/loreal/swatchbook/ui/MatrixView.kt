/*
 * A palette cell view that stores its parent's size and can shake by rotating back and forth. The
 * single shakeAnimator field ties startShake to stopShake, so repeated calls neither stack
 * animators nor leave the view tilted.
 */
package com.selverel.loreal.swatchbook.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * One cell of the basket palette. In delete mode it shakes (a small rotation back and forth
 * around its centre) until stopShake.
 */
class MatrixView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var parentHeight = 0
    private var parentWidth = 0
    private var shakeAnimator: ObjectAnimator? = null

    fun setParentHeight(height: Int) {
        parentHeight = height
    }

    fun setParentWidth(width: Int) {
        parentWidth = width
    }

    fun startShake() {
        // A call while already shaking does nothing, so at most one animator runs.
        if (shakeAnimator != null) return
        // Swings between -4 and 4 degrees, reversing every 120 ms, so one full swing there and
        // back takes 240 ms.
        shakeAnimator = ObjectAnimator.ofFloat(this, ROTATION, -SHAKE_DEGREES, SHAKE_DEGREES).apply {
            duration = SHAKE_DURATION
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    fun stopShake() {
        shakeAnimator?.cancel()
        shakeAnimator = null
        // Cancelling leaves the view at whatever angle it had reached, so the rotation is reset to
        // upright.
        rotation = 0f
    }

    companion object {
        private const val SHAKE_DEGREES = 4f
        private const val SHAKE_DURATION = 120L
    }
}
