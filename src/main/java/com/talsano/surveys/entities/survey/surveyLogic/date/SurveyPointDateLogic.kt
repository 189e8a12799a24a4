/*
 * A jump rule for a date answer, with a condition on whether the question was answered or holds
 * any value.
 */
package com.talsano.surveys.entities.survey.surveyLogic.date

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Go to the point goTo when the date answer meets condition.
 */
@Parcelize
data class SurveyPointDateLogic(
    val orderNumber: Int,
    val goTo: Long,
    val condition: SurveyLogicDateCondition? = null,
) : Parcelable

enum class SurveyLogicDateCondition {
    QUESTION_IS_ANSWERED,
    QUESTION_IS_NOT_ANSWERED,
    HAS_ANY_VALUE,
}
