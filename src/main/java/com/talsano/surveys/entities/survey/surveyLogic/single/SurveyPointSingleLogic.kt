/*
 * Single-choice branching rule kept as Parcelable data; values holds answer ids, and a rule built
 * with the defaults has no condition and an empty list.
 */
package com.talsano.surveys.entities.survey.surveyLogic.single

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Go to the point goTo when the chosen answer id meets condition against values.
 */
@Parcelize
data class SurveyPointSingleLogic(
    val orderNumber: Int,
    val goTo: Long,
    val condition: SurveyLogicSingleCondition? = null,
    val values: List<Long> = emptyList(),
) : Parcelable

enum class SurveyLogicSingleCondition {
    IS,
    IS_NOT,
    HAS_ANY_VALUE,
}
