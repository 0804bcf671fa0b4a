/*
 * Maps animation time t to 1 − e^(−t/amplitude)·cos(frequency·t). This is a damped oscillation
 * that starts at 0 and settles around 1.
 */
package com.selverel.loreal.swatchbook.ui

import android.view.animation.Interpolator

class AnimBounceInterpolator(amp: Double, freq: Double) : Interpolator {
    var mAmplitude = amp
    var mFrequency = freq
    override fun getInterpolation(time: Float): Float {
return (-1 * Math.pow(Math.E, -time / mAmplitude) *
                Math.cos(mFrequency * time) + 1).toFloat()
    }
}
