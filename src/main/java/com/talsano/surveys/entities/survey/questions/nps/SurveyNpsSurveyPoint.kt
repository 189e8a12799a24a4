package com.talsano.surveys.entities.survey.questions.nps

import com.talsano.surveys.entities.survey.questions.SurveyPoint
import kotlinx.parcelize.Parcelize

/**
 * A 0 to 10 recommendation question; its answer id is the chosen value.
 */
@Parcelize
data class SurveyNpsSurveyPoint(
    override val id: Long,
    override val answerType: String,
    override val title: String?,
    override val introduction: String?,
    val settings: SurveyNpsPointSettings? = null,
) : SurveyPoint()
