package com.talsano.surveys.entities.survey.questions.question

import com.talsano.surveys.entities.survey.questions.SurveyPoint
import kotlinx.parcelize.Parcelize

/**
 * A question answered by picking from answers or typing; answerType tells which, e.g. "single",
 * "multiple", "smiley_scale", "text" or "date".
 */
@Parcelize
data class SurveyQuestionSurveyPoint(
    override val id: Long,
    override val answerType: String,
    override val title: String?,
    override val introduction: String?,
    val answers: List<QuestionPointAnswer> = emptyList(),
    val settings: SurveyQuestionPointSettings? = null,
) : SurveyPoint()
