/*
 * Maps boards and their items between Room rows and domain objects in both directions. The row
 * side keeps only shade ids; the domain side attaches ShadeDB objects looked up by id.
 */
package com.selverel.loreal.swatchbook.data.local.converter

import com.selverel.loreal.swatchbook.data.local.BoardDB
import com.selverel.loreal.swatchbook.data.local.BoardItemDB
import com.selverel.loreal.swatchbook.data.local.ShadeDB
import com.selverel.loreal.swatchbook.domain.Board
import com.selverel.loreal.swatchbook.domain.BoardItem
import com.selverel.loreal.swatchbook.domain.BoardItemType

/**
 * Boards and items between their database rows and the domain. A board gets the items whose
 * idBoard is its id; a shade item gets its shade from the map, keyed by shade id.
 */
object DbBoardConverter {

    fun convertToDomain(boards: List<BoardDB>, items: List<BoardItemDB>, shades: Map<Int, ShadeDB>): List<Board> {
        // Boards come out ordered by position: positions 2 and 0 put the board at 0 first. Items
        // whose idBoard matches no board are dropped.
        return boards.sortedBy { it.position }.map { convertToDomain(it, items.filter { item -> item.idBoard == it.id }, shades) }
    }

    fun convertToDomain(board: BoardDB, items: List<BoardItemDB>, shades: Map<Int, ShadeDB>): Board {
        val boardItems = items.map { convertToDomain(it, shades) }
        // Board.shades lists the shade ids of SHADE items in item order, skipping those without an
        // idShade.
        val shadeIds = boardItems.filter { it.type == BoardItemType.SHADE.index }.mapNotNull { it.idShade }
        return Board(board.id, board.name, shadeIds, board.position, boardItems.toMutableList())
    }

    private fun convertToDomain(item: BoardItemDB, shades: Map<Int, ShadeDB>): BoardItem {
        // A shade id missing from the map leaves the item's shade null.
        return BoardItem(
            item.id, item.type, item.idShade, item.localPath, item.distantPath, item.idBoard,
            item.width, item.height, item.idShade?.let { shades[it] }, item.credits
        )
    }

    fun convertToDB(board: Board): BoardDB {
        // Items are not part of the board row; convertToDB(items) converts them separately.
        return BoardDB(board.id, board.name, board.position)
    }

    fun convertBoardToDB(boards: List<Board>): List<BoardDB> {
        return boards.map { convertToDB(it) }
    }

    fun convertToDB(items: List<BoardItem>): List<BoardItemDB> {
        return items.map {
            BoardItemDB(it.id, it.type, it.idShade, it.localPath, it.distantPath, it.idBoard, it.width, it.height, it.credits)
        }
    }
}
