/*
 * Multiple-choice branching rules kept as plain data: @Parcelize generates the Parcelable code so
 * a rule can be passed in a Bundle, and nothing in this file evaluates a condition.
 */
package com.talsano.surveys.entities.survey.surveyLogic.multiple

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Go to the point goTo when the chosen answer ids meet condition against values.
 */
@Parcelize
data class SurveyPointMultipleLogic(
    val orderNumber: Int,
    val goTo: Long,
    val condition: SurveyLogicMultipleCondition? = null,
    val values: List<Long> = emptyList(),
) : Parcelable

enum class SurveyLogicMultipleCondition {
    IS_EXACTLY,
    INCLUDES_ALL,
    INCLUDES_ANY,
    DOES_NOT_INCLUDE_ANY,
    HAS_ANY_VALUE,
}
