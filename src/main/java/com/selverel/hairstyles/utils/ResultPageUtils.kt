/*
 * Holds the string keys shared between screens: the Intent extra names for handing an image,
 * video, color, effect and group to the results page; an action string; the parameter names; and a
 * preference file name and key for forcing a locale.
 */
package com.selverel.hairstyles.utils

object ResultPageUtils {
    // Intent extras for results page
    const val AFTER_IMAGE_EXTRA = "AfterImageExtra"
    const val AFTER_VIDEO_EXTRA = "AfterVideoExtra"
    const val HAIR_COLOR_EXTRA = "HairColorExtra"
    const val HAIR_COLOR_SWATCH_NAME_EXTRA = "HairColorSwatchNameExtra"
    const val HAIR_EFFECT_EXTRA = "HairEffectExtra"
    const val GROUP_ID_EXTRA = "GroupIDExtra"
    const val IS_SHARING_PHOTO_EXTRA = "IsSharingPhotoExtra"

    /**
     * Sender and receiver must use these exact strings.
     */
    const val SEND_RESULT = "com.selverel.loreal.stylemyhair.action.SEND"
    const val B2B_OR_B2C = "B2BorB2C"
    const val PRESET_GROUP_ID_PARAM = "PRESET_GROUP_ID_PARAM"
    const val AVAILABLE_GROUP_IDS_PARAM = "AVAILABLE_GROUP_IDS_PARAM"
    const val FORCE_LOCALE_PREF_NAME = "FORCE_LOCALE_PREF"
    const val FORCE_LOCALE_PREF_PARAM = "FORCE_LOCALE_PARAM"
}
