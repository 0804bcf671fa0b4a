/*
 * Resolves a picture record's url as a file name inside the folder returned by
 * PictureUtils.getPictureFolder.
 */
package com.selverel.loreal.swatchbook.util

import android.content.Context
import com.selverel.loreal.swatchbook.data.local.PictureDB
import java.io.File

fun PictureDB.getPictureFile(context: Context): File {
    val folder = PictureUtils.getPictureFolder(context)
    return File(folder, this.url)
}
