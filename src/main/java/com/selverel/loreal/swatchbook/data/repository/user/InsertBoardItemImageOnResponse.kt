/*
 * Deletes the wrapped board item when invoked, and its image file once no other item uses it.
 */
package com.selverel.loreal.swatchbook.data.repository.user

import com.selverel.loreal.swatchbook.data.local.sync.UserBoardItemDB

internal class InsertBoardItemImageOnResponse(
    private val repository: UserSyncRepository,
    private val item: UserBoardItemDB
) {
    suspend operator fun invoke() {
        repository.deleteSingleItem(item)
    }
}
