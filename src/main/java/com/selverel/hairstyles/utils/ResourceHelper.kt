/*
 * Holds stateless Android helpers: converting dp to whole pixels, reading an asset as UTF-8 text,
 * and picking a localized value from a JSONObject.
 */
package com.selverel.hairstyles.utils

import android.content.Context
import android.util.TypedValue
import com.selverel.hairstyles.common.R
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import kotlin.math.roundToInt
import org.json.JSONException
import org.json.JSONObject

object ResourceHelper {
    /**
     * Scales dp by the pixel size of one dp on this display; for example, with density 1.5, 3 dp
     * gives 4.5, which rounds to 5.
     */
    fun dpToPx(context: Context, dp: Float): Int {
        val px = dp * TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 1f,
            context.resources.displayMetrics
        )
        return px.roundToInt()
    }

    /**
     * Returns null when opening or reading throws IOException; the finally block closes the stream
     * on both paths.
     */
    fun readAssetText(context: Context, assetName: String): String? {
        var inputStream: InputStream? = null
        try {
            inputStream = context.assets.open(assetName)
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            return String(buffer, StandardCharsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            inputStream?.let {
                try {
                    it.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return null
    }

    // Tries the key for the current locale, then the English one, then the bare key.
    fun getLocalizedString(context: Context, json: JSONObject, key: String): String {
        // The code is appended after a hyphen, so key title with locale de looks up title-de.
        val locale = context.getString(R.string.locale)

        var value: String? = null
        value = try {
            // JSONObject.getString throws JSONException for a missing key; that is turned into
            // null so the next fallback runs.
            json.getString("$key-$locale")
        } catch (e: JSONException) {
            null
        }

        if (value == null) {
            value = try {
                json.getString("$key-en")
            } catch (e: JSONException) {
                null
            }
        }

        if (value == null) {
            value = try {
                json.getString(key)
            } catch (e: JSONException) {
                // When none of the three keys exist, the caller gets a RuntimeException naming the
                // bare key, not null.
                throw RuntimeException("could not get key: $key")
            }
        }

        return value
    }
}
