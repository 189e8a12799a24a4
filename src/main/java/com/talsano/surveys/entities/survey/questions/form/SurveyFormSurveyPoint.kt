/*
 * Form point that carries its fields and the jump rules checked against their answers; both lists
 * may be null.
 */
package com.talsano.surveys.entities.survey.questions.form

import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.surveyLogic.form.SurveyPointFormLogic
import kotlinx.parcelize.Parcelize

@Parcelize
data class SurveyFormSurveyPoint(
    override val id: Long,
    override val answerType: String,
    override val title: String?,
    override val introduction: String?,
    val allFields: List<SurveyFormField>? = null,
    val logic: List<SurveyPointFormLogic>? = null,
) : SurveyPoint()
