/*
 * Resolves a board item's picture inside the picture folder, using the name "tmp" when localPath
 * is null.
 */
@file:JvmName("BoardItemUtilsKt")

package com.selverel.loreal.swatchbook.util

import android.content.Context
import com.selverel.loreal.swatchbook.domain.BoardItem
import java.io.File

fun BoardItem.getPictureFile(context: Context): File {
    return File(BoardItemUtils.getPictureFolder(context), localPath ?: "tmp")
}
