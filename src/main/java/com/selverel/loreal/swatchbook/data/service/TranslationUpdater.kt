/*
 * Downloads the translation file for the current country and locale into a translations folder in
 * app storage, on the IntentService worker thread. onHandleIntent resolves the URL and the file
 * name. downloadTranslation then sends a conditional GET keyed by the stored last-update value for
 * that URL. When new content arrives, it clears the shade keywords, overwrites the file and stores
 * the server's Last-Modified value.
 */
package com.selverel.loreal.swatchbook.data.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.util.Log
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import java.io.File
import java.io.FileOutputStream
import okhttp3.OkHttpClient
import okhttp3.Request

class TranslationUpdater : IntentService("TranslationUpdater") {

    companion object {

        /**
         * IntentService handles queued intents one at a time, so repeated calls download in
         * sequence rather than in parallel.
         */
        fun startService(context: Context) {
            val intent = Intent(context, TranslationUpdater::class.java)
            context.startService(intent)
        }
    }

    private val okHttpClient = OkHttpClient()

    override fun onHandleIntent(intent: Intent?) {

        val countryCode = LanguageSetting.getCountryCode(this)
        val localeCode = LanguageSetting.getLocaleCode(this)
        val translationFileUrl = LanguageSetting.getTranslationFileUrl(applicationContext)
        val fileNameForLanguage = LanguageSetting.getFileNameForLanguage(countryCode, localeCode)

        val destinationFile =
            File(applicationContext.filesDir, "translations")
        if (!destinationFile.exists()) {
            destinationFile.mkdirs()
        }

        val destinationJson = File(destinationFile, fileNameForLanguage)

        // With no URL nothing is fetched and any existing file for this language is kept.
        if (translationFileUrl != null) {
            downloadTranslation(
                translationFileUrl,
                destinationJson
            )
        }
    }

    private fun downloadTranslation(
        urlTranslationFile: String,
        destinationFile: File
    ) {
        try {
            val builder = Request.Builder()
                .url(urlTranslationFile)

            val lastModified =
                LanguageSetting.getLastUpdate(applicationContext, urlTranslationFile)
            // An unchanged file then gets 304, which isSuccessful rejects, so the early return
            // below keeps the current file.
            if (lastModified != null) {
                builder.addHeader("If-Modified-Since", lastModified)
            }

            val request = builder.build()

            val response = okHttpClient.newCall(request).execute()
            if (!response.isSuccessful) {
                Log.d("TranslationUpdater", "error " + urlTranslationFile + " " + response.code)
                //no data update : file is equal or error code from server
                response.close()
                return
            }
            // Runs only on a 2xx response, so keywords are cleared just when new content arrives,
            // before the file is rewritten.
            ShadeDatabase.getInstance(applicationContext).shadeDAO().deleteAllShadeKeywords()

            val fileOutputStream = FileOutputStream(destinationFile)
            fileOutputStream.use {

                response.body?.byteStream()?.use { inputStream ->
                    inputStream.copyTo(fileOutputStream)
                    Log.d("TranslationUpdater", "success " + urlTranslationFile)
                }

                // May be null when the server sends no such header, and null is then stored.
                val lastModifiedHeader = response.header("Last-Modified")
                LanguageSetting.setLastUpdate(
                    applicationContext,
                    urlTranslationFile,
                    lastModifiedHeader
                )
            }


        } catch (e: Exception) {
            // Network, file and database failures all end here, and nothing is reported to the
            // caller.
            e.printStackTrace()
        }
    }
}
