/*
 * Frame layout holding one skip button whose label is looked up by key through TranslationUtils;
 * callers pin the button to any of the four corners through the gravity helpers.
 */
package com.selverel.loreal.swatchbook.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.selverel.loreal.swatchbook.databinding.TutorialSkipViewBinding
import com.selverel.loreal.swatchbook.util.TranslationUtils

/**
 * This view displays the tutorial skip button.
 */
class TutorialSkipView @JvmOverloads constructor(context: Context, attributes: AttributeSet?) :
    FrameLayout(context, attributes) {

    private val binding = TutorialSkipViewBinding.inflate(LayoutInflater.from(context), this, true)

    val button: Button = binding.skipButton

    init {
        // The label is fetched once, at construction.
        button.text = TranslationUtils.getStringForKey(context, "tutorial.skip")
    }

    fun setButtonGravityTopLeft() = setButtonGravity(Gravity.TOP or Gravity.START)

    fun setButtonGravityTopRight() = setButtonGravity(Gravity.TOP or Gravity.END)

    fun setButtonGravityBottomLeft() = setButtonGravity(Gravity.BOTTOM or Gravity.START)

    fun setButtonGravityBottomRight() = setButtonGravity(Gravity.BOTTOM or Gravity.END)

    private fun setButtonGravity(gravity: Int) {
        // Fresh params on every call, so width and height become wrap content and any earlier
        // margins on the button are dropped.
        val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = gravity
        button.layoutParams = params
    }
}
