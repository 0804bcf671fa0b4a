/*
 * A ConstraintLayout that shows or hides itself with a scale animation anchored at its bottom
 * centre, instead of switching visibility at once. animateVisibility posts the animation to the
 * view's message queue, and the requested visibility is applied only when the animation ends.
 * setViewVisibility applies it at once without animating.
 */
package com.selverel.loreal.swatchbook.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.constraintlayout.widget.ConstraintLayout

class BasketView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    fun animateVisibility(visibility: Int) {
        // Only VISIBLE and INVISIBLE are handled. GONE or any other value does nothing.
        if (visibility == VISIBLE) {
            post {
                // Scales from zero width and 0.1422 of the height up to full size. The pivot is at
                // half the width and the full height, which is the centre of the bottom edge.
                val animation: ScaleAnimation =
                    ScaleAnimation(
                        0f,
                        1f,
                        0.1422f,
                        1f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        1f
                    )
                animation.duration = 300
                animation.fillAfter = true
                // Only the show animation uses the bounce curve. With amplitude 0.15 and frequency
                // 12 the value rises past 1 once 12·t passes π/2, then settles back. The hide
                // animation keeps the default interpolator.
                animation.interpolator = AnimBounceInterpolator(0.15, 12.0)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        // The visibility property changes only here, about 300 ms after the call,
                        // so code reading visibility in between still sees the old value.
                        setVisibility(visibility)
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                startAnimation(animation)
            }
        } else if (visibility == View.INVISIBLE) {
            post {
                val animation =
                   ScaleAnimation(
                       1f,
                       0f,
                       1f,
                       0.1422f,
                       Animation.RELATIVE_TO_SELF,
                       0.5f,
                       Animation.RELATIVE_TO_SELF,
                       1f)
                animation.duration = 300
                // fillAfter keeps the shrunken final frame on screen until the listener applies
                // INVISIBLE.
                animation.fillAfter = true
                animation.setAnimationListener(
                    object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation?) {
                            setVisibility(visibility)
                        }

                        override fun onAnimationRepeat(animation: Animation) {}
                    })
                startAnimation(animation)
            }
        }
    }

        fun setViewVisibility(visibility: Int) {
            setVisibility(visibility)
        }
    }
