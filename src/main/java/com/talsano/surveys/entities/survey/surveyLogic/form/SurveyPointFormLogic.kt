/*
 * A jump rule for a form point. Each group tests form field ids against one condition and joins
 * them with fieldOperator, and logicOperator joins the groups.
 */
package com.talsano.surveys.entities.survey.surveyLogic.form

import android.os.Parcelable
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import kotlinx.parcelize.Parcelize

/**
 * Go to the point goTo when the groups, joined by logicOperator, match the form answers.
 */
@Parcelize
data class SurveyPointFormLogic(
    val orderNumber: Int,
    val goTo: Long,
    val logicOperator: SurveyLogicOperator? = null,
    val groups: List<SurveyLogicFormGroup> = emptyList(),
) : Parcelable

/**
 * A null condition is allowed in a group, so readers must handle a group with no condition.
 */
enum class SurveyLogicFormCondition {
    IS_FILLED_IN,
    IS_NOT_FILLED_IN,
    HAS_ANY_VALUE,
}

/**
 * fields holds form field ids, joined by fieldOperator; the id -1 stands for any field.
 */
@Parcelize
data class SurveyLogicFormGroup(
    val condition: SurveyLogicFormCondition? = null,
    val fieldOperator: SurveyLogicOperator? = null,
    val fields: List<Long> = emptyList(),
) : Parcelable
