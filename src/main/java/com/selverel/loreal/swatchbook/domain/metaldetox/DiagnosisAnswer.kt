/*
 * Gson model for one selectable answer: its id, label, optional icon given by name or URL, and its
 * score.
 */
package com.selverel.loreal.swatchbook.domain.metaldetox

import com.google.gson.annotations.Expose

data class DiagnosisAnswer(
    @Expose
    val id: String,

    @Expose
    val label: String,

    @Expose
    val iconName: String?,

    @Expose
    val iconUrl: String?,

    @Expose
    val score: Int,
)
