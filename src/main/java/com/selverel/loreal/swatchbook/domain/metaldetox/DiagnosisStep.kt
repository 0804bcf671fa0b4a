/*
 * Gson model of one step of the diagnosis, grouping its questions under a title and a subtitle.
 */
package com.selverel.loreal.swatchbook.domain.metaldetox

import com.google.gson.annotations.Expose

data class DiagnosisStep(
    @Expose
    val id: String,

    @Expose
    val title: String,

    @Expose
    val subtitle: String,

    @Expose
    val questions: List<DiagnosisQuestion>,
)
