package com.selverel.loreal.swatchbook.data.local.converter

import com.selverel.loreal.swatchbook.data.local.sync.UserBoardDB
import com.selverel.loreal.swatchbook.data.network.sync.UserBoard

/**
 * A board of the user database as the server's UserBoard. Its items are sent separately
 * (UserSyncRepository.syncBoardItems), so the content is empty.
 */
object UserBoardConverter {

    fun convertToUserBoard(board: UserBoardDB): UserBoard {
        return UserBoard(board.id, board.name, board.position, emptyList())
    }
}
