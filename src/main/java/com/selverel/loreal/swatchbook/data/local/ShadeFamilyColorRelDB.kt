/*
 * Room view pairing shade ids with family colour ids. Both sides are wrapped in commas, so for
 * familyName "3,12" colour 12 matches ",12," while colour 1 finds no ",1,".
 */
package com.selverel.loreal.swatchbook.data.local

import androidx.room.ColumnInfo
import androidx.room.DatabaseView

/**
 * Links each shade to the family colours in its comma-separated familyName.
 */
@DatabaseView(
        viewName = "ShadeFamilyColorRelDB",
        value = "SELECT s.id AS shadeID, f.id AS relatedColorID FROM ShadeDB s JOIN ShadeFamilyColorDB f " +
                "ON instr(',' || s.familyName || ',', ',' || f.id || ',') > 0"
)
data class ShadeFamilyColorRelDB(
        @ColumnInfo(name = "shadeID") val shadeId: Int,
        @ColumnInfo(name = "relatedColorID") val relatedColorId: String
)
