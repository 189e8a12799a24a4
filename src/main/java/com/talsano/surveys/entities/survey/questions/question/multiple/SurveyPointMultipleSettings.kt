/*
 * Settings for a multiple choice question. They hold only the optional rules that pick the next
 * point from the answers.
 */
package com.talsano.surveys.entities.survey.questions.question.multiple

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings
import com.talsano.surveys.entities.survey.surveyLogic.multiple.SurveyPointMultipleLogic
import kotlinx.parcelize.Parcelize

@Parcelize
data class SurveyPointMultipleSettings(
    val logic: List<SurveyPointMultipleLogic>? = null,
) : SurveyQuestionPointSettings()
