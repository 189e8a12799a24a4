/*
 * Branching rule for range questions, kept as Parcelable data; a rule built with the defaults has
 * a null condition and no values, so code reading it must handle both.
 */
package com.talsano.surveys.entities.survey.surveyLogic.range

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Go to the point goTo when the answer id meets condition; IS_BETWEEN takes two values.
 */
@Parcelize
data class SurveyPointRangeLogic(
    val orderNumber: Int,
    val goTo: Long,
    val condition: SurveyLogicRangeCondition? = null,
    val values: List<Long> = emptyList(),
) : Parcelable

enum class SurveyLogicRangeCondition {
    IS,
    IS_NOT,
    IS_BETWEEN,
    HAS_ANY_VALUE,
}
