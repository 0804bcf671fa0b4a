package com.selverel.loreal.swatchbook.ui.moodboard.save

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ItemChooseBoardBinding
import com.selverel.loreal.swatchbook.domain.Board
import com.selverel.loreal.swatchbook.util.BoardUtils

/**
 * The first row creates a board from the name typed in a popup; the others are the boards, each
 * tap adding it to or removing it from the selection.
 */
class ChooseBoardAdapter(
    var boards: List<Board>,
    val onCreate: (String) -> Unit,
    val onSelectionChanged: () -> Unit
) : RecyclerView.Adapter<ChooseBoardViewHolder>() {

    /**
     * Ids of the selected boards.
     */
    val selected = mutableSetOf<Int?>()

    override fun getItemViewType(position: Int): Int = R.layout.item_choose_board

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseBoardViewHolder =
        ChooseBoardViewHolder(ItemChooseBoardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = boards.size + 1

    override fun onBindViewHolder(holder: ChooseBoardViewHolder, position: Int) {
        if (position == 0) {
            holder.bindDefault()
            holder.itemView.setOnClickListener {
                BoardUtils.displayAddPopup(findActivity(holder.itemView.context), onCreate)
            }
        } else {
            val board = boards[position - 1]
            holder.bindBoard(board, selected.contains(board.id))
            holder.itemView.setOnClickListener {
                if (!selected.remove(board.id)) selected.add(board.id)
                notifyItemChanged(position)
                onSelectionChanged()
            }
        }
    }

    /**
     * Rows inside the save sheet get the dialog's themed wrapper of the activity.
     */
    private fun findActivity(context: Context): Activity =
        if (context is ContextWrapper && context !is Activity) findActivity(context.baseContext) else context as Activity
}
