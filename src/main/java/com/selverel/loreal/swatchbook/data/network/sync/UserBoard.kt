/*
 * Holds one board from the sync JSON. Gson binds the key "id" to boardId and "content" to items.
 */
package com.selverel.loreal.swatchbook.data.network.sync

import com.google.gson.annotations.SerializedName

data class UserBoard(
    @SerializedName("id") var boardId: Int?,
    @SerializedName("title") var title: String,
    @SerializedName("position") var position: Int,
    @SerializedName("content") var items: List<UserBoardItem>?
) {
    /**
     * Nested items print through UserBoardItem's own toString.
     */
    override fun toString(): String {
        return "UserBoard(boardId=$boardId, title='$title', position=$position, items=$items)"
    }
}
