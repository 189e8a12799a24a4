/*
 * Carries the id of a shown survey to the listeners.
 */
package persistence

data class SurveyShownEvent(val surveyId: String)
