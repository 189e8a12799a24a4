/*
 * HttpsTalsanoApi implements it over NetworkClient: one workspace read and three event writes that
 * return nothing.
 */
package com.talsano.surveys.infrastructure.network

import com.talsano.surveys.entities.survey.AnsweredSurveyPoint

/**
 * The surveys API. Each call blocks until the API has answered and throws when it fails.
 */
interface TalsanoApi {
    fun loadWorkspace(): NetworkWorkspace

    fun sendInstalledEvent()

    fun sendAnswer(answeredPoint: AnsweredSurveyPoint)

    fun sendSeenSurvey(surveyId: String)
}
