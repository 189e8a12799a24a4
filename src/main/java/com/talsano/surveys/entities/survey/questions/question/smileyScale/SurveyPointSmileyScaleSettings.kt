package com.talsano.surveys.entities.survey.questions.question.smileyScale

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyPointSingleLogic
import kotlinx.parcelize.Parcelize

/**
 * leftText and rightText describe the two ends of the scale.
 */
@Parcelize
data class SurveyPointSmileyScaleSettings(
    val leftText: String? = null,
    val rightText: String? = null,
    val logic: List<SurveyPointSingleLogic>? = null,
) : SurveyQuestionPointSettings()
