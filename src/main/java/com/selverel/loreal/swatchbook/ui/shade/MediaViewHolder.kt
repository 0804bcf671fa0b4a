/*
 * Binds one recycler row to either a stored picture or a media item. A picture loads with Picasso
 * from a URL or a local file, and a media item loads with Glide from its URL. Each bind resets the
 * shared views and cancels any pending load from the other library.
 */
package com.selverel.loreal.swatchbook.ui.shade

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selverel.loreal.swatchbook.data.local.PictureDB
import com.selverel.loreal.swatchbook.databinding.ItemMediaBinding
import com.selverel.loreal.swatchbook.domain.OlapicMedia
import com.selverel.loreal.swatchbook.util.getPictureFile
import com.squareup.picasso.Picasso

class MediaViewHolder(val binding: ItemMediaBinding ) : RecyclerView.ViewHolder(binding.root) {

    fun bindPicture(picture: PictureDB) {
        val context = itemView.context
        binding.addLayout.visibility = View.INVISIBLE
        binding.captionText.text = ""
        binding.contentTV.visibility = View.VISIBLE
        binding.deleteBtn.visibility = View.INVISIBLE
        // Clears a Glide load left from an earlier media bind of this recycled row, so it cannot
        // overwrite the Picasso image.
        Glide.with(context).clear(binding.imageView)
        // Only an explicit false uses the remote url. Null or true loads the local file.
        if (picture.isFromUserDB != null && picture.isFromUserDB == false) {
            Picasso.get().load(picture.url).into(binding.imageView)
        }else{
            Picasso.get().load(picture.getPictureFile(context)).into(binding.imageView)
        }

    }

    fun bindMedia(media: OlapicMedia) {
        val context = itemView.context
        binding.addLayout.visibility = View.INVISIBLE
        binding.captionText.text = media.caption
        binding.contentTV.visibility = View.INVISIBLE
        binding.deleteBtn.visibility = View.INVISIBLE
        Picasso.get().cancelRequest(binding.imageView)
        Glide.with(context).load(media.imageUrl).into(binding.imageView)

    }

}
