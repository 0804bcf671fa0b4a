package com.selverel.loreal.swatchbook.data.local

import androidx.room.DatabaseView

/**
 * Which shade numbers share a mood board: the shades of each guest board, and each shade's number
 * with its id, since corporate boards are not stored here and the board screens pass the board's
 * shade ids (Board.shades).
 */
@DatabaseView(
        viewName = "ShadeMoodBoardDB",
        value = "SELECT s.shadeId AS shadeNumber, 'board ' || i.idBoard AS moodBoardId, s.country AS country, " +
                "s.locale AS locale FROM BoardItemDB i JOIN ShadeDB s ON s.id = i.shadeId " +
                "WHERE s.shadeId IS NOT NULL AND i.isSyncDeleted < 3 " +
                "UNION ALL " +
                "SELECT shadeId, 'shade ' || id, country, locale FROM ShadeDB WHERE shadeId IS NOT NULL " +
                "UNION ALL " +
                "SELECT CAST(id AS TEXT), 'shade ' || id, country, locale FROM ShadeDB"
)
data class ShadeMoodBoardDB(
        val shadeNumber: String,
        val moodBoardId: String,
        val country: String?,
        val locale: String?
)
