package com.selverel.loreal.swatchbook.util

import android.content.Context
import java.io.File

/**
 * The object part of PictureUtils (PictureUtils.kt holds its PictureDB extension).
 */
object PictureUtils {

    /**
     * Folder of the pictures saved for a shade or a category (filesDir/pictures, shared through
     * the shadeshare FileProvider); created on first use.
     */
    fun getPictureFolder(context: Context): File {
        return File(context.filesDir, "pictures").apply { mkdirs() }
    }
}
