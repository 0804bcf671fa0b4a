/*
 * Gson model of the answers chosen for one question within a step, where only the answer ids go
 * out, under the key idResponses.
 */
package com.selverel.loreal.swatchbook.domain.metaldetox

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DiagnosisResponse(
    @Expose
    val idQuestion: String,

    @Expose
    val idStep: String,

    @Expose
    val questionType: String,
) {
    /**
     * Marked to be skipped by Gson both ways; setting it replaces responses with the answer ids,
     * so answers A1 and A2 give [A1, A2], while setting responses leaves answers unchanged.
     */
    @Expose(serialize = false, deserialize = false)
    var answers: List<DiagnosisAnswer> = emptyList()
        set(value) {
            field = value
            responses = value.map { it.id }
        }

    @Expose
    @SerializedName("idResponses")
    var responses: List<String> = emptyList()

    override fun toString() =
        "DiagnosisResponse(idQuestion='$idQuestion', idStep='$idStep', questionType='$questionType', responses='$responses')"
}
