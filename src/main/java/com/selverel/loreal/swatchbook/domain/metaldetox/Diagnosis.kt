/*
 * Gson model bundling a country code with the list of question responses.
 */
package com.selverel.loreal.swatchbook.domain.metaldetox

import com.google.gson.annotations.Expose

data class Diagnosis(
    @Expose
    val countryCode: String,

    @Expose
    val answers: List<DiagnosisResponse>,
)
