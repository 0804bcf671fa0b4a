package com.selverel.loreal.swatchbook.domain

import android.os.Parcelable

/**
 * A shade category as screens see it (ShadeCategoryDB, ShadeCategoryNetwork).
 */
interface ShadeCategory : Parcelable {
    val type: String
    val label: String
    val background: String
    val order: Int
    val idStream: String
    val baseLevelSpec: String
    val mobileBackground: String?
    val tabletBackground: String?
}
