/*
 * Branching rule for text questions, kept as Parcelable data: unlike the id-based rules its values
 * are strings, and only this rule carries a SurveyLogicOperator; condition and operator default to
 * null, values to an empty list.
 */
package com.talsano.surveys.entities.survey.surveyLogic.text

import android.os.Parcelable
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import kotlinx.parcelize.Parcelize

/**
 * Go to the point goTo when the text answer meets condition, its values joined by operator.
 */
@Parcelize
data class SurveyPointTextLogic(
    val orderNumber: Int,
    val goTo: Long,
    val condition: SurveyLogicTextCondition? = null,
    val operator: SurveyLogicOperator? = null,
    val values: List<String> = emptyList(),
) : Parcelable

enum class SurveyLogicTextCondition {
    ANSWER_CONTAINS,
    ANSWER_DOES_NOT_CONTAIN,
    QUESTION_IS_ANSWERED,
    QUESTION_IS_NOT_ANSWERED,
    HAS_ANY_VALUE,
}
