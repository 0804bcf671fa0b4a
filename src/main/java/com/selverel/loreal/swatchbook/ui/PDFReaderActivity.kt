/*
 * Shows a PDF one page at a time as a zoomable bitmap, with previous and next buttons and a title.
 * onCreate reads the file name and title from the extras set by newIntent and restores the page
 * index. onStart opens the file and renders that page, and onStop closes the page, renderer and
 * descriptor. The file is tried as a path, then in the cache directory, and is otherwise copied
 * there from assets. Renderer, page and descriptor are set only between onStart and onStop, so
 * pageIndex carries the position across restarts.
 */
package com.selverel.loreal.swatchbook.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.View
import com.github.chrisbanes.photoview.PhotoView
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.databinding.ActivityPdfreaderBinding
import com.selverel.loreal.swatchbook.ui.base.BaseActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class PDFReaderActivity : BaseActivity(), View.OnClickListener {

    private var fileName = "sample.pdf"
    private var titlePdf = ""
    private lateinit var btnPrevious: View
    private lateinit var btnNext: View

    private lateinit var imageView: PhotoView

    /**
     * [PdfRenderer] to render the PDF.
     */
    private var pdfRenderer: PdfRenderer? = null

    /**
     * Page that is currently shown on the screen.
     */
    private var currentPage: PdfRenderer.Page? = null

    /**
     * [ParcelFileDescriptor] of the PDF file.
     */
    private var fileDescriptor: ParcelFileDescriptor? = null
    /**
     * Page to show on the next onStart; restored in onCreate and updated by showPage.
     */
    private var pageIndex = INITIAL_PAGE_INDEX

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityPdfreaderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        imageView = binding.image

        btnPrevious = binding.previous.apply {
            setOnClickListener(this@PDFReaderActivity)
        }

        btnNext = binding.next.apply {
            setOnClickListener(this@PDFReaderActivity)
        }

        // A null bundle on first launch, or a bundle without the key, both give page 0.
        pageIndex = savedInstanceState?.getInt(STATE_CURRENT_PAGE_INDEX, INITIAL_PAGE_INDEX)
            ?: INITIAL_PAGE_INDEX

        // The url extra is used as a file path or name, not fetched; missing extras become empty
        // strings.
        fileName = intent.getStringExtra(WV_URL) ?: ""
        titlePdf = intent.getStringExtra(WV_TITLE) ?: ""
        binding.titleTV.text = titlePdf

        binding.btnCloseSettings.setOnClickListener {
            onBackPressed()
        }

    }

    override fun onStart() {
        super.onStart()
        try {
            // Reopened on every start because onStop closes everything; an IOException leaves the
            // image empty and is only logged.
            openRenderer(this)
            showPage(pageIndex)
        } catch (e: IOException) {
            Log.d(TAG, e.toString())
        }
    }

    override fun onStop() {
        try {
            closeRenderer()
        } catch (e: IOException) {
            Log.d(TAG, e.toString())
        }
        super.onStop()
    }

    /**
     * Save the current page in the document before changing orientation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Saved only while a page is open; otherwise onCreate falls back to INITIAL_PAGE_INDEX.
        currentPage?.let {
            outState.putInt(STATE_CURRENT_PAGE_INDEX, it.index)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Sets up a [PdfRenderer] and related resources.
     */
    @Throws(IOException::class)
    private fun openRenderer(context: Context?) {
        if (context == null) return

        // Lookup order is the name as given, then the same name inside cacheDir; if neither exists
        // the asset is copied to the cache path, so later starts skip the copy.
        var file = File(fileName)
        if (!file.exists()) file = File(context.cacheDir, fileName)

        if (!file.exists()) {
            // Copy the PDF out of the assets directory when it is not on disk yet
            val asset: InputStream = context.assets.open(fileName)
            asset.use {
                val output: OutputStream = FileOutputStream(file)
                output.use {
                    val buffer = ByteArray(1024)

                    // read returns -1 at end of stream and may fill less than the buffer on the
                    // last chunk, so only size bytes are written each time.
                    var size = asset.read(buffer)

                    while (size != -1) {
                        output.write(buffer, 0, size)
                        size = asset.read(buffer)
                    }
                }
            }
        }

        fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)

        fileDescriptor?.let {
            pdfRenderer = PdfRenderer(it)
            // showPage closes this page again before opening the index it is given.
            currentPage = pdfRenderer?.openPage(pageIndex)
        }
    }

    /**
     * Closes [PdfRenderer] and related resources.
     *
     * @throws IOException When the PDF file cannot be closed.
     */
    @Throws(IOException::class)
    private fun closeRenderer() {
        // Closed in reverse order of opening: page, then renderer, then descriptor.
        if (currentPage != null) currentPage?.close()
        if (pdfRenderer != null) pdfRenderer?.close()
        if (fileDescriptor != null) fileDescriptor?.close()
    }


    private fun showPage(index: Int) {
        pdfRenderer?.apply {
            // Indices at or past the end are ignored, so Next on the last page does nothing.
            if (pageCount > index) {
                // Close the current page before opening another one
                currentPage?.close()

                // Use `openPage` to open a specific page in PDF.
                currentPage = openPage(index)
                pageIndex = index

                currentPage?.let { page ->
                    // Important: the destination bitmap must be ARGB
                    val bitmap =
                        Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                    // Draws onto the whole bitmap with no clip and no transform, one pixel per
                    // page point; zooming is left to PhotoView.
                    currentPage?.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    imageView.setImageBitmap(bitmap)
                    updateUi()
                }
            }
        }
    }

    private fun updateUi() {
        val index = currentPage?.index ?: 0

        val pageCount = pdfRenderer?.pageCount ?: 0

        // Example: on a 3-page file, index 0 disables Previous, and index 2 gives 2 + 1 < 3 false,
        // disabling Next.
        btnPrevious.isEnabled = index != 0
        btnNext.isEnabled = index + 1 < pageCount
    }

    /**
     * Gets the number of pages in the PDF.
     *
     * @return The number of pages.
     */

    val pageCount: Int
        get() = pdfRenderer?.pageCount?: 0


    override fun onClick(view: View) {
        // Bind events to buttons
        val index = currentPage?.index ?: 0

        when (view.id) {
            R.id.next -> {
                showPage(index + 1)
            }
            R.id.previous -> {
                showPage(index - 1)
            }
        }
    }


    companion object {
        private const val INITIAL_PAGE_INDEX = 0
        private const val STATE_CURRENT_PAGE_INDEX = "current_page_index"
        private const val TAG = "PdfReaderActivity"

        private const val WV_TITLE: String = "title"
        private const val WV_URL: String = "url"

        /**
         * Builds the launch intent; url lands in the extra that onCreate reads into fileName.
         */
        @JvmStatic
        fun newIntent(context: Context, title: String, url: String): Intent =
            Intent(context, PDFReaderActivity::class.java).apply {
                putExtra(WV_TITLE, title)
                putExtra(WV_URL, url)
            }
    }
}
