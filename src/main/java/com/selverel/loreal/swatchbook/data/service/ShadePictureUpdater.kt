/*
 * Downloads the picture of each shade stored for the current country and locale that has no
 * recorded image yet, and reports progress and outcome through a ResultReceiver that runs its
 * callback on the main looper. The companion starts the service either in check mode, which only
 * reports whether downloads are needed, or in download mode. onHandleIntent lists the shades,
 * filters them with hasAlreadyImage, then calls downloadPic for each one and sends a percentage
 * after every shade. The shared volatile shouldContinue flag is reset on each start; when it is
 * false, the loops skip their work and the run ends with a cancel result.
 */
package com.selverel.loreal.swatchbook.data.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.util.Log

import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.ImageShadeDB
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.service.result.ShadePictureResultReceiver
import com.selverel.loreal.swatchbook.domain.Shade
import com.selverel.loreal.swatchbook.util.getPictureFile

import java.io.FileOutputStream

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class ShadePictureUpdater() : IntentService("ShadePictureUpdater") {

    /**
     * One client serves every download in this service, so all requests share its connection pool.
     */
    val okHttpClient : OkHttpClient = OkHttpClient()

    companion object {
        val PARAM_RECEIVER = "receiver"
        val PARAM_CHECK = "check"

        // This flag is read on the worker thread and written from other threads, and @Volatile
        // makes those writes visible to the running loops. Both start functions set it back to
        // true, so an earlier cancellation does not stop a new run.
        @Volatile var shouldContinue = true

        // Starts a full download run. The callback is attached to a receiver whose Handler uses
        // the main looper, so results arrive on the main thread.
        fun startService(context: Context, callback : ShadePictureResultReceiver.ShadePictureResultReceiverCallBack<Int>) {
            val receiver = ShadePictureResultReceiver<Int>(
                Handler(context.mainLooper)
            )
            receiver.setReceiver(callback)
            shouldContinue = true
            context.startService(Intent(context, ShadePictureUpdater::class.java).apply {
                putExtra(PARAM_RECEIVER, receiver)
                putExtra(PARAM_CHECK, false)
            })
        }

        // Same as startService but with the check flag set, so the run reports whether downloads
        // are needed without fetching any picture.
        fun checkService(context: Context, callback : ShadePictureResultReceiver.ShadePictureResultReceiverCallBack<Int>) {
            val receiver = ShadePictureResultReceiver<Int>(
                Handler(context.mainLooper)
            )
            receiver.setReceiver(callback)
            shouldContinue = true
            context.startService(Intent(context, ShadePictureUpdater::class.java).apply {
                putExtra(PARAM_RECEIVER, receiver)
                putExtra(PARAM_CHECK, true)
            })
        }
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time, so the database reads and
     * blocking network calls below stay off the main thread. An intent without a receiver extra is
     * ignored.
     */
    override fun onHandleIntent(intent: Intent?) {
        intent?. let {
            if(it.hasExtra(PARAM_RECEIVER)) {
                val receiver = it.getParcelableExtra<ResultReceiver>(PARAM_RECEIVER)!!
                val check = it.getBooleanExtra(PARAM_CHECK, false)

                val shadeDB = ShadeDatabase.getInstance(applicationContext).shadeDAO()
                val shades = shadeDB.getAllShades(
                    LanguageSetting.getCountryCode(applicationContext),
                    LanguageSetting.getLocaleCode(applicationContext)
                )
                val needDownload = ArrayList<Shade>()
                if(shades != null) {
                    // With no shades stored, check mode asks for a download. Download mode falls
                    // through with nothing to fetch and ends with RESULT_CODE_OK, or RESULT_CANCEL
                    // if the flag was cleared.
                    if(shades.isEmpty() && check) {
                        receiver.send(ShadePictureResultReceiver.RESULT_NEED_DOWNLOAD, Bundle())
                        return
                    }

                    val errorList = ArrayList<String>()

                    for(shade in shades) {
                        // Once shouldContinue turns false, no more shades are queued, so a
                        // cancelled run may leave needDownload partial.
                        if(!hasAlreadyImage(shade) && shouldContinue)
                            needDownload.add(shade)
                    }
                    // Check mode stops here with RESULT_NEED_DOWNLOAD as soon as one shade lacks
                    // an image.
                    if(needDownload.isNotEmpty()) {
                        if(check) {
                            receiver.send(ShadePictureResultReceiver.RESULT_NEED_DOWNLOAD, Bundle())
                            return
                        }

                        // Launch download request pictures
                        receiver.send(ShadePictureResultReceiver.RESULT_DOWNLOAD, Bundle().apply {
                            putInt(ShadePictureResultReceiver.PARAM_PERCENT, 0)
                        })
                        val size = needDownload.size
                        var position = 0
                        for(shade in needDownload) {
                            if(shouldContinue) {
                                if (!downloadPic(shade)) {
                                    val url = shade.image
                                    // The error entry is the part of the URL after the last slash,
                                    // so "a/img/7-1.jpg" gives "7-1.jpg". With no slash,
                                    // lastIndexOf returns -1, idx becomes 0 and the whole URL is
                                    // kept.
                                    val idx = url.lastIndexOf("/") + 1
                                    val name = url.substring(idx)
                                    errorList.add(name)
                                }
                                // position also counts failed shades, and integer division rounds
                                // down: with 3 shades the messages carry 33, 66 and 100.
                                ++position
                                receiver.send(
                                    ShadePictureResultReceiver.RESULT_DOWNLOAD, Bundle().apply {
                                        putInt(
                                            ShadePictureResultReceiver.PARAM_PERCENT,
                                            (100 * position) / size
                                        )
                                    })
                            }
                        }
                        // Runs after the loop whether it finished or was cancelled part way.
                        ShadeDatabase.getInstance(applicationContext).shadeDAO().deleteOldImagesShade()
                    } else if(check) {
                        receiver.send(ShadePictureResultReceiver.RESULT_NEED_NO_DOWNLOAD, Bundle())
                        return
                    }
                    // The flag is read again here, so a cancellation during the downloads yields
                    // RESULT_CANCEL even when some pictures were saved.
                    if(shouldContinue) {
                        if (errorList.size > 0) {
                            // The list text "[a.jpg, b.jpg]" becomes "a.jpg" and " b.jpg" on
                            // separate lines, and any comma inside a name also becomes a line
                            // break.
                            Log.d("RECEIVER", errorList.toString().replace(",", "\n").replace("[", "").replace("]", ""));
                            receiver.send(ShadePictureResultReceiver.RESULT_ERROR, Bundle())
                        } else {
                            receiver.send(ShadePictureResultReceiver.RESULT_CODE_OK, Bundle())
                        }
                    } else {
                        receiver.send(ShadePictureResultReceiver.RESULT_CANCEL, Bundle())
                    }
                } else {
                    // A null result from getAllShades is reported as success in both modes, so
                    // check mode gets no need-download answer.
                    receiver.send(ShadePictureResultReceiver.RESULT_CODE_OK, Bundle())
                }
            }
        }
    }

    /**
     * Returns true only when the first row returned for the shade's image URL has a non-null
     * lastUpdate. No row, or a null lastUpdate, means the picture still has to be fetched.
     */
    private fun hasAlreadyImage(shade: Shade) : Boolean {
        val list = ShadeDatabase.getInstance(applicationContext).shadeDAO().getImagesShade(shade.image)
        val imageShade = if(list.isEmpty()) null else list[0]

        if(imageShade?.lastUpdate != null) {
            return true
        }
        return false
    }

    private fun downloadPic(shade: Shade) : Boolean {
        try {
            // The check is repeated here, so a picture recorded after the filter pass in
            // onHandleIntent is not fetched again.
            if(hasAlreadyImage(shade)) {
                return true
            }

            // This DAO update on the image URL runs before the request is made, so it takes effect
            // even when the download then fails.
            ShadeDatabase.getInstance(applicationContext).shadeDAO().update(shade.image)

            val request: Request = Request.Builder()
                .url(shade.image)
                .build()
            val response: Response = okHttpClient.newCall(request).execute()
            if(response.isSuccessful) {

                // FileOutputStream creates or truncates the file first, so a response without a
                // body leaves an empty picture file.
                val file = shade.getPictureFile(applicationContext)
                FileOutputStream(file).use {  output ->
                    response.body?.byteStream()?.use { input ->
                        input.copyTo(output)
                        input.close()
                        Log.d("ShadePictureUpdater", "success ${shade.id} ${shade.image}")
                    }
                    // A new ImageShadeDB row is inserted with the Last-Modified value only when
                    // the server sends that header.
                    response.header("Last-Modified")?.let {
                        val imgDb = ImageShadeDB(shade.image, null, null)
                        ShadeDatabase.getInstance(applicationContext).shadeDAO().insert(imgDb, it)
                    }
                    output.close()
                }

                return true
            }
            // Only a missing picture (404) counts as a failed download
            val code = response.code
            response.close()
            if (code != 404) {
                return true
            }

        } catch (e: Exception) {
            // Any network, file or database exception is logged and returns false, so the shade's
            // file name goes into errorList.
            e.printStackTrace()
        }
        return false
    }
}
