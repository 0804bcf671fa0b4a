/*
 * Three levels, LOW to HIGH; their ordinals follow declaration order.
 */
package com.selverel.loreal.swatchbook.domain.metaldetox

enum class DiagnosisScore {
    LOW,
    MEDIUM,
    HIGH
}
