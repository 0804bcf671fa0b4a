/*
 * Shows the files of the ServiceMenu passed in the launching Intent as a grid, and opens the
 * tapped file as a PDF, downloading it first when no local copy exists. A tap stores the item in
 * selectedItem and checks the storage write permission; then either onGuideClickItem calls
 * saveFile directly, or onRequestPermissionsResult calls it after a grant. saveFile either starts
 * PDFReaderActivity on the local path or hands the URL to a DownloadFileUrl task, whose listener
 * callbacks come back to this activity. Progress raises a blocking dialog once, completion
 * dismisses it and opens the reader, and an error shows an error dialog; selectedItem and the
 * alert property are the state these callbacks share.
 */
package com.selverel.loreal.swatchbook.ui.servicemenu.detail

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ActivityListServiceMenuBinding
import com.selverel.loreal.swatchbook.databinding.AlertdialogDownloadPdfBinding
import com.selverel.loreal.swatchbook.domain.ServiceMenu
import com.selverel.loreal.swatchbook.domain.ServiceMenuItem
import com.selverel.loreal.swatchbook.ui.PDFReaderActivity
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import com.selverel.loreal.swatchbook.util.FileUtils
import com.selverel.loreal.swatchbook.util.PermissionsUtils
import com.selverel.loreal.swatchbook.util.TranslationUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class ServiceMenuDetailActivity : BaseActivity(), DownloadFileUrl.DownloadFileListener {

    private lateinit var binding: ActivityListServiceMenuBinding
    private val viewModel: ServiceMenuDetailViewModel by viewModels()
    private val adapter = ServiceMenuDetailAdapter(
        emptyList(),
        ::onGuideClickItem,
    )
    /**
     * Kept so the download dialog's cancel button can stop the running download; it is replaced on
     * each new download.
     */
    private var downloadTask: DownloadFileUrl? = null
    /**
     * Item whose file is being opened or downloaded. The permission result, the download callbacks
     * and the cancel button read it, and stop, error and cancel clear it so that later callbacks
     * do nothing for it.
     */
    private var selectedItem: ServiceMenuItem? = null

    companion object {
        private const val TAG = "ServiceMenuDetail"
        private const val ARG_SERVICE_MENU = "SERVICE_MENU"
        private const val ARG_SUBTITLE = "SUBTITLE"
        /**
         * Request code that onRequestPermissionsResult matches to resume the pending open.
         */
        private const val WRITE_REQUEST_CODE_PICKER = 101

        /**
         * The ServiceMenu goes in as a Parcelable extra that onCreate reads back. The subtitle is
         * a translation key, not display text.
         */
        @JvmStatic
        fun newIntent(context: Context, serviceMenu: ServiceMenu, subtitle: String): Intent =
            Intent(context, ServiceMenuDetailActivity::class.java).apply {
                putExtra(ARG_SERVICE_MENU, serviceMenu)
                putExtra(ARG_SUBTITLE, subtitle)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListServiceMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without this extra the view model gets no menu, and the grid stays empty.
        intent.getParcelableExtra<ServiceMenu>(ARG_SERVICE_MENU)?.let {
            viewModel.setServiceMenu(it)
        }

        intent.getStringExtra(ARG_SUBTITLE)?.let {
            binding.titleTV.text = TranslationUtils.getStringForKey(this, it)
        }


        setupViews()
        setupActions()
        setupObservers()
    }

    fun setupViews() {
        // The column count comes from resources, so it can differ between configurations.
        val columnCount = resources.getInteger(R.integer.home_franchise_technical_guide_span)
        binding.rvServiceMenu.layoutManager = GridLayoutManager(this, columnCount)
        binding.rvServiceMenu.adapter = adapter
    }

    private fun onGuideClickItem(item: ServiceMenuItem) {
        // Stored before the permission check so that the item is still known when the permission
        // result arrives.
        selectedItem = item
        val hasPermission = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        ) == PackageManager.PERMISSION_GRANTED

        if (hasPermission) {
            saveFile(item)
        } else {
            PermissionsUtils.requestPermission(
                    this,
                    WRITE_REQUEST_CODE_PICKER,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    resources.getString(R.string.permission_rationale_storage),
            )
        }
    }

    fun setupActions() {
        binding.btnCloseSettings.setOnClickListener {
            onBackPressed()
            // Set after onBackPressed so that the close plays the slide-out-down animation.
            overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
        }
    }

    fun setupObservers() {
        viewModel.serviceMenu.observe(this) { serviceMenu ->
            adapter.updateFranchises(serviceMenu.listFiles)
        }
    }

    override fun onStop() {
        super.onStop()
        // With the item cleared, a download that finishes after the user leaves only dismisses the
        // dialog and does not launch the reader.
        selectedItem = null
    }

    // Opens the cached PDF if present, otherwise starts downloading it
    private fun saveFile(item: ServiceMenuItem) {
        val filename = FileUtils.getFilenameFromURL(item.fileUrl)
        // The local copy is looked up by the filename FileUtils derives from the URL.
        // pdfDownloaded and the cancel button use the same key.
        val exists = FileUtils.isFileExist(this@ServiceMenuDetailActivity, filename)
        if (exists) {
            val fileUrl = FileUtils.getFilePath(this@ServiceMenuDetailActivity, filename)
            startActivity(PDFReaderActivity.newIntent(this, item.title!!, fileUrl))
        } else {
            Log.d(TAG, "saveFile")
            val taskListener = this@ServiceMenuDetailActivity
            downloadTask = DownloadFileUrl(taskListener)
            // The download runs in a coroutine on GlobalScope's default dispatcher. Progress,
            // completion and error reach this activity through the DownloadFileListener methods
            // below.
            GlobalScope.async {
                downloadTask!!.execute(item.fileUrl)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a grant for this request code resumes the open. Only the first result is checked,
        // because one permission was requested. A denial leaves selectedItem set and opens
        // nothing.
        if (requestCode == WRITE_REQUEST_CODE_PICKER && (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            selectedItem?.let {saveFile(it)}
        }
    }

    /**
     * Builds a non-cancelable dialog shown while downloading. Its one button cancels the task,
     * deletes the partial file for the item, and clears selectedItem and the alert property.
     */
    private fun displayDownloadPDF(): AlertDialog {
        Log.d(TAG,"displayDownloadPDF")
        val alert = AlertDialog.Builder(this)
        val dialogBinding = AlertdialogDownloadPdfBinding.inflate(layoutInflater)
        val cancelTitle = TranslationUtils.getStringForKey(this, "update.content.downloading.cancel")
        alert.setView(dialogBinding.root)
        alert.setNegativeButton(cancelTitle) { _, _ ->
            downloadTask?.cancel()
            selectedItem?.let { item ->
                val filename = FileUtils.getFilenameFromURL(item.fileUrl)
                FileUtils.deleteFile(this, filename)
                selectedItem = null
            }
            this.alert?.dismiss()
            this.alert = null
        }
        alert.setCancelable(false)
        return alert.show()
    }

    /**
     * Reuses the download dialog layout with the progress bar hidden and the error title as text.
     * Its button dismisses and clears whatever dialog the alert property holds.
     */
    private fun displayDownloadPDFError(): AlertDialog {
        val alert = AlertDialog.Builder(this)
        val dialogBinding = AlertdialogDownloadPdfBinding.inflate(layoutInflater)
        val cancelTitle = TranslationUtils.getStringForKey(this, "update.content.downloading.cancel")
        val errorTitle = TranslationUtils.getStringForKey(this, "update.content.error.title")
        val progressBar = dialogBinding.progressBar
        progressBar.visibility = View.GONE
        val text = dialogBinding.text
        text.text = errorTitle
        alert.setView(dialogBinding.root)
        alert.setNegativeButton(cancelTitle) { _, _ ->
            this.alert?.dismiss()
            this.alert = null
        }
        alert.setCancelable(false)
        return alert.show()
    }

    private fun pdfDownloaded() {
        alert?.dismiss()
        alert = null
        // Opens the reader on the same path saveFile checks, so the next tap on this item takes
        // the local-copy branch.
        selectedItem?.let { item ->
            val filename = FileUtils.getFilenameFromURL(item.fileUrl)
            val fileUrl = FileUtils.getFilePath(this, filename)
            startActivity(PDFReaderActivity.newIntent(this, item.title!!, fileUrl))
        }

    }

    override fun onFileDownloaded() {
        pdfDownloaded()
    }

    override fun onFileDownloadError() {
        Log.d(TAG, "onFileDownloadError")
        displayDownloadPDFError()
        // Clearing the item stops later progress calls from raising the download dialog again.
        selectedItem = null
    }

    override fun onFileDownloadProgress() {
        // Progress may be reported many times. The null check shows the dialog on the first call
        // only, and a cleared selectedItem (after cancel, error or stop) suppresses it.
        if (alert == null && selectedItem != null) {
            alert = displayDownloadPDF()
        }
    }
}
