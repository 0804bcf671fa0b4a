package com.selverel.loreal.swatchbook.data.local

import androidx.room.DatabaseView

/**
 * Which shade numbers share a mood board: the shades of each guest board, and each shade with
 * itself, since corporate boards are not stored here and their screen passes the board's own shade
 * numbers.
 */
@DatabaseView(
        viewName = "ShadeMoodBoardDB",
        value = "SELECT s.shadeId AS shadeNumber, 'board ' || i.idBoard AS moodBoardId, s.country AS country, " +
                "s.locale AS locale FROM BoardItemDB i JOIN ShadeDB s ON s.id = i.shadeId " +
                "WHERE s.shadeId IS NOT NULL AND i.isSyncDeleted < 3 " +
                "UNION ALL " +
                "SELECT shadeId, shadeId, country, locale FROM ShadeDB WHERE shadeId IS NOT NULL"
)
data class ShadeMoodBoardDB(
        val shadeNumber: String,
        val moodBoardId: String,
        val country: String?,
        val locale: String?
)
