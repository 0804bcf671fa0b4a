/*
 * Shows an event's icon in a list row and passes row clicks to a caller-supplied lambda. Glide
 * loads the icon with both disk and memory caching off, so every bind fetches it again.
 */
package com.selverel.loreal.swatchbook.ui.news

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selverel.loreal.swatchbook.data.remote.response.EventNetwork
import com.selverel.loreal.swatchbook.databinding.ItemAnimationBinding

class AnimationViewHolder(
    private val binding: ItemAnimationBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun onBindView(anim: EventNetwork) {
        val context = itemView.context
        // Turns 5 dp into pixels: at density 3.0 this gives 15 px, and toInt drops any fraction.
        val imageRadius = (5 * context.resources.displayMetrics.density).toInt()

        val glideOption = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)

        binding.animationImage.clipToOutline = true
        Glide
            .with(context as Activity)
            .load(anim.iconUrl)
            .apply(glideOption)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(imageRadius)))
            .into(binding.animationImage)
    }

    fun setOnClickListener( l: (View) -> Unit) {
        // Replaces any earlier listener on the whole row, so only the latest lambda is called.
        itemView.setOnClickListener {l(it)}
    }
}
