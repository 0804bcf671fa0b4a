/*
 * Gson model of a question and the answers it offers.
 */
package com.selverel.loreal.swatchbook.domain.metaldetox

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DiagnosisQuestion(
    @Expose
    val id: String,

    @SerializedName("type")
    @Expose
    val questionType: QuestionType,

    @Expose
    val title: String,

    @Expose
    val subtitle: String?,

    @Expose
    val responses: List<DiagnosisAnswer>,
)
