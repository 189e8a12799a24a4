/*
 * Holds one survey ready to be shown. Its filters decide whether it may be displayed, and it
 * counts the answers given to it.
 */
package com.talsano.surveys.entities.survey

import app.targeting.SurveyCondition
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.theme.SurveyTheme

/**
 * A survey ready to be shown. displayFilters holds its targeting and audience filters; answerCount
 * counts the answers given since the last resetState.
 */
class Survey internal constructor(
    val id: String,
    val name: String,
    val languageCode: String?,
    val settings: SurveySettings,
    val theme: SurveyTheme,
    val points: List<SurveyPoint>,
    internal val displayFilters: List<SurveyCondition>,
) {
    /**
     * Changes only through incrementAnswerCount and resetState, because the setter is private.
     */
    var answerCount: Int = 0
        private set

    fun incrementAnswerCount() {
        answerCount++
    }

    // A survey with no filters can always be displayed.
    fun canBeDisplayed(): Boolean = displayFilters.all { it.isSatisfied() }

    /**
     * Resets only the answer count; the filters keep no state here.
     */
    fun resetState() {
        answerCount = 0
    }
}
