/*
 * Carries the id of a closed survey to the listeners.
 */
package persistence

data class SurveyClosedEvent(val surveyId: String)
