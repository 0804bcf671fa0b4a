/*
 * Pairs an answer with its question type and a mutable selection flag that the adapter toggles.
 */
package com.selverel.loreal.swatchbook.ui.metaldetox.diagnosis

import com.selverel.loreal.swatchbook.domain.metaldetox.DiagnosisAnswer
import com.selverel.loreal.swatchbook.domain.metaldetox.QuestionType

data class DiagnosisAnswerItem(
    val model : DiagnosisAnswer,
    val type: QuestionType,
    var isSelected: Boolean = false) {

}
