/*
 * Fills one board card with its title, its item count and up to four preview images taken from the
 * first four items in order. Slots with no item have any pending Glide request cleared and are
 * painted white, because recycled holders may still show the previous board's pictures.
 * loadImageFromItem is open and chooses the picture source from the item's type.
 */
package com.selverel.loreal.swatchbook.ui.moodboards

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ItemMoodboardsBinding
import com.selverel.loreal.swatchbook.domain.Board
import com.selverel.loreal.swatchbook.domain.BoardItem
import com.selverel.loreal.swatchbook.domain.BoardItemType
import com.selverel.loreal.swatchbook.util.getPictureFile

open class BoardPersoViewHolder(val binding: ItemMoodboardsBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(board: Board) {
        // Clips children to the card's outline so that the images follow its shape.
        itemView.clipToOutline = true
        binding.tvTitle.text = board.name
        // The count covers all items, not just those shown: a board with 7 items shows "7" and
        // four images.
        binding.tvCount.text = board.items.size.toString()
        val pictureViewList = listOf(
            binding.image1,
            binding.image2,
            binding.image3,
            binding.image4
        )
        loadPictures(board, pictureViewList)
    }

    private fun loadPictures(board: Board, imagesViewList: List<ImageView>) {
        val items = board.items
        // With 2 items, image1 and image2 load those items, and image3 and image4 are cleared to
        // white.
        for((index, viewItem) in imagesViewList.withIndex()) {
            if(index < items.size) {
                loadImageFromItem(items[index], viewItem)
            } else {
                Glide.with(viewItem.context).clear(viewItem)
                viewItem.setImageResource(R.color.white)
            }
        }
    }

    open fun loadImageFromItem(item: BoardItem, imageView: ImageView) {
        val context = imageView.context
        // Clearing first stops an earlier request for this recycled view from finishing after the
        // new one and overwriting it.
        Glide.with(context).clear(imageView)
        imageView.setImageResource(R.color.white)
        when {
            // First case is if item is distant.index
            item.type == BoardItemType.DISTANT.index -> {
                item.distantPath?.let {
                    // A null or empty path leaves the slot white.
                    if (it.isNotEmpty()) {
                        Glide.with(context).load(item.distantPath).into(imageView)
                    }
                }
            }
            // Second case is if item is local.index
            item.type == BoardItemType.LOCAL.index -> {
                // Local items load from the file that getPictureFile resolves for the item itself.
                Glide.with(context).load(item.getPictureFile(context)).into(imageView)
            }
            // Third case is if item is shade.index
            item.type == BoardItemType.SHADE.index -> {
                // Shade items load the shade's own picture file; a missing shade leaves white.
                item.shade?.let {
                    Glide.with(context).load(it.getPictureFile(context)).into(imageView)
                }
            }
            // Any other type gets a white background
            else -> {
                imageView.setImageResource(R.color.white)
            }
        }
    }
}
