/*
 * Binds one row of a board-picker list, either as a "new board" entry (gray circle, plus sign,
 * translated title) or as an existing board showing its name, selection checks and a circular
 * thumbnail. Both bind methods cancel any pending Picasso request on the image before setting it,
 * so a recycled holder does not receive an image still loading for the board it showed before.
 */
package com.selverel.loreal.swatchbook.ui.moodboard.save

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ItemChooseBoardBinding
import com.selverel.loreal.swatchbook.domain.Board
import com.selverel.loreal.swatchbook.domain.BoardItem
import com.selverel.loreal.swatchbook.domain.BoardItemType
import com.selverel.loreal.swatchbook.util.CircleTransformation
import com.selverel.loreal.swatchbook.util.TranslationUtils
import com.selverel.loreal.swatchbook.util.getPictureFile
import com.squareup.picasso.Picasso

class ChooseBoardViewHolder(val binding: ItemChooseBoardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * The check overlays are hidden and the plus is shown, so this row never appears selected.
     */
    fun bindDefault() {
        val context = itemView.context
        binding.imgCheck.visibility = View.INVISIBLE
        binding.backCheck.visibility = View.INVISIBLE

        // Cancelling first means a slow load started for a previous binding cannot replace the
        // gray circle set just below.
        Picasso.get().cancelRequest(binding.image)
        binding.image.setImageResource(R.drawable.gray_circle)
        binding.title.text = TranslationUtils.getStringForKey(context, "moodboard.savein.new")
        binding.plus.visibility = View.VISIBLE
    }

    fun bindBoard(board: Board, selected: Boolean) {
        binding.plus.visibility = View.INVISIBLE
        binding.imgCheck.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        binding.backCheck.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        binding.title.text = board.name
        Picasso.get().cancelRequest(binding.image)
        // An empty board falls back to the gray circle; otherwise only the first item supplies the
        // thumbnail.
        if (board.items.isEmpty())
            binding.image.setImageResource(R.drawable.gray_circle)
        else {
            setImageFromBoardItem(itemView.context, board.items.first())
        }
    }

    /**
     * The source is picked by type index: a distant URL, a local picture file, or for shades the
     * shade's own picture, falling back to the item's file when no shade is attached. A type
     * matching none of the three loads nothing, and every loaded image is cropped round by
     * CircleTransformation.
     */
    private fun setImageFromBoardItem(context: Context, boardItem: BoardItem) {
        when {
            boardItem.type == BoardItemType.DISTANT.index -> {
                Picasso.get().load(boardItem.distantPath)
                    .transform(CircleTransformation())
                    .into(binding.image)
            }
            boardItem.type == BoardItemType.LOCAL.index -> {
                Picasso.get().load(boardItem.getPictureFile(context)).transform(CircleTransformation())
                    .into(binding.image)
            }
            boardItem.type == BoardItemType.SHADE.index -> {
                val shade = boardItem.shade
                if (shade != null) {
                    Picasso.get().load(shade.getPictureFile(context)).transform(CircleTransformation())
                        .into(binding.image)
                } else {
                    Picasso.get().load(boardItem.getPictureFile(itemView.context)).transform(CircleTransformation())
                        .into(binding.image)
                }
            }
        }
    }


}
