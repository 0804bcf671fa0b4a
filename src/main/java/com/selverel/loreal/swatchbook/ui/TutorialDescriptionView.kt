/*
 * Tutorial callout holding a text and two arrow images, one above and one below it. Callers set
 * the text, pick the visible arrow with setArrowImage or hide both with setNoArrow, and move an
 * arrow to the start or end of its row with setArrowPosition. Positioning and visibility are set
 * separately, so placing an arrow does not show it.
 */
package com.selverel.loreal.swatchbook.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.selverel.loreal.swatchbook.databinding.TutorialInfoItemBinding

/**
 * Displays a tutorial description text with an optional arrow.
 */
class TutorialDescriptionView @JvmOverloads constructor(context: Context, attributes: AttributeSet?) :
    ConstraintLayout(context, attributes) {

    val binding = TutorialInfoItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setText(text: String) {
        binding.tutoDescTxt.text = text
    }

    fun setArrowImage(arrowImage: Int) {
        // Values other than TOP_ARROW and BOTTOM_ARROW leave both arrows as they were.
        when (arrowImage) {
            TOP_ARROW -> {
                binding.icArrowUp.visibility = View.VISIBLE
                binding.icArrowDown.visibility = View.GONE
            }
            BOTTOM_ARROW -> {
                binding.icArrowUp.visibility = View.GONE
                binding.icArrowDown.visibility = View.VISIBLE
            }
        }
    }

    fun setNoArrow() {
        binding.icArrowUp.visibility = View.GONE
        binding.icArrowDown.visibility = View.GONE
    }

    fun setArrowPosition(position: Int) {
        // Each constant picks both the arrow and its side; other values do nothing.
        when (position) {
            TOP_LEFT -> setArrowGravityLeft(binding.icArrowUp)
            BOTTOM_LEFT -> setArrowGravityLeft(binding.icArrowDown)
            TOP_RIGHT -> setArrowGravityRight(binding.icArrowUp)
            BOTTOM_RIGHT -> setArrowGravityRight(binding.icArrowDown)
        }
    }

    /**
     * Reuses the arrow's declared layout width and height.
     */
    private fun setArrowGravityLeft(view: View) {
        // The gravity is set through LinearLayout params, so the arrow's parent is expected to be
        // a LinearLayout.
        val params = LinearLayout.LayoutParams(view.layoutParams.width, view.layoutParams.height)
        params.gravity = Gravity.START
        view.layoutParams = params
        view.scaleX = 1f
    }

    private fun setArrowGravityRight(view: View) {
        val params = LinearLayout.LayoutParams(view.layoutParams.width, view.layoutParams.height)
        params.gravity = Gravity.END
        view.layoutParams = params
        // Mirrored so the same image points the other way at the right edge; setArrowGravityLeft
        // resets scaleX to 1 when switching back.
        view.scaleX = -1f
    }

    companion object {
        const val TOP_LEFT = 2
        const val BOTTOM_LEFT = 3
        const val TOP_RIGHT = 4
        const val BOTTOM_RIGHT = 5

        const val TOP_ARROW = 0
        const val BOTTOM_ARROW = 1
    }
}
