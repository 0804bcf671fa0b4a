/*
 * Shows the user's boards in a RecyclerView, one card per board, and keeps its own mutable board
 * list in step with edits that arrive from outside. Taps on a card go to onClick. Drag moves come
 * in through onItemMove, which swaps two entries, renumbers every board's position to match its
 * index, and then reports the whole list and the swapped pair to onMove. Board-level edits match
 * boards by id and refresh only the affected row, while item-level edits are routed through
 * updateBoardsItems according to their state.
 */
package com.selverel.loreal.swatchbook.ui.moodboards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ItemMoodboardsBinding
import com.selverel.loreal.swatchbook.domain.Board
import com.selverel.loreal.swatchbook.domain.BoardItem
import com.selverel.loreal.swatchbook.domain.BoardItemType
import com.selverel.loreal.swatchbook.ui.moodboards.movetools.ItemTouchHelperAdapter
import com.selverel.loreal.swatchbook.util.user.UserDataStateSingleton
import java.util.Collections

/**
 * boards is a var that updateBoards replaces with a new list, so anyone still holding the old
 * reference does not see later changes.
 */
open class BoardPersoAdapter(
    var boards: MutableList<Board>,
    val onClick: (board: Board) -> Unit,
    val onMove: (
        List<Board>,
        swappedItems: Pair<Board, Board>
    ) -> Unit
) :
    RecyclerView.Adapter<BoardPersoViewHolder>(), ItemTouchHelperAdapter {

    /**
     * Every row uses the same view type, the card layout id, so onCreateViewHolder ignores
     * viewType.
     */
    override fun getItemViewType(position: Int): Int = R.layout.item_moodboards

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoardPersoViewHolder =
        BoardPersoViewHolder(
            ItemMoodboardsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun getItemCount(): Int = boards.size

    override fun onBindViewHolder(holder: BoardPersoViewHolder, position: Int) {
        val board = boards[position]
        holder.bind(board)
        // The listener captures the board at bind time; updateBoard and the item edits call
        // notifyItemChanged, which rebinds the row, so the listener then sees the new object.
        holder.itemView.setOnClickListener { onClick(board) }
    }

    // Enable drag/drop
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // The pair is captured before the swap, so first is the dragged board and second is the
        // one it displaces, e.g. from 2 to 3 gives Pair(boards[2], boards[3]).
        val swappedItems = Pair(
            boards[fromPosition],
            boards[toPosition]
        )
        // Only the two entries are exchanged: a call with from 0 and to 3 swaps 0 and 3 and leaves
        // 1 and 2 where they are.
        Collections.swap(boards, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)

        // Update position field for each entry in our adapter and call on move
        for(i in 0 until boards.size) {
            val board = boards[i]
            // Every board is renumbered, not just the two that were swapped, so position equals
            // the list index after each move.
            board.position = i
        }

        // Notify listener of swap
        onMove(boards, swappedItems)

        // Returning true tells the touch helper the move was accepted.
        return true
    }

    // Not needed, we do not support removing items on swipe
    override fun onItemDismiss(position: Int) {}

    fun addBoard(board: Board) {
        boards.add(board)
        // The board is appended, so its index is size - 1 once it has been added.
        notifyItemInserted(boards.size - 1)
    }

    fun updateBoard(board: Board) {
        // If several boards share an id, only the last one is replaced; no match does nothing.
        val index = boards.indexOfLast { it.id == board.id }
        if (index != -1) {
            boards[index] = board
            notifyItemChanged(index)
        }
    }

    fun deleteBoard(board: Board) {
        // Removes only the last board with a matching id; an unknown id is ignored.
        val index = boards.indexOfLast { it.id == board.id }
        if (index != -1) {
            boards.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    private fun addBoardItem(item: BoardItem) {
        // Items without an idBoard, or whose board is not in the list, are dropped silently.
        val idBoard = item.idBoard?: return
        val boardIndex = boards.indexOfLast { it.id == idBoard }
        if (boardIndex > -1) {
            // There is no duplicate check, so adding the same item twice lists it twice.
            boards[boardIndex].items += item
            notifyItemChanged(boardIndex)
        }
    }

    fun addBoardItemShadeList(
        items: List<BoardItem>
    ) {
        for (item in items) {
            addBoardItem(item)
        }
    }

    private fun deleteBoardItem(item: BoardItem) {
        val idBoard = item.idBoard?: return
        val boardIndex = boards.indexOfLast { it.id == idBoard }
        if (boardIndex > -1) {
            when (item.type) {
                BoardItemType.SHADE.index -> {
                    // Shade items are matched by idShade, and only the first match is removed.
                    val index = boards[boardIndex].items.indexOfFirst { it.idShade == item.idShade }
                    if (index > -1) {
                        boards[boardIndex].items -= boards[boardIndex].items[index]
                    }
                }
                BoardItemType.DISTANT.index -> {
                    // Distant items are matched by distantPath; other types remove nothing, but
                    // the row is still refreshed.
                    val index = boards[boardIndex].items.indexOfFirst { it.distantPath == item.distantPath }
                    if (index > -1) {
                        boards[boardIndex].items -= boards[boardIndex].items[index]
                    }
                }
            }
            notifyItemChanged(boardIndex)
        }
    }

    fun updateBoardsItems(
        list: List<Pair<UserDataStateSingleton.State, BoardItem>>
    ) {
        // Pairs are applied in list order, and states other than ADD and DELETE are skipped.
        for (itemPair in list) {
            when (itemPair.first) {
                UserDataStateSingleton.State.ADD -> {
                    addBoardItem(itemPair.second)
                }
                UserDataStateSingleton.State.DELETE -> {
                    deleteBoardItem(itemPair.second)
                }
                else -> {}
            }
        }
        notifyDataSetChanged()
    }

    fun updateBoards(boards: List<Board>) {
        // The list is copied so that swaps and edits here never change the caller's list.
        this.boards = boards.toMutableList()
        notifyDataSetChanged()
    }
}
