/*
 * Gson model of a diagnosis outcome: a score, text tags for its title, subtitle and description,
 * and the salon and home suggestions.
 */
package com.selverel.loreal.swatchbook.domain.metaldetox

import com.google.gson.annotations.Expose

data class DiagnosisResult(
    @Expose
    val score: DiagnosisScore,

    @Expose
    val scoreTitleTag: String,

    @Expose
    val scoreSubtitleTag: String,

    @Expose
    val scoreDescriptionTag: String,

    @Expose
    val suggestionsSalon: List<Suggestion>,

    @Expose
    val suggestionsHome: List<Suggestion>,
)
