package com.talsano.surveys.entities.survey

import com.talsano.surveys.entities.survey.audience.NetworkAudience
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.theme.SurveyTheme

/**
 * A survey as the API sends it, before its targeting is turned into filters.
 */
data class NetworkSurvey(
    val id: String,
    val name: String,
    val points: List<SurveyPoint>,
    val settings: SurveySettings,
    val theme: SurveyTheme,
    val audience: NetworkAudience? = null,
    val events: List<SurveyEvent> = emptyList(),
    val screens: List<String> = emptyList(),
)

/**
 * An event that shows a survey; every listed property must be present with the same value.
 */
data class SurveyEvent(
    val name: String,
    val properties: Map<String, String> = emptyMap(),
)
