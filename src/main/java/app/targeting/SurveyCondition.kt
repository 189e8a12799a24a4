/*
 * Interface for a single boolean check that gates whether a survey shows.
 */
package app.targeting

internal fun interface SurveyCondition {
    fun isSatisfied(): Boolean
}
