/*
 * Stores API responses as text files under the app's private files directory, in a per-user
 * subfolder when a session user id exists. Reads and deletes find an entry by the MD5 hash of its
 * request URL, while writeFile uses the filename it is given, so callers must pass that same hash
 * for the entry to be found again. Before each write, if the folder's files add up to more than
 * the size limit, the nine least recently modified are removed first.
 */
package com.selverel.loreal.swatchbook.util

import android.content.Context
import android.util.Log
import java.io.File

object CacheManager {

    private const val TAG = "CacheManager"

    private const val RESPONSES_FOLDER = "responses"
    /**
     * Compared with the summed file lengths before each write; eviction then removes a fixed
     * number of files rather than a fixed number of bytes.
     */
    private const val CACHE_SIZE_BYTES = 10 * 1024 * 1024L // 10 mb
    private const val ENTRIES_TO_DELETE = 9 // oldest responses removed when the cache is full

    private fun getUserFolder(context: Context): String {
        // With user id 42 this yields "responses/42"; with no user the shared "responses" root is
        // used.
        val subfolder = if (SessionManager.getUserId(context) != null) {
            "$RESPONSES_FOLDER/${SessionManager.getUserId(context)}"

        } else {
            RESPONSES_FOLDER
        }
        return subfolder
    }

    private fun getFolder(context: Context): File {
        val file = File(context.filesDir, getUserFolder(context))

        // Creating the folder here means callers of getFile can write straight away, while
        // getFilePath builds the same path without creating anything.
        if (!file.exists()) {
            file.mkdirs()
        }

        return file
    }

    private fun getFile(context: Context, filename: String): File {
        return File(getFolder(context), filename)
    }

    private fun getFilePath(context: Context, filename: String): String {
        return "${context.filesDir.absolutePath}/${getUserFolder(context)}/$filename"
    }

    private fun doesFileExist(context: Context, filename: String): Boolean {
        val fila = File(getFilePath(context, filename))
        Log.d(TAG, "Does file ${fila.path} exists ? ${fila.exists()}")
        return File(getFilePath(context, filename)).exists()
    }

    fun writeFile(context: Context, filename: String, content: String) {

        // Sums the lengths of every entry in the current folder; a null listing counts as zero, so
        // no eviction happens.
        if ((getFolder(context).listFiles()?.sumOf { it.length() } ?: 0L) > CACHE_SIZE_BYTES) {

            // cached files are already named by their hash, so delete them directly
            getFolder(context).listFiles()?.sortedBy { it.lastModified() }?.take(ENTRIES_TO_DELETE)
                ?.forEach { file -> file.delete() }
        }

        Log.d(TAG, "write file")
        if (!doesFileExist(context, filename)) {
            Log.d(TAG, "create file")
            getFile(context, filename)
        }

        val file = getFile(context, filename)
        Log.d(TAG, "file path ${getFilePath(context, filename)}")
        // writeText creates the file when it is absent and replaces any earlier content.
        file.writeText(content)
        Log.d(TAG, "finish write file")
    }

    fun deleteFile(context: Context, url: String) {
        val filename = getFileNameByRequest(url)
        if (doesFileExist(context, filename)) {
            val file = getFile(context, filename)
            file.delete()
        }
    }

    /**
     * Function for reading saved files from API
     * @param requestUrl : String
     * @return null , if file not exists, otherwise String - content of requested file
     */
    fun readFileContent(context: Context, requestUrl: String): String? {
        val filename = getFileNameByRequest(requestUrl)
        if (doesFileExist(context, filename)) {
            val file = getFile(context, filename)
            return file.bufferedReader().use { it.readText() }
        } else {
            return null
        }
    }

    /**
     * Returns file name using MD5 encoding
     * @param requestUrl : String
     * @return String
     */
    private fun getFileNameByRequest(requestUrl: String): String {
        return HashUtils.hashMD5(requestUrl)
    }

    fun deleteAllCachedFilesForCurrentUser(context: Context) {
        val userId = SessionManager.getUserId(context)

        if (userId != null) {
            val directory = File(context.filesDir, "$RESPONSES_FOLDER/$userId")

            // Only the files inside the user's folder are deleted, not the folder itself; with no
            // user id nothing is removed.
            directory.listFiles()?.forEach {
                it.delete()
            }
        }
    }

}
