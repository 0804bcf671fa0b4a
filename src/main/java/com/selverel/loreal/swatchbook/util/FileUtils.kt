package com.selverel.loreal.swatchbook.util

import android.content.Context
import java.io.File

/**
 * Downloaded documents (service-menu and metal-detox PDFs), kept under filesDir in the folder set
 * last by setFolder.
 */
object FileUtils {

    private var folder = "service_menu/pdf"

    fun setFolder(folderName: String) {
        folder = folderName
    }

    /**
     * The last path segment of the URL, without its query; "" for a null URL.
     */
    fun getFilenameFromURL(url: String?): String {
        return url?.substringBefore("?")?.substringAfterLast("/") ?: ""
    }

    fun getFile(context: Context, filename: String): File {
        val directory = File(context.filesDir, folder).apply { mkdirs() }
        return File(directory, filename)
    }

    fun getFilePath(context: Context, filename: String): String {
        return getFile(context, filename).absolutePath
    }

    fun isFileExist(context: Context, filename: String): Boolean {
        return getFile(context, filename).exists()
    }

    fun deleteFile(context: Context, filename: String) {
        getFile(context, filename).delete()
    }
}
