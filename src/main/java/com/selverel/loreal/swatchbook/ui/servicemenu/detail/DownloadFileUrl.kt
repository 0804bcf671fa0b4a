/*
 * Downloads the body at a URL into a local file off the main thread and reports the outcome to the
 * hosting Context on the main thread. execute stores the URL, posts a progress callback, streams
 * the bytes in doInBackground on the IO dispatcher, then posts success or error depending on
 * whether doInBackground returned a value. The Context itself is the listener and must implement
 * DownloadFileListener.
 */
package com.selverel.loreal.swatchbook.ui.servicemenu.detail

import android.content.Context
import android.util.Log
import com.selverel.loreal.swatchbook.util.FileUtils
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class DownloadFileUrl(
    private val mContext: Context
) : CoroutineScope {

    private var fileUrl: String? = null

    private var listener: DownloadFileListener

    init {
        // Fails at construction if the Context lacks the listener interface, so later callbacks
        // need no null check.
        listener = mContext as? DownloadFileListener ?: throw IllegalStateException("${mContext::class.java.name} should implement DownloadFileListener")

    }
    private var job: Job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    fun cancel() {
        job.cancel()
    }

    /**
     * The callbacks are launched on Main rather than awaited, so they can run after execute has
     * returned.
     */
    suspend fun execute(url: String?) = withContext(Dispatchers.Default) {
        fileUrl = url
        onPreExecute()
        val result = doInBackground()
        onPostExecute(result)
    }

    private suspend fun doInBackground(): String? = withContext(Dispatchers.IO) {

        // A null fileUrl makes the let yield null, which onPostExecute reports as an error.
        fileUrl?.let {
            val url = URL(it)
            val connection = url.openConnection()
            val fileLength = connection.contentLength

            // contentLength is -1 when the server sends no length and 0 for an empty body; both
            // count as failure and no file is written.
            if (fileLength > 0) {
                val file = FileUtils.getFile(mContext, FileUtils.getFilenameFromURL(it))
                FileOutputStream(file).use { output ->
                    connection.getInputStream().use { input ->
                        val data = ByteArray(DEFAULT_BUFFER_SIZE)
                        // read returns -1 at end of stream; each chunk is written using its actual
                        // byte count.
                        var count = input.read(data)
                        while (count >= 0) {
                            output.write(data, 0, count)
                            count = input.read(data)
                        }
                    }
                }
                // The URL string, not the file path, is the success marker.
                return@withContext it

            } else {
                Log.d("File size undefined", fileLength.toString())
                (connection as? HttpURLConnection)?.disconnect()
                return@withContext null
            }
        }
    }

    private fun onPreExecute() {
        GlobalScope.launch(Dispatchers.Main) {
            if (fileUrl != null) {
                listener.onFileDownloadProgress()
            }
        }
    }

    private fun onPostExecute(result: String?) {
        GlobalScope.launch(Dispatchers.Main) {
            Log.d("DOWNLOAD PDF RESULT", "fileUrl: $result")

            if (result != null) {
                listener.onFileDownloaded()
            } else {
                listener.onFileDownloadError()
            }
        }
    }

    interface DownloadFileListener {
        fun onFileDownloaded()
        fun onFileDownloadError()
        fun onFileDownloadProgress()
    }
}
