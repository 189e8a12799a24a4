/*
 * Settings for a single choice question. They hold only the optional rules that pick the next
 * point from the answer.
 */
package com.talsano.surveys.entities.survey.questions.question.single

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyPointSingleLogic
import kotlinx.parcelize.Parcelize

@Parcelize
data class SurveyPointSingleSettings(
    val logic: List<SurveyPointSingleLogic>? = null,
) : SurveyQuestionPointSettings()
