package com.selverel.loreal.swatchbook.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File

/**
 * Picks a picture from the gallery or, when the camera permission is granted, from the camera.
 * The camera writes into cacheDir/images/camera.jpg, shared through the shadeshare FileProvider.
 */
object ImagePicker {

    fun getPickImageIntent(context: Context, cameraGranted: Boolean): Intent? {
        val pickIntent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        val chooser = Intent.createChooser(pickIntent, null)
        if (cameraGranted) {
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.shadeshare", getCameraFile(context))
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent))
        }
        return chooser
    }

    /**
     * The picked picture (a gallery result carries its uri; a camera result has none and was
     * written to the camera file), decoded at about reqWidth x reqHeight. Callers pass only
     * RESULT_OK results.
     */
    fun getImageFromResult(context: Context, resultCode: Int, data: Intent?, reqWidth: Int, reqHeight: Int): Bitmap {
        val uri = data?.data
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        val decode: (BitmapFactory.Options) -> Bitmap? = if (uri != null) {
            { opts -> context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, opts) } }
        } else {
            { opts -> BitmapFactory.decodeFile(getCameraFile(context).absolutePath, opts) }
        }
        decode(options)
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false
        return decode(options)!!
    }

    private fun getCameraFile(context: Context): File {
        val folder = File(context.cacheDir, "images").apply { mkdirs() }
        return File(folder, "camera.jpg")
    }
}
