// Stand-in for the proprietary hair-colour AR SDK (com.selverel.hairtracker), which no registry
// serves. A blend effect says which band of the hair area a look colours: fractions from the top of
// the hair area (0) to the ends (1), with a fade from transparent at `top` to full colour at `fadeEnd`.
package com.selverel.hairtracker.api;

public enum HairColoringBlendEffect {
    UNIFORM(0f, 0f, 1f),
    GROWN_OUT(0.15f, 0.35f, 1f),
    OMBRE(0.4f, 0.8f, 1f),
    SOMBRE(0.2f, 0.9f, 1f),
    ROOT(0f, 0f, 0.4f),
    MIDDLE(0.3f, 0.3f, 0.7f);

    /** Level effects of a multi-look (roots, middles, tips) look, in the forms the callers use. */
    public static final HairColoringBlendEffect root = ROOT;
    public static final HairColoringBlendEffect middle = MIDDLE;
    public static final HairColoringBlendEffect sombre = SOMBRE;

    private final float top;
    private final float fadeEnd;
    private final float bottom;

    HairColoringBlendEffect(float top, float fadeEnd, float bottom) {
        this.top = top;
        this.fadeEnd = fadeEnd;
        this.bottom = bottom;
    }

    /** {top, fadeEnd, bottom} as fractions of the hair area, with the gradient edge offsets added. */
    public float[] band(float topOffset, float bottomOffset) {
        float start = clamp(top + topOffset);
        return new float[] {start, Math.max(start, clamp(fadeEnd + bottomOffset)), bottom};
    }

    private static float clamp(float value) {
        return Math.min(1f, Math.max(0f, value));
    }

    /** 0 UNIFORM, 1 GROWN_OUT, 2 OMBRE, 3 SOMBRE. */
    public static HairColoringBlendEffect getEffect(int index) {
        return values()[index];
    }
}
