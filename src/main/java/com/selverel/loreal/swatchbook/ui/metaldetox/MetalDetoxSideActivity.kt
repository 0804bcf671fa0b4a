/*
 * Acts as a pass-through screen that opens the localized metal detox content and then closes
 * itself. onCreate reads the MetalDetoxSettings and a translated title into the two lateinit
 * fields, which every later method reads, then routes by content type to WebviewActivity or to the
 * PDF path. The PDF path needs write storage permission, asking for it when missing and resuming
 * in onRequestPermissionsResult. It then reuses a stored file or downloads it through
 * DownloadFileUrl, whose listener callbacks open PDFReaderActivity or show an error. Each
 * successful or failed branch ends with finish().
 */
package com.selverel.loreal.swatchbook.ui.metaldetox

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.databinding.ActivityMetalDetoxSideBinding
import com.selverel.loreal.swatchbook.domain.MetalDetoxSettings
import com.selverel.loreal.swatchbook.ui.PDFReaderActivity
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.ui.servicemenu.detail.DownloadFileUrl
import com.selverel.loreal.swatchbook.ui.webview.WebviewActivity
import com.selverel.loreal.swatchbook.util.FileUtils
import com.selverel.loreal.swatchbook.util.PermissionsUtils
import com.selverel.loreal.swatchbook.util.TranslationUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class MetalDetoxSideActivity : BaseActivity(), DownloadFileUrl.DownloadFileListener {

    companion object {
        private const val TAG = "MetalDetox"

        /**
         * Request code matched in onRequestPermissionsResult; any other code arriving there just
         * finishes the activity.
         */
        private const val WRITE_REQUEST_CODE_PICKER = 100

        fun newIntent(context: Context) : Intent {
            return Intent(context, MetalDetoxSideActivity::class.java)
        }
    }
    private lateinit var metalDetox: MetalDetoxSettings
    private lateinit var titleMetalDetox: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityMetalDetoxSideBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        //first of all, we should get the metal detox content url depending the user's
        // country and locale

        metalDetox = LanguageSetting.getMetalDetox(this)
        // Title shared by both the web view screen and the PDF reader screen.
        titleMetalDetox = TranslationUtils.getStringForKey(this, "homepage.settings.diag")

        val contentUrl = metalDetox.contentUrl

        // A null URL goes to the error toast; a non-null URL whose type is neither WEBVIEW nor PDF
        // opens nothing and leaves the activity on its inflated layout.
        if (contentUrl != null) {
            when (metalDetox.contentUrlType) {
                MetalDetoxSettings.ContentType.WEBVIEW -> openWebview(contentUrl)
                MetalDetoxSettings.ContentType.PDF -> openPdf(contentUrl)
                else -> { }
            }
        } else {
            //show the error and exit from activity
            metalDetoxError()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, setting the exit animation to hold plus slide_out_down.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    private fun openWebview(contentUrl: String) {
        startActivity(WebviewActivity.newIntent(this, titleMetalDetox, contentUrl))
        // Finished right after launching, so going back from the content skips this screen.
        finish()
    }

    private fun openPdf(contentUrl: String) {
        val countryCode = LanguageSetting.getCountryCode(this)
        val localeCode = LanguageSetting.getLocaleCode(this)
        // For example, country FR and locale fr give service_menu/pdf/FR/fr; it is set before
        // saveFile looks for the file.
        val folderName = "service_menu/pdf/$countryCode/$localeCode"
        FileUtils.setFolder(folderName)

        //  check the permissions first
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveFile(contentUrl)
        } else {
            // The answer arrives later in onRequestPermissionsResult under
            // WRITE_REQUEST_CODE_PICKER.
            PermissionsUtils.requestPermission(
                this, WRITE_REQUEST_CODE_PICKER,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                resources.getString(R.string.permission_rationale_storage)
            )
        }
    }

    private fun saveFile(contentUrl: String) {
        val fileName = FileUtils.getFilenameFromURL(contentUrl)
        if (FileUtils.isFileExist(this, fileName)) {
            // if the file is already downloaded once, just go for start PDF reader
            startPdfReader()
        } else {
            val dl = DownloadFileUrl(this)
            // The download runs in a coroutine; this activity, a DownloadFileListener, is handed
            // to DownloadFileUrl, and the flow continues in onFileDownloaded or
            // onFileDownloadError.
            GlobalScope.async { dl.execute(contentUrl) }
        }
    }

    private fun startPdfReader() {
        // Derives the name again from the stored settings URL, giving the same name that saveFile
        // checked.
        val fileName = FileUtils.getFilenameFromURL(metalDetox.contentUrl)
        startActivity(
            PDFReaderActivity.newIntent(
                this, titleMetalDetox,
                FileUtils.getFilePath(this, fileName)
            )
        )
        finish()
    }

    /**
     * Only a grant for the storage request continues to saveFile; a refusal, an empty result or an
     * unknown request code closes the activity.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            WRITE_REQUEST_CODE_PICKER -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    val contentUrl = metalDetox.contentUrl
                    if (contentUrl != null) {
                        saveFile(contentUrl)
                    }
                } else {
                    finish()
                }
                return
            }
            else -> finish()
        }
    }

    /**
     * Progress updates are ignored, so nothing is shown while the PDF downloads.
     */
    override fun onFileDownloadProgress() { }

    override fun onFileDownloaded() {
        Log.d(TAG, "metal detox pdf is downloaded")
        startPdfReader()
    }

    override fun onFileDownloadError() {
        metalDetoxError()
    }

    /**
     * Shared exit for a missing URL and a failed download: shows a translated error toast, then
     * finishes.
     */
    private fun metalDetoxError() {
        val key = "generic.error.content.loading"
        Toast.makeText(this, TranslationUtils.getStringForKey(this, key), Toast.LENGTH_SHORT).show()
        finish()
    }
}
