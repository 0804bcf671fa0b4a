// Stand-in for the proprietary hair-colour AR SDK (com.selverel.hairtracker), which no registry
// serves. One colour layer drawn by MFEHairView; `color` (ARGB) is filled by MFEHairCMS from the
// catalogue, the intensity scales its alpha.
package com.selverel.hairtracker.api;

import android.graphics.Color;

import java.io.Serializable;

/**
 * Holds one layer's colour, intensities, blend effect and edge offsets; clone() fills a new look
 * field by field, so the copy gets its own BlendEffectParams whose offsets can change without
 * touching the original's.
 */
public class HairColoringLook implements Serializable {

    /** Gradient edge offsets, as fractions of the hair area, added to the blend effect's band. */
    public static class BlendEffectParams implements Serializable {
        private float blendGradientTopOffset;
        private float blendGradientBottomOffset;

        public float getBlendGradientTopOffset() { return blendGradientTopOffset; }
        public void setBlendGradientTopOffset(float offset) { blendGradientTopOffset = offset; }
        public float getBlendGradientBottomOffset() { return blendGradientBottomOffset; }
        public void setBlendGradientBottomOffset(float offset) { blendGradientBottomOffset = offset; }
    }

    private int color = Color.TRANSPARENT;
    private float hairColorIntensity = 1f;
    private float shineIntensity;
    private HairColoringBlendEffect blendEffect = HairColoringBlendEffect.UNIFORM;
    private final BlendEffectParams blendEffectParams = new BlendEffectParams();

    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public float getHairColorIntensity() { return hairColorIntensity; }
    public void setHairColorIntensity(float intensity) { hairColorIntensity = intensity; }
    public float getShineIntensity() { return shineIntensity; }
    public void setShineIntensity(float intensity) { shineIntensity = intensity; }
    public HairColoringBlendEffect getBlendEffect() { return blendEffect; }
    public void setBlendEffect(HairColoringBlendEffect effect) { blendEffect = effect; }
    public BlendEffectParams getBlendEffectParams() { return blendEffectParams; }

    @Override
    public HairColoringLook clone() {
        HairColoringLook copy = new HairColoringLook();
        copy.color = color;
        copy.hairColorIntensity = hairColorIntensity;
        copy.shineIntensity = shineIntensity;
        copy.blendEffect = blendEffect;
        copy.blendEffectParams.blendGradientTopOffset = blendEffectParams.blendGradientTopOffset;
        copy.blendEffectParams.blendGradientBottomOffset = blendEffectParams.blendGradientBottomOffset;
        return copy;
    }

    @Override
    public String toString() {
        return String.format("HairColoringLook(color=#%08X, intensity=%s, shine=%s, effect=%s)",
                color, hairColorIntensity, shineIntensity, blendEffect);
    }
}
