package com.selverel.loreal.swatchbook.domain.metaldetox

/**
 * Names as the diagnosis configuration sends them; the name is sent back in each response.
 */
enum class QuestionType {
    SINGLE,
    MULTI,
    COUNTRY
}
