/*
 * Binds one shade entry in the selector list. Picasso loads the shade's picture file, resizes it
 * to 200 by 200 and crops it to a circle, and the number label's colour then depends on whether
 * that load succeeded. The label shows the shade number or, when that is null, a translated string
 * looked up from shadeInfo. A "new" badge shows until the current time passes newStatusEndDate.
 * playAnimation shows and plays the animation view, and the shared listener hides it again when
 * the animation ends.
 */
package com.selverel.loreal.swatchbook.ui.shades

import android.animation.Animator
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.ShadeStatus
import com.selverel.loreal.swatchbook.databinding.ItemShadeSelectorBinding
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.util.CircleTransformation
import com.selverel.loreal.swatchbook.util.getPictureFile
import com.selverel.loreal.swatchbook.util.getTextColor
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class ShadeSelectorViewHolder(val binding: ItemShadeSelectorBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(shade: ShadeStatus) {

        val context = itemView.context

        // Outline clipping is turned off on both the root and the image, so neither view is cut to
        // its outline shape.
        itemView.clipToOutline = false
        binding.ivShade.clipToOutline = false

        (shade as Shade).apply {
            Picasso.get().load(getPictureFile(context))
                    .resize(200, 200)
                    .transform(CircleTransformation())
                    .into(
                            binding.ivShade,
                            object: Callback {
                                override fun onSuccess() {
                                    // After a successful load, the number takes the colour that
                                    // getTextColor derives from the shade. On a failed load it
                                    // falls back to plain black.
                                    binding.tvNumber.setTextColor(getTextColor(context))
                                }
                                override fun onError(ex: Exception) {
                                    binding.tvNumber.setTextColor(ContextCompat.getColor(context, R.color.black))
                                }
                            }
                    )
        }

        if (shade.shadeNumber != null) {
            binding.tvNumber.text = shade.shadeNumber
        } else {
            binding.tvNumber.text = TranslationUtils.getStringForKey(context, shade.shadeInfo)
        }

        // Example: with newStatusEndDate one day ahead, the badge is VISIBLE. The first bind after
        // that moment sets it to GONE.
        if (System.currentTimeMillis() <= shade.newStatusEndDate) binding.newIndicator.visibility = View.VISIBLE
        else binding.newIndicator.visibility = View.GONE
    }

    /**
     * There is one listener instance per holder. This lets playAnimation remove it before adding
     * it, so repeated plays leave it registered only once.
     */
    private val animatorListener = object: Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                Log.d("Animation Double Tap:", "start")
            }

            override fun onAnimationEnd(animation: Animator) {
                Log.d("Animation Double Tap:", "end")
                // Hiding the view when the animation finishes leaves the shade image visible again
                // until the next playAnimation.
                binding.animationView.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
                Log.d("Animation Double Tap:", "cancel")
            }

            override fun onAnimationRepeat(animation: Animator) {
                Log.d("Animation Double Tap:", "repeat")
            }
        }

    fun playAnimation() {
        binding.animationView.visibility = View.VISIBLE
        binding.animationView.playAnimation()
        binding.animationView.removeAnimatorListener(animatorListener)
        binding.animationView.addAnimatorListener(animatorListener)
    }
}
