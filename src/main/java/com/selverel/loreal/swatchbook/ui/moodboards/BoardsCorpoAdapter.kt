package com.selverel.loreal.swatchbook.ui.moodboards

import com.selverel.loreal.swatchbook.domain.Board

/**
 * The corporate boards of one category, shown like the personal boards; it works on its own copy of
 * the given list.
 */
class BoardsCorpoAdapter(
    boards: List<Board>,
    onClick: (board: Board) -> Unit,
    onMove: (
        List<Board>,
        swappedItems: Pair<Board, Board>
    ) -> Unit
) : BoardPersoAdapter(boards.toMutableList(), onClick, onMove)
