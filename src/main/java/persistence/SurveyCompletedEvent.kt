/*
 * Carries the id of a completed survey to the listeners.
 */
package persistence

data class SurveyCompletedEvent(val surveyId: String)
