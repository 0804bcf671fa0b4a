/*
 * Builds chooser intents that hand a bitmap, board item, picture or cached video to other apps
 * through FileProvider content URIs. The two bitmap functions differ only in the provider
 * authority they pass to shareBitmap. shareBitmap first writes the bitmap to a fixed cache file
 * and then shares that file. Each authority is the package name plus a suffix, and it must match a
 * provider declared for the app whose paths cover the shared file, or getUriForFile throws.
 */
package com.selverel.loreal.swatchbook.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import androidx.core.content.FileProvider

import com.selverel.loreal.swatchbook.data.local.PictureDB
import com.selverel.loreal.swatchbook.domain.BoardItem
import com.selverel.loreal.swatchbook.domain.BoardItemType

import java.io.File
import java.io.FileOutputStream

object ShareUtils {

    /**
     * Shared a bitmap image
     *
     * @param - context: Context
     * @param - bitmap: Bitmap of the Shade Image
     */
    fun shareShadesBitmap(context: Context, bitmap: Bitmap): Intent? {
        // Shade images use the .shadeshare provider, which board items and pictures below also
        // use.
        val authority = context.packageName + ".shadeshare"
        return shareBitmap(context, bitmap, authority);
    }

    /**
     * Shared a bitmap image
     *
     * @param - context: Context
     * @param - bitmap: Bitmap image to share
     */
    fun shareMetalDetoxBitmap(context: Context, bitmap: Bitmap): Intent? {
        val authority = context.packageName + ".metaldetoxshare"
        return shareBitmap(context, bitmap, authority);
    }

    /**
     * Shared a bitmap image
     *
     * @param - context: Context
     * @param - bitmap: Bitmap image to share
     * @param - authority: FileProvider authority
     */

    private fun shareBitmap(context: Context, bitmap: Bitmap, authority: String): Intent? {

        // Save image on "Image" folder path
        val imagefolder = File(context.cacheDir, "images")
        imagefolder.mkdirs()
        // Every call overwrites the same images/image.png, so only the latest shared bitmap is
        // kept.
        val fout = FileOutputStream("$imagefolder/image.png")
        // PNG is lossless, so the quality value 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout)
        fout.flush()
        fout.close()

        val imagePath = File(context.cacheDir, "images")
        val photoFile = File(imagePath, "image.png")
        val photoUri = FileProvider.getUriForFile(context, authority, photoFile)

        // Share intent
        return if (photoUri != null) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND;
            // Lets the receiving app read the content URI without holding any storage permission.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            val type = context.contentResolver.getType(photoUri);

            shareIntent.setDataAndType(photoUri, type);
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
            shareIntent.type = "image/*"

            // createChooser wraps the intent so the user picks the target app; the caller still
            // has to start the returned intent.
            Intent.createChooser(shareIntent, "Share")
        } else {
            null
        }
    }


    /**
     * Shares a board item
     *
     * @param - context: Context
     * @param - item: BoardItem to be shared
     */
    fun shareBoardItem(context: Context, item: BoardItem): Intent {

        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND;

        // Distant items share their remote path as text, local and shade items share their picture
        // file as a stream, and any other type leaves the intent with no content.
        when(item.type) {
            BoardItemType.DISTANT.index -> {
                shareIntent.putExtra(Intent.EXTRA_TEXT, item.distantPath)
            }
            BoardItemType.LOCAL.index -> {
                val authority = context.packageName + ".shadeshare"
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, authority, item.getPictureFile(context)));
            }
            BoardItemType.SHADE.index -> {
                val authority = context.packageName + ".shadeshare"
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, authority, item.getPictureFile(context)));
            }
        }

        // The wildcard MIME type covers both the text case and the file case above.
        shareIntent.type = "*/*"

        return Intent.createChooser(shareIntent, "Share")
    }

    /**
     * Shares a picture
     *
     * @param - context: Context
     * @param - picture: PictureDB to be shared
     */
    fun sharePicture(context: Context, picture: PictureDB): Intent {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND;
        val authority = context.packageName + ".shadeshare"
        // The picture file must sit under a path that the shadeshare provider exposes.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, authority, picture.getPictureFile(context)));
        shareIntent.type = "*/*"
        return Intent.createChooser(shareIntent, "Share")
    }

    /**
     * Shared a video
     *
     * @param - context: Context
     * @param - fullVideoPath: String: full video path
     */
    fun shareVideo(context: Context, fullVideoPath: String): Intent? {
        // Only the file name is kept, and the video is looked up in the cache's selverelCache
        // folder, so "movies/clip.mp4" maps to selverelCache/clip.mp4 and must already be saved
        // there.
        val filename = fullVideoPath.split("/").last()
        val photoFile = File(File(context.cacheDir, "selverelCache"), filename)
        val authority = context.packageName + ".videoshare"
        val photoUri = FileProvider.getUriForFile(context, authority, photoFile)

        return if (photoUri != null) {
            val shareIntent = Intent();

            shareIntent.action = Intent.ACTION_SEND;
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            val type = context.contentResolver.getType(photoUri);
            shareIntent.setDataAndType(photoUri, type);
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
            shareIntent.type = "video/mp4"

            Intent.createChooser(shareIntent, "Share")
        } else {
            null
        }
    }

}
