package com.selverel.loreal.swatchbook.domain

import android.os.Parcelable

/**
 * A shade as screens see it, whether read from the database (ShadeDB, ShadeStatus) or from the
 * server (ShadeNetwork). Parcelable so that it travels in intents.
 */
interface Shade : Parcelable {
    val id: Int
    val baseLevel: String
    val image: String
    val range: String
    val name: String
    val shadeNumber: String?
    val familyColor: String
    /** Comma-separated shade numbers. */
    val recommandation: String
    /** Translation key. */
    val shadeInfo: String
    val isLight: Boolean
    val idStream: String
    val tones: ArrayList<Tone>?
    val searchKey: ArrayList<String>?
}
