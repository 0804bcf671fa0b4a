// Stand-in for the proprietary hair-colour AR SDK (com.selverel.hairtracker), which no registry
// serves. There is no hair segmentation here: the "hair area" is the top third of the picture, and
// each look's colour is laid over its blend-effect band at an alpha taken from its intensity.
package com.selverel.hairtracker.ml;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.selverel.hairtracker.api.HairColoringLook;

import java.util.List;

public final class MFERenderer {

    public interface FrameCaptureCallback {
        void onFrameCaptured(Bitmap before, Bitmap after, int width, int height);

        void onError(Exception e);
    }

    private static final int PLACEHOLDER_BACKGROUND = 0xFF202020;

    private MFERenderer() {
    }

    /**
     * Draws the photo (centre-cropped to width x height) or, without one, a dark placeholder with
     * the given text. When looks is not null, their colours go over the hair area right of
     * compareRatio * width; the part left of it keeps the original.
     */
    public static void drawFrame(Canvas canvas, int width, int height, Bitmap photo, String placeholderText,
                                 List<HairColoringLook> looks, float compareRatio) {
        if (photo != null) {
            float scale = Math.max((float) width / photo.getWidth(), (float) height / photo.getHeight());
            float w = photo.getWidth() * scale;
            float h = photo.getHeight() * scale;
            canvas.drawBitmap(photo, null, new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
        } else {
            canvas.drawColor(PLACEHOLDER_BACKGROUND);
            Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
            text.setColor(Color.WHITE);
            text.setTextAlign(Paint.Align.CENTER);
            text.setTextSize(Math.max(height / 20f, 12f));
            canvas.drawText(placeholderText, width / 2f, height / 2f, text);
        }
        if (looks == null) {
            return;
        }
        float hairHeight = height / 3f;
        canvas.save();
        canvas.clipRect(Math.max(0f, compareRatio) * width, 0, width, height);
        for (HairColoringLook look : looks) {
            float intensity = Math.min(1f, Math.max(0f, look.getHairColorIntensity()));
            int alpha = Math.round(Color.alpha(look.getColor()) * intensity);
            if (alpha == 0) {
                continue;
            }
            int color = (look.getColor() & 0x00FFFFFF) | (alpha << 24);
            HairColoringLook.BlendEffectParams params = look.getBlendEffectParams();
            float[] band = look.getBlendEffect().band(params.getBlendGradientTopOffset(), params.getBlendGradientBottomOffset());
            float top = band[0] * hairHeight;
            float fadeEnd = band[1] * hairHeight;
            Paint paint = new Paint();
            if (fadeEnd > top) {
                paint.setShader(new LinearGradient(0, top, 0, fadeEnd, color & 0x00FFFFFF, color, Shader.TileMode.CLAMP));
            } else {
                paint.setColor(color);
            }
            canvas.drawRect(0, top, width, band[2] * hairHeight, paint);
        }
        canvas.restore();
    }

    /** A width x height bitmap of drawFrame's picture. */
    public static Bitmap renderFrame(int width, int height, Bitmap photo, String placeholderText,
                                     List<HairColoringLook> looks, float compareRatio) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawFrame(new Canvas(bitmap), width, height, photo, placeholderText, looks, compareRatio);
        return bitmap;
    }
}
