package com.selverel.loreal.swatchbook.util

import android.content.Context
import java.io.File

object BoardItemUtils {

    /**
     * Folder of the board items' local pictures (filesDir/boards, shared through the shadeshare
     * FileProvider); created on first use.
     */
    fun getPictureFolder(context: Context): File {
        return File(context.filesDir, "boards").apply { mkdirs() }
    }
}
