/*
 * Extension functions that give brand, shade and event objects their franchise image, icon, colour
 * and display name. Icons and event colours delegate to the BrandUtils tables by name, while the
 * colour of BrandDB, ShadeBrand and ShadeBuy is parsed from their own color string. The two colour
 * paths differ in kind: the parsed ones return a colour value, and the event one returns a colour
 * resource ID.
 */
@file:JvmName("BrandUtilsKt")

package com.selverel.loreal.swatchbook.util

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.selverel.loreal.swatchbook.R
import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.data.local.ShadeBrand
import com.selverel.loreal.swatchbook.data.local.ShadeBuy
import com.selverel.loreal.swatchbook.data.remote.response.EventNetwork

@DrawableRes
fun BrandDB.getFranchiseImageID(): Int {
    // Unknown names return 0, which is not a valid resource ID.
    return when (name) {
        "range.inoa" -> R.drawable.inoa
        "range.botanea" -> R.drawable.botanea
        "range.majirel" -> R.drawable.majirel
        "range.colorfulhair_flash_pro_hair_makeup" -> R.drawable.colorfulhair_flash_pro_hair_makeup
        "range.dia_light" -> R.drawable.dia_light
        "range.majifashion" -> R.drawable.maji_fashion
        "range.colorfulhair" -> R.drawable.colorfulhair
        "range.inoaglow" -> R.drawable.inoa_glow
        "range.luo_color" -> R.drawable.luo_color
        "range.dia_richesse" -> R.drawable.dia_richesse
        else -> 0
    }
}

@DrawableRes
fun BrandDB.getFranchiseTransparentIconID(): Int =
    BrandUtils.getFranchiseTransparentIconID(name)

@DrawableRes
fun ShadeBrand.getFranchiseTransparentIconID(): Int =
    BrandUtils.getFranchiseTransparentIconID(name)

@DrawableRes
fun ShadeBuy.getFranchiseTransparentIconID(): Int =
    BrandUtils.getFranchiseTransparentIconID(name)

/**
 * Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws IllegalArgumentException
 * for anything else.
 */
@ColorInt
fun BrandDB.getFranchiseColor(): Int =
    Color.parseColor(color)

@ColorInt
fun ShadeBrand.getFranchiseColor(): Int =
    Color.parseColor(color)

@ColorInt
fun ShadeBuy.getFranchiseColor(): Int =
    Color.parseColor(color)

/**
 * A null brandName becomes "unknown", which matches no key and so yields the transparent fallback.
 */
@DrawableRes
fun EventNetwork.getFranchiseIconId(): Int =
    BrandUtils.getFranchiseTransparentIconID(brandName ?: "unknown")

/**
 * Same null handling; the fallback here is R.color.black.
 */
@ColorRes
fun EventNetwork.getFranchiseColor(): Int =
    BrandUtils.getFranchiseColor(brandName ?: "unknown")

/**
 * Turns a "range.xxxx" name into its display name, or "" for ranges without one.
 */
fun BrandDB.getFranchiseName(): String =
    when (name) {
        "range.inoa" -> "INOA"
        "range.botanea" -> "Botanéa"
        "range.majirel" -> "Majirel"
        "range.colorfulhair_flash_pro_hair_makeup" -> "COLORFULHAIR FLASH PRO HAIR MAKEUP"
        "range.dia_light" -> "DIA LIGHT"
        "range.majifashion" -> "MAJI FASHION"
        "range.colorfulhair" -> "COLORFULHAIR"
        "range.inoaglow" -> "INOA GLOW"
        "range.luo_color" -> "LUO COLOR"
        "range.dia_richesse" -> "DIA RICHESSE"
        else -> ""
    }
