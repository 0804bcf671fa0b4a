/*
 * Downloads a translation file over HTTP on a background coroutine into a translations folder
 * under the app's files directory. execute starts the work on the IO dispatcher. doDownloadFile
 * sends If-Modified-Since, saves the body only on HTTP 200, and records Last-Modified. Only after
 * a successful save is LanguageSetting told the file changed.
 */
package com.selverel.loreal.swatchbook.data.language

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * Download the translation file and store in the files directory
 * require: translationFileUri: path to download the translation file
 */
class DownloadTranslationFileInteractor
(private val context: Context) {
    private val TAG: String = "DlTranslationFile"
    fun execute(translationFileUri: String) {
        // The returned Deferred is not kept, so the caller gets no result or completion signal.
        GlobalScope.async(Dispatchers.IO) {
            if(doDownloadFile(translationFileUri)) {
                LanguageSetting.getInstance().onTranslationFileChanged(context)
                Log.d(TAG, "Download complete update language")
            }
        }
    }

    // Returns true only after the body is written and the timestamp stored; a non-200 status or an
    // IOException yields false.
    private fun doDownloadFile(translationFileUri: String): Boolean {
        val url = URL(translationFileUri)
        var output : OutputStream? = null
        var input : InputStream? = null
        var connection : HttpURLConnection? = null
        try {
            connection = url.openConnection() as HttpURLConnection
            // With a stored date the server may answer 304 Not Modified, which fails the 200 check
            // and leaves the saved file untouched.
            connection!!.setRequestProperty("If-Modified-Since", LanguageSetting.getLastUpdate(context, translationFileUri))

            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection!!.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.d(TAG, "Server returned HTTP " + connection!!.getResponseCode() + " " + connection!!.getResponseMessage() + " when trying to download " + translationFileUri)
                return false
            }

            val lastModified = connection!!.getHeaderField("Last-Modified");

            // download the file
            input = connection!!.getInputStream()
            val filename = LanguageSetting.getFileNameForCurrentLanguage(context)

            val rootDir = File(context.getFilesDir(), "translations")
            // Creates the folder on first use; the file for the current language is overwritten on
            // each download.
            rootDir.mkdirs()
            val file = File(rootDir, filename)
            output = FileOutputStream(file)
            var data = ByteArray(4096)
            var count: Int = 0
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            while ((input.read(data).also { count = it }) != -1) {
                output.write(data, 0, count)
            }
            // Stored only after the copy finishes, so an interrupted copy keeps the previous
            // timestamp.
            LanguageSetting.setLastUpdate(context, translationFileUri, lastModified)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } finally {
            // Close errors are ignored so the disconnect below still runs.
            try {
                if (output != null) output.close()
                if (input != null) input.close()
            } catch (ignored: IOException) {
            }
            if (connection != null) connection!!.disconnect()
        }
        return true
    }
}
