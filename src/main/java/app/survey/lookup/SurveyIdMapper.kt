/*
 * Single-method functional interface that maps one survey id string to another.
 */
package app.survey.lookup

internal fun interface SurveyIdMapper {
    fun resolve(surveyId: String): String
}
