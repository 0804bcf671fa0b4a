/*
 * Extension functions on Shade that find its downloaded picture file, decode that file scaled down
 * to a requested size, and map its range string and lightness to colors and drawables.
 * getPictureBitmap calls getPictureFile and calculateInSampleSize in turn, and getPictureDrawable
 * wraps the bitmap it returns. Ranges that are not listed fall back to black or to 0.
 */
package com.selverel.loreal.swatchbook.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.domain.Shade

import java.io.File

fun Shade.getPictureFile(context: Context): File {
    // Keeps the last path segment and drops any query, so "a/b/c.png?v=2" gives "c.png".
    val objectName = this.image.split("/").last().split("?").first()

    return File(ShadeUtils.getPictureFolder(context), objectName)
}

fun Shade.getPictureDrawable(context: Context, reqWidth: Int, reqHeight: Int): Drawable {
    val bitmap = this.getPictureBitmap(context, reqWidth, reqHeight)
    return BitmapDrawable(context.resources, bitmap)
}

fun Shade.getPictureBitmap(context: Context, reqWidth: Int, reqHeight: Int): Bitmap? {
    val fileAbsolutePath = this.getPictureFile(context).absolutePath

    // First decode with inJustDecodeBounds=true to check dimensions
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixel memory
    // is allocated.
    BitmapFactory.decodeFile(fileAbsolutePath, options)

    // Calculate inSampleSize
    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

    // Decode bitmap with inSampleSize set
    options.inJustDecodeBounds = false
    // Returns null if the file is missing or cannot be decoded.
    return BitmapFactory.decodeFile(fileAbsolutePath, options)
}

fun calculateInSampleSize(
    options: BitmapFactory.Options,
    reqWidth: Int,
    reqHeight: Int
): Int {
    // Raw height and width of image
    val height = options.outHeight
    val width = options.outWidth
    var inSampleSize = 1

    // Images already within the requested size keep inSampleSize 1 and decode at full size.
    if (height > reqHeight || width > reqWidth) {

        val halfHeight: Int = height / 2
        val halfWidth: Int = width / 2

        // Calculate the largest inSampleSize value that is a power of 2 and keeps both
        // height and width larger than the requested height and width.
        while ((halfHeight / inSampleSize) >= reqHeight
            && (halfWidth / inSampleSize) >= reqWidth
        ) {
            // Example: a 4000x3000 image with 500x500 requested gives halves of 2000x1500. The
            // loop doubles to 2, then to 4, and stops when 1500/4 = 375 falls below 500, so the
            // image decodes at 1000x750.
            inSampleSize *= 2
        }
    }

    return inSampleSize
}

@ColorInt
fun Shade.getFranchiseColor(context: Context): Int {
    return ContextCompat.getColor(context, this.getFranchiseColorID())
}

@ColorRes
fun Shade.getFranchiseColorID(): Int {
    // Any range not listed gets black.
    return when(this.range) {
        "range.inoa" -> R.color.inoa
        "range.botanea" -> R.color.botanea
        "range.majirel" -> R.color.majirel
        "range.colorfulhair_flash_pro_hair_makeup" -> R.color.colorfulhair_flash_pro_hair_makeup
        "range.dia_light" -> R.color.dia_light
        "range.colorfulhair" -> R.color.colorfulhair
        "range.inoaglow" -> R.color.inoa_glow
        "range.luo_color" -> R.color.luo_color
        "range.dia_richesse" -> R.color.dia_richesse
        else -> R.color.black
    }
}

@DrawableRes
fun Shade.getFranchiseImageID(): Int {
    // Unlisted ranges return 0, which is never a valid resource ID, so callers must check for it
    // before loading a drawable.
    return when(this.range) {
        "range.inoa" -> R.drawable.inoa
        "range.botanea" -> R.drawable.botanea
        "range.majirel" -> R.drawable.majirel
        "range.colorfulhair_flash_pro_hair_makeup" -> R.drawable.colorfulhair_flash_pro_hair_makeup
        "range.dia_light" -> R.drawable.dia_light
        "range.colorfulhair" -> R.drawable.colorfulhair
        "range.inoaglow" -> R.drawable.inoa_glow
        "range.luo_color" -> R.drawable.luo_color
        "range.dia_richesse" -> R.drawable.dia_richesse
        else -> 0
    }
}

fun Shade.getTextColor(context: Context): Int {
    // Light shades get black text and dark shades get white, so the text stays readable on the
    // shade color.
    return if (this.isLight) {
        ContextCompat.getColor(context, R.color.black)
    } else {
        ContextCompat.getColor(context, R.color.white)
    }
}
