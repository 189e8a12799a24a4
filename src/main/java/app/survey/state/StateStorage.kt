/*
 * Holds the seen survey ids and answers that still wait to be sent, each read and written as a
 * whole set.
 */
package app.survey.state

import com.talsano.surveys.entities.survey.AnsweredSurveyPoint

/**
 * Data still waiting to be sent: seen survey ids and answers.
 */
interface StateStorage {
    fun loadSeenSurveyIdsToSend(): Set<String>
    fun saveSeenSurveyIdsToSend(surveyIds: Set<String>)
    fun loadAnswersToSend(): Set<AnsweredSurveyPoint>
    fun saveAnswersToSend(answers: Set<AnsweredSurveyPoint>)
    fun clear()
}
