/*
 * Picasso transformation that crops a bitmap to its centred square, paints that square as an
 * anti-aliased circle on a new bitmap and recycles the source.
 */
package com.selverel.loreal.swatchbook.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * CircleTransformation
 *
 * It transforms a Bitmap into
 * a bitmap shaped in a circle
 * using Canvas.
 *
 */
class CircleTransformation : Transformation {

    companion object {
        private const val KEY = "circleImageTransformation"
    }

    override fun key() = KEY

    override fun transform(source: Bitmap): Bitmap {
        val size = Math.min(source.width, source.height)
        // Offsets that centre the square: a 300x200 source gives size 200, x 50 and y 0, so the
        // shader is translated by (-50, 0).
        val x = (source.width - size) / 2
        val y = (source.height - size) / 2
        val bitmap = Bitmap.createBitmap(size, size, source.config)
        val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val matrix = Matrix()
        matrix.setTranslate(-x.toFloat(), -y.toFloat())
        shader.setLocalMatrix(matrix)
        // Since size is already the smaller side, this equals size and the oval spans the whole
        // square bitmap.
        val radius = Math.min(size, source.height).toFloat()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = shader

        val canvas = Canvas(bitmap)
        canvas.drawOval(RectF(0f, 0f, radius, radius), paint)

        source.recycle()

        return bitmap
    }

}
