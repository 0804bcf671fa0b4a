/*
 * Maps range keys of the form "range.xxx" to Android resource IDs for a franchise colour and a
 * transparent icon. Both lookups compare the whole string exactly and case-sensitively, so
 * "range.INOA" falls to the default. They return resource IDs, not colour values, so callers still
 * resolve them against resources. The extension functions in BrandUtilsKt delegate here for icons
 * and for event colours.
 */
package com.selverel.loreal.swatchbook.util

import com.selverel.loreal.swatchbook.R

/**
 * Helper class built for obtaining franchise details for a given range name.
 */
class BrandUtils {

    companion object {

        /**
         * Unknown names, including the "unknown" that callers substitute for null, give
         * R.color.black; for example "range.inoa" gives R.color.inoa.
         */
        fun getFranchiseColor(name: String): Int {
            // This table covers nineteen keys; getFranchiseImageID and getFranchiseName in
            // BrandUtilsKt handle only ten of them and return 0 or an empty string for the rest.
            return when (name) {
                "range.colorfulhair_flash_pro_hair_makeup" -> R.color.colorfulhair_flash_pro_hair_makeup
                "range.colorfulhair" -> R.color.colorfulhair
                "range.majirel" -> R.color.majirel
                "range.luo_color" -> R.color.luo_color
                "range.silver" -> R.color.range_silver
                "range.blondifier" -> R.color.blondifier
                "range.botanea" -> R.color.botanea
                "range.dia_richesse" -> R.color.dia_richesse
                "range.dia_light" -> R.color.dia_light
                "range.majifashion" -> R.color.maji_fashion
                "range.inoa" -> R.color.inoa
                "range.inoaglow" -> R.color.inoa_glow
                "range.absolut" -> R.color.absolut

                "range.vitamino" -> R.color.vitamino
                "range.prolonger" -> R.color.prolonger
                "range.steampod" -> R.color.steampod
                "range.inforcer" -> R.color.inforcer
                "range.liss_unlimited" -> R.color.liss_unlimited
                "range.volumetry" -> R.color.volumetry

                else -> R.color.black
            }
        }

        /**
         * Both colorfulhair keys map to the same icon, and any unmatched name returns
         * R.color.transparent instead of an icon drawable.
         */
        fun getFranchiseTransparentIconID(name: String): Int {
            return when (name) {
                "range.colorfulhair_flash_pro_hair_makeup" -> R.drawable.icon_colorful_transparent
                "range.colorfulhair" -> R.drawable.icon_colorful_transparent
                "range.majirel" -> R.drawable.icon_majirel_transparent
                "range.luo_color" -> R.drawable.icon_wolor_transparent
                "range.silver" -> R.drawable.icon_silver_transparent
                "range.blondifier" -> R.drawable.icon_blondifier_transparent
                "range.botanea" -> R.drawable.icon_botanea_transparent
                "range.dia_richesse" -> R.drawable.icon_diarichesse_transparent
                "range.dia_light" -> R.drawable.icon_dialight_transparent
                "range.majifashion" -> R.drawable.icon_maji_fashion_transparent
                "range.inoa" -> R.drawable.icon_inoa_transparent
                "range.inoaglow" -> R.drawable.icon_inoa_glow_transparent
                "range.absolut" -> R.drawable.icon_absolut_repair_transparent

                "range.vitamino" -> R.drawable.icon_vitamino_color_transparent
                "range.prolonger" -> R.drawable.icon_pro_longer_transparent
                "range.steampod" -> R.drawable.icon_steampod_transparent
                "range.inforcer" -> R.drawable.icon_inforcer_transparent
                "range.liss_unlimited" -> R.drawable.icon_liss_unlimited_transparent
                "range.volumetry" -> R.drawable.icon_volumetry_transparent

                else -> R.color.transparent
            }
        }
    }
}
