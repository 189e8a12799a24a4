package com.talsano.surveys.entities.survey

import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.infrastructure.network.VisitData
import com.talsano.surveys.infrastructure.network.VisitorData
import persistence.IntegrationPayload

/**
 * The answers to one point, with the visitor and visit they came from, as saved and sent.
 */
data class AnsweredSurveyPoint(
    val surveyId: String,
    val responseUuid: String?,
    val surveyPointId: Long?,
    val visitorData: VisitorData,
    val visitData: VisitData,
    val responses: List<SurveyAnswer>,
    val integrationPayloads: Map<String, IntegrationPayload>,
)
