package com.selverel.loreal.swatchbook.util

import android.content.Context
import java.io.File

/**
 * The object part of ShadeUtils (ShadeUtils.kt holds its Shade extensions).
 */
object ShadeUtils {

    /**
     * Folder of the shade pictures downloaded by ShadePictureUpdater (filesDir/shades); created on
     * first use.
     */
    fun getPictureFolder(context: Context): File {
        return File(context.filesDir, "shades").apply { mkdirs() }
    }
}
