/*
 * Settings for a date question. They hold only the optional rules that pick the next point from
 * the answer.
 */
package com.talsano.surveys.entities.survey.questions.question.date

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings
import com.talsano.surveys.entities.survey.surveyLogic.date.SurveyPointDateLogic
import kotlinx.parcelize.Parcelize

@Parcelize
data class SurveyPointDateSettings(
    val logic: List<SurveyPointDateLogic>? = null,
) : SurveyQuestionPointSettings()
