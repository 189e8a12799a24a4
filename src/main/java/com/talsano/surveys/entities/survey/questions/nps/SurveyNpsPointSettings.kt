package com.talsano.surveys.entities.survey.questions.nps

import android.os.Parcelable
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyPointRangeLogic
import kotlinx.parcelize.Parcelize

/**
 * textOnTheLeft and textOnTheRight describe 0 and 10; a null answersLayout means Default.
 */
@Parcelize
data class SurveyNpsPointSettings(
    val textOnTheLeft: String? = null,
    val textOnTheRight: String? = null,
    val answersLayout: AnswerLayout? = null,
    val logic: List<SurveyPointRangeLogic>? = null,
) : Parcelable
