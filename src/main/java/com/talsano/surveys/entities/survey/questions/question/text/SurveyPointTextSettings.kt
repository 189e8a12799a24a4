/*
 * Settings for a text question. They hold only the optional rules that pick the next point from
 * the answer.
 */
package com.talsano.surveys.entities.survey.questions.question.text

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings
import com.talsano.surveys.entities.survey.surveyLogic.text.SurveyPointTextLogic
import kotlinx.parcelize.Parcelize

@Parcelize
data class SurveyPointTextSettings(
    val logic: List<SurveyPointTextLogic>? = null,
) : SurveyQuestionPointSettings()
